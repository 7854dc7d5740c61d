package com.elmezo.papaya.ui.journal.treatmentDetail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elmezo.papaya.R
import com.elmezo.papaya.ui.custom.InputFieldLabel
import com.elmezo.papaya.ui.custom.SaveAndDeleteContainer
import com.elmezo.papaya.ui.theme.BlueTreatment
import com.elmezo.papaya.ui.theme.Poppins

/**
 * Full-size overlay whose visibility the caller owns: every close path only calls
 * onBottomDrawerClosed, so the caller must set showBottomDrawer to false to hide it.
 */
@Composable
fun CustomBottomDrawer(
    showBottomDrawer: Boolean,
    onBottomDrawerClosed : () -> Unit,
    bottomDrawerInfo: TreatmentBottomDrawerInfo,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // The scrim leaves at once when the drawer is hidden, while the drawer still plays its 250
        // ms exit slide.
        if (showBottomDrawer) {
            // Declared before the drawer so it sits underneath it. A tap anywhere outside the
            // drawer dismisses it, with no ripple.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White.copy(alpha = 0.35f))
                    .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                        onBottomDrawerClosed()
                    }
            )
        }

        // An offset of "it" is the drawer's full height, so it slides in from and out past the
        // bottom edge.
        AnimatedVisibility(
            visible = showBottomDrawer,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = slideInVertically(
                animationSpec = tween(250), // 0.25 seconds
                initialOffsetY = { it }
            ),
            exit = slideOutVertically(
                animationSpec = tween(250), // 0.25 seconds
                targetOffsetY = { it }
            ),
        ) {
            // Shadow comes before clip so it is drawn outside the rounded outline. Inset padding
            // comes after the background so the white fills behind the navigation bar.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(enabled = false) {}
                    .shadow(
                        elevation = 8.dp,
                        shape = RoundedCornerShape(12.dp, 12.dp, 0.dp, 0.dp)
                    )
                    .clip(
                        RoundedCornerShape(12.dp, 12.dp, 0.dp, 0.dp)
                    )
                    .background(color = Color.White)
                    .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom))
                    .padding(16.dp),
            ) {

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(bottomDrawerInfo.drawerTitleRes),
                        color = Color.Black,
                        fontSize = 18.sp,
                        fontFamily = Poppins,
                        fontWeight = FontWeight.SemiBold
                    )

                    Image(
                        painter = painterResource(id = R.drawable.ic_down),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(12.dp)
                            .clickable { onBottomDrawerClosed() },
                        colorFilter = ColorFilter.tint(Color.Black)
                    )
                }

                InputFieldLabel(
                    modifier = Modifier.padding(top = 32.dp),
                    labelRes = bottomDrawerInfo.drawerMessageRes,
                )

                // The empty handler takes taps on the content area without a ripple.
                Column(
                    modifier = Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {

                    }
                ) {
                    bottomDrawerInfo.drawerContent()
                }

                // Keyed on both inputs so the callback is rebuilt when they change. Save runs
                // before the drawer is closed.
                val onSaveInfo = remember(bottomDrawerInfo, onBottomDrawerClosed) { {
                    bottomDrawerInfo.onSave()
                    onBottomDrawerClosed()
                }}

                // Delete also runs before the drawer is closed.
                val onDeleteInfo = remember(bottomDrawerInfo, onBottomDrawerClosed) { {
                    bottomDrawerInfo.onDelete()
                    onBottomDrawerClosed()
                }}

                SaveAndDeleteContainer(
                    modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
                    color = BlueTreatment,
                    isSaveButtonEnabled = bottomDrawerInfo.isSaveButtonEnabled,
                    saveButtonClicked = onSaveInfo,
                    deleteButtonClick = onDeleteInfo
                )
            }
        }
    }

}
