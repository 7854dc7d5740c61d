/*
 * Wraps symptom, treatment, trigger and photo records in one sealed entry type so a list can show
 * them the same way. Each subclass copies the id and date from its record and fixes a name string,
 * color and icon. It also builds its gist text with a Context once, at construction, so the stored
 * gist does not change afterwards. Route getters turn the id into a path for each kind, and only
 * symptom entries expose a flare fraction.
 */
package com.elmezo.papaya.data.model

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import com.elmezo.papaya.R
import com.elmezo.papaya.data.entity.PhotosModel
import com.elmezo.papaya.data.entity.SymptomModel
import com.elmezo.papaya.data.entity.TreatmentModel
import com.elmezo.papaya.data.entity.TriggerModel
import com.elmezo.papaya.ui.theme.BlueTreatment
import com.elmezo.papaya.ui.theme.GreyPhoto
import com.elmezo.papaya.ui.theme.RedSymptom
import com.elmezo.papaya.ui.theme.TealTrigger
import java.time.LocalDate

sealed class JournalEntryModel(
    val id: String,
    val date: LocalDate,
    @StringRes val nameRes: Int,
    val gist: String,
    val color: Color,
    @DrawableRes val icon: Int
) {
    abstract val route: String

    /**
     * These type checks let callers filter the mixed entry list before casting;
     * JournalDayModel.flareLevel relies on isSymptom to guard its cast.
     */
    val isSymptom: Boolean
        get() = this is SymptomEntryModel

    val isTreatment: Boolean
        get() = this is TreatmentEntryModel

    val isTrigger: Boolean
        get() = this is TriggerEntryModel

    val isPhotos: Boolean
        get() = this is PhotosEntryModel

    /**
     * Unlike the other kinds, this subclass keeps its record as a field, because
     * flarePercentageForJournalEntry reads the flare level on each access.
     */
    class SymptomEntryModel(
        private val symptom: SymptomModel,
        context: Context
    ) : JournalEntryModel(
        id = symptom.id,
        date = symptom.associatedDate,
        nameRes = R.string.journal_new_entry_option_symptoms,
        gist = symptom.getJournalEntryGist(context),
        color = RedSymptom,
        icon = R.drawable.ic_symptom
    ) {
        /**
         * The route embeds the record id, so a symptom with id abc yields symptom/abc.
         */
        override val route: String
            get() = "symptom/$id"

        /**
         * Maps the raw flare level into four bands, checked from the top so the first threshold
         * passed wins. For example, 5 is not above 6.2999997 but is above 4.2000003, giving 0.75;
         * zero or negative levels give 0.
         */
        val flarePercentageForJournalEntry: Float
            get() = when {
                symptom.flareLevel > 6.2999997f -> 1f
                symptom.flareLevel > 4.2000003f -> 0.75f
                symptom.flareLevel > 2.1000001f -> 0.5f
                symptom.flareLevel > 0f -> 0.25f
                else -> 0f
            }
    }

    class TreatmentEntryModel(
        treatment: TreatmentModel,
        context: Context
    ) : JournalEntryModel(
        id = treatment.id,
        date = treatment.associatedDate,
        nameRes = R.string.journal_new_entry_option_treatments,
        gist = treatment.getJournalEntryGist(context),
        color = BlueTreatment,
        icon = R.drawable.ic_treatment
    ) {
        override val route: String
            get() = "treatment/$id"
    }

    class TriggerEntryModel(
        trigger: TriggerModel,
        context: Context
    ) : JournalEntryModel(
        id = trigger.id,
        date = trigger.associatedDate,
        nameRes = R.string.journal_new_entry_option_possible_triggers,
        gist = trigger.getJournalEntryGist(context),
        color = TealTrigger,
        icon = R.drawable.ic_trigger
    ) {
        override val route: String
            get() = "trigger/$id"
    }

    class PhotosEntryModel(
        photos: PhotosModel,
        context: Context
    ) : JournalEntryModel(
        id = photos.id,
        date = photos.associatedDate,
        nameRes = R.string.journal_new_entry_option_photos,
        gist = photos.getJournalEntryGist(context),
        color = GreyPhoto,
        icon = R.drawable.ic_camera
    ) {
        override val route: String
            get() = "journalPhotos/$id"
    }
}
