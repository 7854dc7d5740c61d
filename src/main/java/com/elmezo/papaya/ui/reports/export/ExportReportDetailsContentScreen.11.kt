package com.elmezo.papaya.ui.reports.export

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

// A symptom row: colored dot, symptom name, and its share of all symptoms with the count.
@Composable
private fun ReportChartSymptomNameAndFrequency(
    symptomColor: Color,
    model: ReportSymptomChartModel,
    totalSymptoms: Int,
    showDivider: Boolean
) {
    Column(
        modifier = Modifier.padding(top = 8.dp), verticalArrangement =
            Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Clip comes before background so the fill is drawn round; in the other order the dot
            // would be a square.
            Spacer(
                Modifier
                    .size(16.dp)
                    .clip(CircleShape)
                    .background(symptomColor)
            )

            // The weight takes all width left after the dot and the figure, so the figure stays at
            // the right edge and a long name wraps instead of pushing it out of the row.
            Text(
                model.symptomName,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 8.dp),
                color = DarkGray,
                fontWeight = FontWeight.Normal,
                fontFamily = Poppins,
                fontSize = 14.sp
            )
            Text(
                text = "${model.intPercentageFrom(totalSymptoms)}% (${model.count})",
                color = DarkGray,
                fontWeight = FontWeight.Normal,
                fontFamily = Poppins,
                fontSize = 14.sp
            )
        }
        if(showDivider){
            PapayaDivider(modifier = Modifier.padding(top = 12.dp))
        }
    }
}


/**
 * A rounded note with an exclamation icon in front of the given text.
 */
@Composable
private fun ContainerBubbleInfo(modifier: Modifier, text: String){
    // RoundedCornerShape(50) is 50 percent of the height, giving a pill shape. The background is
    // applied before the padding, so the fill also covers the 16dp inset.
    Row(
        modifier = modifier
            .background(
                Gray.copy(alpha = 0.25f),
                RoundedCornerShape(50)
            )
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The icon is decorative; the text carries the message, so it has no content description.
        Image(
            painter = painterResource(id = R.drawable.ic_exclamation_mark),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 8.dp)
                .size(16.dp))

        Text(
            text = text,
            color = DarkGray,
            fontWeight = FontWeight.Normal,
            fontFamily = Poppins,
            fontSize = 12.sp,
            lineHeight = 13.sp,
        )
    }
}
