package com.elmezo.papaya.ui.reports.export

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.elmezo.papaya.R
import com.elmezo.papaya.data.entity.ProfileModel

// Profile details card: photo, name, info cells and watermark.
@Composable
private fun ReportProfileInfo(model: ProfileModel) {
    // Read once inside composition and passed on, because the model's formatting methods take a
    // plain Context.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ProfilePhotoAndName(model, context)
        Spacer(modifier = Modifier.height(12.dp))
        ReportCellInfoView(R.string.profile_label_age, model.age.toString())
        ReportCellInfoView(R.string.profile_label_height, model.formattedHeight)
        // A missing medical record or weight shows as an empty value, so the weight row is still
        // drawn.
        ReportCellInfoView(
            R.string.profile_label_weight,
            model.userMedicalInfo?.weight?.toString() ?: ""
        )
        // Missing account info leaves gender, race and ethnicity blank instead of dropping their
        // rows.
        ReportCellInfoView(R.string.profile_label_gender, model.userAccountInfo?.gender ?: "")
        ReportCellInfoView(R.string.profile_label_race, model.userAccountInfo?.race ?: "")
        ReportCellInfoView(R.string.profile_label_ethnicity, model.userAccountInfo?.ethnicity ?: "")
        ReportCellInfoView(R.string.profile_label_age_of_onset, model.getSymptomsAge(context))
        ReportCellInfoView(R.string.profile_label_age_of_diagnosis, model.getDiagnosisAge(context))
        // Email is the only cell that passes false as the third argument.
        ReportCellInfoView(R.string.profile_label_email, model.getEmail(context), false)
        PapayaWaterMark()
    }
}
