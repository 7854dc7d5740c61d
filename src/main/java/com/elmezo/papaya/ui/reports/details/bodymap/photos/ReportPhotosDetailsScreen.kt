/*
 * Shows one photo of a body part full screen on a black background, with its date above it and
 * previous/next controls and a position counter below it. The screen holds no state of its own: it
 * reads the clicked circle and the selected photo index from two view-model flows, and it
 * recomposes whenever either one emits. The arrow buttons only call the view model's move methods.
 * The new index then comes back through the flow and changes the photo, date and counter together.
 * The back button on the toolbar leaves through the NavController.
 */
package com.elmezo.papaya.ui.reports.details.bodymap.photos

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.elmezo.papaya.R
import com.elmezo.papaya.ui.custom.PapayaToolbar
import com.elmezo.papaya.ui.theme.LightGray2
import com.elmezo.papaya.ui.theme.Poppins
import com.elmezo.papaya.ui.theme.UltraDarkBlue80
import com.elmezo.papaya.util.ComposeFileProvider
import com.elmezo.papaya.util.returnWithoutLoggingScreenEvent

@Composable
fun ReportPhotosDetailsScreen(
    viewModel: ReportPhotosDetailsViewModel,
    navController: NavController
) {
    // Collecting both flows as state means any change to the circle or to the index recomposes the
    // whole screen.
    val clickedCircle by viewModel.readClickedCircleFlow.collectAsState()
    val selectedPhotoIndex by viewModel.readSelectedPhotoIndexFlow.collectAsState()
    // The current index must lie inside bodyPartPhotos, because plain list indexing throws on an
    // empty list or an index out of range. The date, the image and the counter below all read from
    // this one element.
    val toDisplay = clickedCircle.bodyPartPhotos[selectedPhotoIndex]
    val context = LocalContext.current

    // One remembered interaction source is shared by both arrow buttons. Because both clickables
    // pass a null indication, tapping either arrow shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // The outer column pads only the bottom navigation-bar inset, so the black background still
    // extends under the status bar area above the toolbar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .windowInsetsPadding(
                WindowInsets.navigationBars.only(
                    WindowInsetsSides.Bottom
                )
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The body part name of the clicked circle is passed as the toolbar title.
        PapayaToolbar(
            titleRes = clickedCircle.bodyPartName,
            backgroundColor = Color.Black,
            textColor = Color.White,
            backIconColor = Color.White,
            cornerRadius = 8.dp,
            showBackButton = true
        ) {
            // Pressing back calls returnWithoutLoggingScreenEvent on the NavController.
            navController.returnWithoutLoggingScreenEvent()
        }

        // SpaceBetween pins the date to the top and the controls row to the bottom, with the image
        // between them.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                text = toDisplay.formattedDate,
                color = LightGray2,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = Poppins
            )

            // The model is a URI built from the stored image name through ComposeFileProvider.
            // ContentScale.Fit scales the photo to the full width while keeping its aspect ratio.
            AsyncImage(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp),
                model = ComposeFileProvider.getUriFromImageName(
                    context = context,
                    imageName = toDisplay.photo
                ),
                contentDescription = null,
                contentScale = ContentScale.Fit
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .windowInsetsPadding(
                        WindowInsets.navigationBars.only(
                            WindowInsetsSides.Bottom
                        )
                    )
                    .padding(24.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each arrow is a 64dp circular icon stacked over a white 60dp disc. The disc is
                // shifted slightly by its padding so that it sits behind the tinted arrow.
                Box(contentAlignment = Alignment.Center) {
                    Spacer(
                        modifier = Modifier
                            .padding(start = 2.dp)
                            .size(60.dp)
                            .background(
                                Color.White,
                                CircleShape
                            )
                    )
                    // The same forward-arrow drawable is reused here and rotated 180 degrees so
                    // that it points backward.
                    Image(
                        modifier = Modifier
                            .size(64.dp)
                            .clip(CircleShape)
                            .rotate(180f)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null
                            ) {
                                // Only the view model changes the selected index. What happens at
                                // the first photo depends on moveToPreviousPhoto.
                                viewModel.moveToPreviousPhoto()
                            },
                        painter = painterResource(id = R.drawable.ic_arrow_forward),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(UltraDarkBlue80)
                    )
                }

                // The counter is one-based, so an index of 0 in a list of 3 photos reads "1 / 3".
                // Weight 1f lets the counter fill the space between the two arrow boxes.
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 48.dp),
                    text = "${selectedPhotoIndex + 1} / ${clickedCircle.bodyPartPhotos.size}",
                    color = LightGray2,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = Poppins,
                    textAlign = TextAlign.Center
                )

                Box(contentAlignment = Alignment.Center) {
                    Spacer(
                        modifier = Modifier
                            .padding(end = 1.dp)
                            .size(60.dp)
                            .background(
                                Color.White,
                                CircleShape
                            )
                    )
                    // This forward arrow is the unrotated drawable, clipped to a circle like the
                    // previous arrow.
                    Image(
                        modifier = Modifier
                            .size(64.dp)
                            .clip(CircleShape)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null
                            ) {
                                // Moving to the next photo likewise goes through the view model,
                                // and the new index returns through readSelectedPhotoIndexFlow.
                                viewModel.moveToNextPhoto()
                            },
                        painter = painterResource(id = R.drawable.ic_arrow_forward),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(UltraDarkBlue80)
                    )
                }
            }
        }

    }
}
