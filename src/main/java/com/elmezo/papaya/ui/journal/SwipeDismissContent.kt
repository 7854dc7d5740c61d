/*
 * Draws what appears behind a swiped item: a full-width, 56dp-tall colored bar with a white,
 * semibold localized delete label. Content is an extension on RowScope, so it can only be called
 * inside a Row's content, such as a swipe-to-dismiss background slot. The constructor color sets
 * the look for every call.
 */
package com.elmezo.papaya.ui.journal

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elmezo.papaya.R
import com.elmezo.papaya.ui.theme.Poppins

class SwipeDismissContent(
  private val dismissBackgroundColor: Color
) {

  @Composable
  fun RowScope.Content() {
    // Padding comes first in the chain, so the border and background are inset 16dp horizontally
    // and 8dp vertically.
    Row(
      modifier = Modifier
        .padding(horizontal = 16.dp, vertical = 8.dp)
        .fillMaxWidth()
        .height(56.dp)
        .border(1.dp, color = dismissBackgroundColor.copy(alpha = 0.1f), shape = CircleShape)
        .background(dismissBackgroundColor),
      horizontalArrangement = Arrangement.End,
      verticalAlignment = Alignment.CenterVertically
    ) {

      Text(
        stringResource(id = R.string.delete),
        modifier = Modifier.padding(horizontal = 16.dp),
        color = Color.White,
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = Poppins
      )
    }
  }
}
