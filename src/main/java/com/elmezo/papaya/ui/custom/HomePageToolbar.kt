/*
 * Builds the home screen's top bar by wrapping PapayaToolbar with two trailing actions, a settings
 * icon and a circular profile avatar. Both actions navigate by passing a PapayaRoute entry's name
 * as the route string to the supplied NavController. The avatar turns a stored image name into a
 * URI through ComposeFileProvider and loads it with Coil, or shows a tinted drawable when the name
 * is null or blank. No state is kept here; the caller supplies the title resource and photo name.
 */
package com.elmezo.papaya.ui.custom

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.elmezo.papaya.R
import com.elmezo.papaya.data.model.PapayaRoute
import com.elmezo.papaya.ui.theme.GrayPhoto
import com.elmezo.papaya.ui.theme.LightGrayPhoto
import com.elmezo.papaya.util.ComposeFileProvider

@Composable
fun HomePageToolbar(
    toolbarTitleRes: Int,
    navController: NavController,
    profilePhoto: String?
) {
    // Read here in composition so the avatar lambda can hand a context to ComposeFileProvider.
    val context = LocalContext.current
    PapayaToolbar(
        titleRes = toolbarTitleRes,
        actions = {
            Image(
                painter = painterResource(id = R.drawable.ic_settings),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 16.dp)
                    .size(28.dp)
                    .clickable {
                        // The route is the entry's name, such as Settings; NavController.navigate
                        // throws if no destination in the graph matches that string.
                        navController.navigate(PapayaRoute.Settings.name)
                    }
            )
            Box(
                modifier = Modifier
                    .padding(end = 8.dp)
                    .border(width = 1.dp, color = Color.White, shape = CircleShape)
                    .clip(CircleShape)
                    .background(color = LightGrayPhoto)
                    .size(28.dp)
                    .clickable {
                        // Border and clip come before background and clickable, so the gray fill
                        // and the touch ripple stay inside the circle.
                        navController.navigate(PapayaRoute.Profile.name)
                    }
            ) {
                // Show the stored profile photo, or a tinted placeholder icon when none is set
                if (!profilePhoto.isNullOrBlank()) {
                    // Clipped again with Crop scaling, so a non-square photo fills the 28 dp
                    // circle without stretching.
                    AsyncImage(
                        model = ComposeFileProvider.getUriFromImageName(context, profilePhoto ?: ""),
                        contentDescription = null,
                        modifier = Modifier
                            .clip(CircleShape)
                            .size(28.dp),
                        contentScale = ContentScale.Crop,
                    )
                } else {
                    // Size is applied before padding, so the icon draws at 20 dp (28 minus 4 on
                    // each side) inside the circle.
                    Image(
                        painter = painterResource(id = R.drawable.ic_profile),
                        contentDescription = null,
                        modifier = Modifier
                            .size(28.dp)
                            .padding(4.dp),
                        colorFilter = ColorFilter.tint(GrayPhoto)
                    )
                }
            }
        }
    )
}
