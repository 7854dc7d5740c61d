package com.elmezo.papaya.ui.reports.details

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elmezo.papaya.R
import com.elmezo.papaya.data.model.report.ReportSymptomChartModel
import com.elmezo.papaya.ui.custom.PapayaDivider
import com.elmezo.papaya.ui.theme.DarkGray
import com.elmezo.papaya.ui.theme.Gray
import com.elmezo.papaya.ui.theme.Poppins

// This part shows two private composables of the report details screen: one row
// with a colour dot, a symptom name and its frequency, with an optional divider,
// and one small rounded bubble holding an icon and a text.
@Composable
private fun ReportChartSymptomNameAndFrequency(
    symptomColor: Color,
    symptomChart: ReportSymptomChartModel,
    totalSymptoms: Int,
    showDivider: Boolean
) {
    Column(
        modifier = Modifier.padding(top = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            //symptom circle colour
            Spacer(
                modifier = Modifier
                    .size(16.dp)
                    .clip(CircleShape)
                    .background(symptomColor)
            )

            // weight(1f) gives the name all width left over, so the frequency text sits at the
            // row's end; the padding, applied after weight, spaces the name from the dot and the
            // frequency.
            Text(
                text = symptomChart.symptomName,
                color = DarkGray,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = Poppins,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 8.dp)
            )
            // Shows the percentage and then the raw count in parentheses, in the form "40% (4)".
            Text(
                text = "${symptomChart.intPercentageFrom(totalSymptoms)}% (${symptomChart.count})",
                color = DarkGray,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = Poppins,
            )
        }

        if(showDivider) {
            PapayaDivider(
                modifier = Modifier.padding(top = 12.dp)
            )
        }
    }
}

/**
 * The modifier has no default, so every caller must pass one.
 */
@Composable
private fun ContainerBubbleInfo(modifier: Modifier, text: String) {
    // RoundedCornerShape(50) is a percentage, so the ends stay fully round at any height;
    // background comes before padding so the tint covers the 16dp inset.
    Row(
        modifier = modifier
            .background(
                Gray.copy(alpha = 0.25f),
                RoundedCornerShape(50)
            )
            .padding(all = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_exclamation_mark),
            contentDescription = null, // decorative
            modifier = Modifier
                .padding(end = 8.dp)
                .size(16.dp)
        )
        // A 13sp line height over 12sp text keeps wrapped lines close together.
        Text(
            text = text,
            color = DarkGray,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = Poppins,
            lineHeight = 13.sp,
        )
    }
}
