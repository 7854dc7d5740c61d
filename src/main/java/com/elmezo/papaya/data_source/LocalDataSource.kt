/*
 * Keeps small user settings and user-defined lists in one Preferences DataStore file and exposes
 * them as flows. Reads come from flows built on the store's data stream, so collectors see each
 * committed change. Writes are methods that launch a coroutine on the IO dispatcher and return at
 * once, each doing its work inside a single edit transaction. The add and remove methods
 * upper-case the first character of the entry, check the current list case-insensitively, and only
 * then pass the change to a helper. Because writes are asynchronous, a read made right after a
 * write call may still see the old value.
 */
package com.elmezo.papaya.data_source

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@Singleton
class LocalDataSource @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * This scope is never cancelled here and every write launches into it, so callers get no
     * handle to await a write or learn that it finished.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    /**
     * The store file is named after the app package plus ".user_storage", so a package a.b stores
     * its data in a.b.user_storage.
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = context.packageName + ".user_storage")

    /**
     * A missing key reads as false, so the toast stays off until updateAnalyticsToastState(true)
     * has committed.
     */
    private val analyticsToastStateFlow: Flow<Boolean> = context.dataStore.data
        .map { preferences ->
            preferences[KEY_ANALYTICS_TOAST_ENABLED] ?: false
        }
    private val requestNotificationsPermissionFlow: Flow<Boolean> =
        NotificationsPermissionRequestFlow(context.dataStore.data)
    private val journalReminderTimestampFlow: Flow<Long> =
        JournalReminderTimestampFlow(context.dataStore.data)
    /**
     * Each getter returns the same flow object every time, and each collection of it reads the
     * store's data stream on its own.
     */
    fun getAnalyticsToastStateFlow() = analyticsToastStateFlow
    fun getRequestNotificationsPermissionFlow() = requestNotificationsPermissionFlow
    fun getJournalReminderTimestampFlow() = journalReminderTimestampFlow

    /**
     * Hands the change to the overload that takes the preferences, inside one edit, so the write
     * is applied as one transaction.
     */
    fun updateAnalyticsToastState(enable: Boolean) {
        coroutineScope.launch {
            context.dataStore.edit { preferences ->
                updateAnalyticsToastState(enable, preferences)
            }
        }
    }

    /**
     * The lists read in the order they were added; adding appends at the end.
     */
    val customEmotionalSymptoms: Flow<List<String>> = EmotionalSymptomsFlow(context.dataStore.data)

    val customPhysicalSymptoms: Flow<List<String>> = PhysicalSymptomsFlow(context.dataStore.data)

    val customTriggers: Flow<List<String>> = TriggersFlow(context.dataStore.data)

    /**
     * Normalizes the entry, then checks for duplicates before adding. For example, "anxious"
     * becomes "Anxious", and if "ANXIOUS" is already stored, the case-insensitive match skips the
     * add; otherwise the action gets the normalized text. An empty string stays empty and is added
     * only if no empty entry is already present.
     */
    fun addCustomEmotionalSymptom(symptom: String) {
        coroutineScope.launch {
            context.dataStore.edit { preferences ->
                val updatedNewItem = symptom.replaceFirstChar { it.uppercase() }
                // The duplicate check reads the current list from the public flow, not from the
                // preferences being edited.
                val existingEmotionalSymptomsList = customEmotionalSymptoms.first()

                val symptomAlreadyExists = existingEmotionalSymptomsList.any {
                    it.equals(updatedNewItem, ignoreCase = true)
                }
                if(!symptomAlreadyExists) {
                    AddCustomEmotionalSymptomAction(this@LocalDataSource, updatedNewItem)(preferences)
                }
            }
        }
    }

    /**
     * Follows the same normalize-and-check steps as addCustomEmotionalSymptom, but against the
     * physical symptom list.
     */
    fun addCustomPhysicalSymptom(physicalSymptom: String) {
        coroutineScope.launch {
            context.dataStore.edit { preferences ->
                val updatedNewItem = physicalSymptom.replaceFirstChar { it.uppercase() }
                val existingPhysicalSymptomsList = customPhysicalSymptoms.first()

                val physicalSymptomAlreadyExists = existingPhysicalSymptomsList.any {
                    it.equals(updatedNewItem, ignoreCase = true)
                }
                if(!physicalSymptomAlreadyExists) {
                    AddCustomPhysicalSymptomAction(this@LocalDataSource, updatedNewItem)(preferences)
                }
            }
        }
    }

    /**
     * Follows the same normalize-and-check steps as addCustomEmotionalSymptom, but against the
     * trigger list.
     */
    fun addCustomTrigger(trigger: String) {
        coroutineScope.launch {
            context.dataStore.edit { preferences ->
                val updatedNewItem = trigger.replaceFirstChar { it.uppercase() }
                val existingTriggersList = customTriggers.first()

                val triggerAlreadyExists = existingTriggersList.any {
                    it.equals(updatedNewItem, ignoreCase = true)
                }
                if(!triggerAlreadyExists) {
                    AddCustomTriggerAction(this@LocalDataSource, updatedNewItem)(preferences)
                }
            }
        }
    }

    /**
     * Removal runs only when a case-insensitive match exists. It then passes the normalized text,
     * not the stored spelling, to the removal overload; for example, "sad" becomes "Sad" before
     * both the check and the removal.
     */
    fun removeCustomEmotionalSymptom(symptom: String) {
        coroutineScope.launch {
            context.dataStore.edit { preferences ->
                val updatedNewItem = symptom.replaceFirstChar { it.uppercase() }
                val existingEmotionalSymptomsList = customEmotionalSymptoms.first()

                val symptomExists = existingEmotionalSymptomsList.any {
                    it.equals(updatedNewItem, ignoreCase = true)
                }
                if(symptomExists) {
                    removeCustomEmotionalSymptom(updatedNewItem, preferences)
                }
            }
        }
    }

    /**
     * Follows the same check-then-remove steps as removeCustomEmotionalSymptom, but for physical
     * symptoms.
     */
    fun removeCustomPhysicalSymptom(physicalSymptom: String) {
        coroutineScope.launch {
            context.dataStore.edit { preferences ->
                val updatedNewItem = physicalSymptom.replaceFirstChar { it.uppercase() }
                val existingPhysicalSymptomsList = customPhysicalSymptoms.first()

                val physicalSymptomExists = existingPhysicalSymptomsList.any {
                    it.equals(updatedNewItem, ignoreCase = true)
                }
                if(physicalSymptomExists) {
                    removeCustomPhysicalSymptom(updatedNewItem, preferences)
                }
            }
        }
    }

    /**
     * Follows the same check-then-remove steps as removeCustomEmotionalSymptom, but for triggers,
     * with the first character upper-cased through uppercaseChar.
     */
    fun removeCustomTrigger(trigger: String) {
        coroutineScope.launch {
            context.dataStore.edit { preferences ->
                val updatedNewItem = trigger.replaceFirstChar { it.uppercaseChar() }
                val existingTriggersList = customTriggers.first()

                val triggerExists = existingTriggersList.any {
                    it.equals(updatedNewItem, ignoreCase = true)
                }
                if(triggerExists) {
                    removeCustomTrigger(updatedNewItem, preferences)
                }
            }
        }
    }

    /**
     * Stores the current wall-clock time in milliseconds since the epoch; each call overwrites the
     * previous value.
     */
    fun updateJournalReminderTimestamp() {
        coroutineScope.launch {
            context.dataStore.edit { mutablePreferences ->
                mutablePreferences[KEY_JOURNAL_REMINDER_TIMESTAMP] = System.currentTimeMillis()
            }
        }
    }

    /**
     * Runs the action on the mutable preferences within one edit, so all of its changes commit
     * together.
     */
    fun deleteAllEntries() {
        coroutineScope.launch {
            context.dataStore.edit { mutablePreferences ->
                DeleteAllEntriesAction()(mutablePreferences)
            }
        }
    }

    /**
     * Only ever sets this flag to true; nothing in this class resets it.
     */
    fun updateNotificationsPermissionPromptShownFirstTime() {
        coroutineScope.launch {
            context.dataStore.edit { mutablePreferences ->
                mutablePreferences[KEY_NOTIFICATIONS_PERMISSION_PROMPT_SHOWN_FIRST_TIME] = true
            }
        }
    }

    /**
     * Overwrites the stored rationale flag with the given value on each call.
     */
    fun updateShowRationaleValue(showRationale: Boolean) {
        coroutineScope.launch {
            context.dataStore.edit { mutablePreferences ->
                mutablePreferences[KEY_NOTIFICATIONS_PERMISSION_SHOW_RATIONALE] = showRationale
            }
        }
    }

    /**
     * The strings inside these keys are the names written to disk, so renaming one leaves any data
     * stored under the old name unread. The two symptom keys and the trigger key hold string sets.
     */
    companion object {
        internal val KEY_CUSTOM_EMOTIONAL_SYMPTOMS = stringSetPreferencesKey("custom_emotional_symptoms")
        internal val KEY_CUSTOM_PHYSICAL_SYMPTOMS = stringSetPreferencesKey("custom_physical_symptom_entries")
        internal val KEY_CUSTOM_TRIGGERS = stringSetPreferencesKey("custom_trigger_entries")
        internal val KEY_ANALYTICS_TOAST_ENABLED = booleanPreferencesKey("show_analytics_toast")
        internal val KEY_JOURNAL_REMINDER_TIMESTAMP =
            longPreferencesKey("journal_reminder_timestamp")
        internal val KEY_NOTIFICATIONS_PERMISSION_PROMPT_SHOWN_FIRST_TIME =
            booleanPreferencesKey("notifications_permission_prompt_shown_first_time")
        internal val KEY_NOTIFICATIONS_PERMISSION_SHOW_RATIONALE =
            booleanPreferencesKey("notifications_permission_show_rationale")
    }
}
