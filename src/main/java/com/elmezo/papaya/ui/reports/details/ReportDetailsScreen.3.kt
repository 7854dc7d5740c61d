package com.elmezo.papaya.ui.reports.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.elmezo.papaya.R

// Card with the current profile's photo, name and detail cells.
@Composable
private fun ReportProfileInfo(model: ReportDetailsViewModel) {
    val readCurrentProfileFlow = model.readCurrentProfileFlow

    // Collecting the current-profile state here recomposes the card whenever a new profile is
    // emitted, so every cell below follows the selected profile.
    val selectedProfile by readCurrentProfileFlow.collectAsState()

    // The context is passed to the photo/name view and to the age and email helpers below, which
    // take it to build their text.
    val context = LocalContext.current;

    Column(modifier = Modifier
        .background(color = Color.White, shape = RoundedCornerShape(8.dp))
        .padding(16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        ProfilePhotoAndName(selectedProfile, context);
        Spacer(modifier = Modifier.height(12.dp))
        ReportCellInfoView(R.string.profile_label_age, selectedProfile.age.toString())
        ReportCellInfoView(R.string.profile_label_height, selectedProfile.formattedHeight)
        ReportCellInfoView(R.string.profile_label_weight, selectedProfile.userMedicalInfo?.weight.toString())
        // A missing account info or field shows as an empty cell.
        ReportCellInfoView(R.string.profile_label_gender, selectedProfile.userAccountInfo?.gender ?: "")
        ReportCellInfoView(R.string.profile_label_race, selectedProfile.userAccountInfo?.race ?: "")
        ReportCellInfoView(R.string.profile_label_ethnicity, selectedProfile.userAccountInfo?.ethnicity ?: "")
        ReportCellInfoView(R.string.profile_label_age_of_onset, selectedProfile.getSymptomsAge(context))
        ReportCellInfoView(R.string.profile_label_age_of_diagnosis, selectedProfile.getDiagnosisAge(context))
        // The email cell is the only one that passes false.
        ReportCellInfoView(R.string.profile_label_email, selectedProfile.getEmail(context), false)
    }
}
