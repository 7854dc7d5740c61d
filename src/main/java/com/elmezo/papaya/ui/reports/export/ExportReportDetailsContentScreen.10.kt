package com.elmezo.papaya.ui.reports.export

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elmezo.papaya.R
import com.elmezo.papaya.ui.theme.ChartHeight
import com.elmezo.papaya.ui.theme.DarkBlue
import com.elmezo.papaya.ui.theme.DarkGray
import com.elmezo.papaya.ui.theme.DarkPurple
import com.elmezo.papaya.ui.theme.Poppins

@Composable
private fun PapayaWaterMark() {
    Row(
        modifier = Modifier
            .padding(top = 16.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        // The trailing space separates this run from the bold one, since the Row adds no gap
        // between children.
        Text(
            text = "Generated with ",
            color = DarkPurple,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = Poppins,
        )
        // A separate Text lets only this word be bold.
        Text(
            text = "Papaya",
            color = DarkPurple,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = Poppins,
        )
    }
}

@Composable
private fun EmptyChartView() {
    // Height is fixed to ChartHeight so the empty state takes the same space as a chart and the
    // exported layout does not shift.
    Column(
        modifier = Modifier
            .padding(top =16.dp)
            .fillMaxWidth()
            .height(ChartHeight)
            .background(DarkGray.copy(alpha = 0.05f)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Decorative only, so contentDescription is null; the texts below carry the meaning.
        Image(
            painter = painterResource(R.drawable.ic_empty_journal),
            contentDescription = null,
            modifier = Modifier.size(32.dp),
        )
        Text(
            text = "Insufficient data",
            modifier = Modifier.padding(top =16.dp),
            color = DarkBlue.copy(alpha = 0.5f),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = Poppins,
        )
        // fillMaxWidth(0.75f) caps the message at three quarters of the column, e.g. 300dp of a
        // 400dp column, so it wraps; the centered column places that box in the middle.
        Text(
            text = "Oops! We don't have enough data in your journal for this view.",
            modifier = Modifier.padding(top =8.dp).fillMaxWidth(0.75f),
            color = DarkBlue.copy(alpha = 0.5f),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 13.sp,
            fontFamily = Poppins,
        )
    }
}
