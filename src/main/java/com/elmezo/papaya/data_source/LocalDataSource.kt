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
     * This scope is never cancelled. Every write is fire-and-forget, so a read made right after a
     * call here may still see the old value.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = context.packageName + ".user_storage")

    /**
     * DataStore emits the whole Preferences on every edit to any key. This flow can therefore
     * repeat the same value when an unrelated key changes.
     */
    private val analyticsToastStateFlow: Flow<Boolean> = context.dataStore.data
        .map { preferences ->
            preferences[KEY_ANALYTICS_TOAST_ENABLED] ?: false
        }
    private val requestNotificationsPermissionFlow: Flow<Boolean> = context.dataStore.data
        .map { preferences ->
            preferences[KEY_NOTIFICATIONS_PERMISSION_SHOW_RATIONALE] ?: false
        }
    /**
     * A value of 0 means no reminder time has been recorded, either never written or cleared by
     * deleteAllEntries.
     */
    private val journalReminderTimestampFlow: Flow<Long> = context.dataStore.data
        .map { preferences ->
            preferences[KEY_JOURNAL_REMINDER_TIMESTAMP] ?: 0L
        }
    fun getAnalyticsToastStateFlow() = analyticsToastStateFlow
    fun getRequestNotificationsPermissionFlow() = requestNotificationsPermissionFlow
    fun getJournalReminderTimestampFlow() = journalReminderTimestampFlow

    fun updateAnalyticsToastState(enable: Boolean) {
        coroutineScope.launch {
            context.dataStore.edit { preferences ->
                preferences[KEY_ANALYTICS_TOAST_ENABLED] = enable
            }
        }
    }

    /**
     * The list comes back reversed. Adding reads this reversed list, appends and stores it, so the
     * newest entry reads first. Example: stored {A, B} reads [B, A]; adding C stores [B, A, C],
     * which then reads [C, A, B].
     */
    fun getCustomEmotionalSymptoms(): Flow<List<String>> {
        return context.dataStore.data.map { preferences ->
            preferences[KEY_CUSTOM_EMOTIONAL_SYMPTOMS]?.toList()?.reversed() ?: emptyList()
        }
    }

    fun getCustomPhysicalSymptoms(): Flow<List<String>> {
        return context.dataStore.data.map { preferences ->
            preferences[KEY_CUSTOM_PHYSICAL_SYMPTOMS]?.toList()?.reversed() ?: emptyList()
        }
    }

    fun getCustomTriggers(): Flow<List<String>> {
        return context.dataStore.data.map { preferences ->
            preferences[KEY_CUSTOM_TRIGGERS]?.toList()?.reversed() ?: emptyList()
        }
    }

    fun addCustomEmotionalSymptom(symptom: String) {
        coroutineScope.launch {
            context.dataStore.edit { preferences ->
                val updatedNewItem = symptom.replaceFirstChar { it.uppercase() }
                val existingEmotionalSymptomsList = getCustomEmotionalSymptoms().first()

                val symptomAlreadyExists = existingEmotionalSymptomsList.any {
                    it.equals(updatedNewItem, ignoreCase = true)
                }
                if(!symptomAlreadyExists) {
                    val updatedEmotionalSymptomsList = existingEmotionalSymptomsList + updatedNewItem
                    // Converting to a set is safe from loss here because the case-insensitive
                    // check above already excluded duplicates.
                    preferences[KEY_CUSTOM_EMOTIONAL_SYMPTOMS] = updatedEmotionalSymptomsList.toSet()
                }
            }
        }
    }

    fun addCustomPhysicalSymptom(physicalSymptom: String) {
        coroutineScope.launch {
            context.dataStore.edit { preferences ->
                val updatedNewItem = physicalSymptom.replaceFirstChar { it.uppercase() }
                val existingPhysicalSymptomsList = getCustomPhysicalSymptoms().first()

                val physicalSymptomAlreadyExists = existingPhysicalSymptomsList.any {
                    it.equals(updatedNewItem, ignoreCase = true)
                }
                if(!physicalSymptomAlreadyExists) {
                    val updatedPhysicalSymptomsList = existingPhysicalSymptomsList + updatedNewItem
                    preferences[KEY_CUSTOM_PHYSICAL_SYMPTOMS] = updatedPhysicalSymptomsList.toSet()
                }
            }
        }
    }

    fun addCustomTrigger(trigger: String) {
        coroutineScope.launch {
            context.dataStore.edit { preferences ->
                val updatedNewItem = trigger.replaceFirstChar { it.uppercase() }
                val existingTriggersList = getCustomTriggers().first()

                val triggerAlreadyExists = existingTriggersList.any {
                    it.equals(updatedNewItem, ignoreCase = true)
                }
                if(!triggerAlreadyExists) {
                    val updatedTriggersList = existingTriggersList + updatedNewItem
                    preferences[KEY_CUSTOM_TRIGGERS] = updatedTriggersList.toSet()
                }
            }
        }
    }

    fun removeCustomEmotionalSymptom(symptom: String) {
        coroutineScope.launch {
            context.dataStore.edit { preferences ->
                val updatedNewItem = symptom.replaceFirstChar { it.uppercase() }
                val existingEmotionalSymptomsList = getCustomEmotionalSymptoms().first()

                val symptomExists = existingEmotionalSymptomsList.any {
                    it.equals(updatedNewItem, ignoreCase = true)
                }
                if(symptomExists) {
                    val updatedEmotionalSymptomsList = existingEmotionalSymptomsList - updatedNewItem
                    preferences[KEY_CUSTOM_EMOTIONAL_SYMPTOMS] = updatedEmotionalSymptomsList.toSet()
                }
            }
        }
    }

    fun removeCustomPhysicalSymptom(physicalSymptom: String) {
        coroutineScope.launch {
            context.dataStore.edit { preferences ->
                val updatedNewItem = physicalSymptom.replaceFirstChar { it.uppercase() }
                val existingPhysicalSymptomsList = getCustomPhysicalSymptoms().first()

                val physicalSymptomExists = existingPhysicalSymptomsList.any {
                    it.equals(updatedNewItem, ignoreCase = true)
                }
                if(physicalSymptomExists) {
                    val updatedPhysicalSymptomsList = existingPhysicalSymptomsList - updatedNewItem
                    preferences[KEY_CUSTOM_PHYSICAL_SYMPTOMS] = updatedPhysicalSymptomsList.toSet()
                }
            }
        }
    }

    fun removeCustomTrigger(trigger: String) {
        coroutineScope.launch {
            context.dataStore.edit { preferences ->
                val updatedNewItem = trigger.replaceFirstChar { it.uppercaseChar() }
                val existingTriggersList = getCustomTriggers().first()

                val triggerExists = existingTriggersList.any {
                    it.equals(updatedNewItem, ignoreCase = true)
                }
                if(triggerExists) {
                    val updatedTriggersList = existingTriggersList - updatedNewItem
                    preferences[KEY_CUSTOM_TRIGGERS] = updatedTriggersList.toSet()
                }
            }
        }
    }

    /**
     * This is wall-clock milliseconds, so changes to the device clock shift it.
     */
    fun updateJournalReminderTimestamp() {
        coroutineScope.launch {
            context.dataStore.edit { mutablePreferences ->
                mutablePreferences[KEY_JOURNAL_REMINDER_TIMESTAMP] = System.currentTimeMillis()
            }
        }
    }

    /**
     * This wipes every key in this store: the custom lists, the toast flag, the reminder time and
     * both permission flags.
     */
    fun deleteAllEntries() {
        coroutineScope.launch {
            context.dataStore.edit { mutablePreferences ->
                mutablePreferences.clear()
            }
        }
    }

    /**
     * Once written, this flag only goes back to unset through deleteAllEntries.
     */
    fun updateNotificationsPermissionPromptShownFirstTime() {
        coroutineScope.launch {
            context.dataStore.edit { mutablePreferences ->
                mutablePreferences[KEY_NOTIFICATIONS_PERMISSION_PROMPT_SHOWN_FIRST_TIME] = true
            }
        }
    }

    fun updateShowRationaleValue(showRationale: Boolean) {
        coroutineScope.launch {
            context.dataStore.edit { mutablePreferences ->
                mutablePreferences[KEY_NOTIFICATIONS_PERMISSION_SHOW_RATIONALE] = showRationale
            }
        }
    }

    companion object {
        /**
         * These key strings name data already on disk. Renaming one orphans the values saved under
         * the old name.
         */
        private val KEY_CUSTOM_EMOTIONAL_SYMPTOMS = stringSetPreferencesKey("custom_emotional_symptoms")
        private val KEY_CUSTOM_PHYSICAL_SYMPTOMS = stringSetPreferencesKey("custom_physical_symptom_entries")
        private val KEY_CUSTOM_TRIGGERS = stringSetPreferencesKey("custom_trigger_entries")
        private val KEY_ANALYTICS_TOAST_ENABLED = booleanPreferencesKey("show_analytics_toast")
        private val KEY_JOURNAL_REMINDER_TIMESTAMP =
            longPreferencesKey("journal_reminder_timestamp")
        private val KEY_NOTIFICATIONS_PERMISSION_PROMPT_SHOWN_FIRST_TIME =
            booleanPreferencesKey("notifications_permission_prompt_shown_first_time")
        private val KEY_NOTIFICATIONS_PERMISSION_SHOW_RATIONALE =
            booleanPreferencesKey("notifications_permission_show_rationale")
    }
}
