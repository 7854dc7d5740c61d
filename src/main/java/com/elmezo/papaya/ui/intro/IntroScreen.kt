/*
 * Builds the intro screen, which shows a looping ExoPlayer background video with a gradient, the
 * logo, welcome text and action buttons drawn over it. IntroScreen reads three flows from
 * IntroViewModel. A dev-facilities flag shows two extra buttons, and two Unit flows hand the
 * NavController to OnboardingCollector or JournalCollector, which leave for Onboarding or Journal.
 * IntroVideoView owns the player while it is composed and releases it on disposal. PapayaLogo is
 * stateless and placed by the caller through its Modifier.
 */
package com.elmezo.papaya.ui.intro

import android.net.Uri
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
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.elmezo.papaya.R
import com.elmezo.papaya.data.model.PapayaRoute
import com.elmezo.papaya.ui.custom.PapayaButton
import com.elmezo.papaya.ui.theme.ItemPadding
import com.elmezo.papaya.ui.theme.Poppins
import com.elmezo.papaya.ui.theme.Purple50
import com.elmezo.papaya.ui.theme.Purple60
import com.elmezo.papaya.ui.theme.PurpleRegister
import com.elmezo.papaya.ui.theme.UltraDarkBlue60
import com.elmezo.papaya.util.ComposeFileProvider
import com.elmezo.papaya.util.adjustWindowPaddings

@Composable
fun IntroScreen(
    viewModel: IntroViewModel,
    navController: NavController,
) {
    val context = LocalContext.current
    // collectAsState turns the flag into Compose state, so the dev buttons appear or vanish
    // through recomposition whenever the flow emits a new value.
    val readDevFacilitiesEnabledState = viewModel.readDevFacilitiesEnabled.collectAsState()
    // These strings are resolved here because stringResource and stringArrayResource may only be
    // called during composition, not inside the click lambda that later passes them to
    // registerPredefinedUser.
    val getInTheTextandUnitedStateString = stringResource(R.string.united_states)
    // firstOrNull falls back to an empty string when the options_hurley_stages array has no
    // entries.
    val getInTheTextandHurleyStageString =
        stringArrayResource(R.array.options_hurley_stages).firstOrNull() ?: ""

    // cleaning up cached images on launching Intro
    LaunchedEffect(Unit) {
        // Keyed on Unit, this runs once each time the screen enters composition, not on every
        // recomposition.
        ComposeFileProvider.deleteAllImages(context)
    }

    // observing the updated user already went with the onboarding process
    LaunchedEffect(Unit) {
        // collect suspends for as long as the flow stays active, so each flow gets its own effect;
        // in a shared effect the second collect would not start until the first flow completed.
        viewModel.readUpdatedOnboardingUser.collect(
            OnboardingCollector(navController = navController)
        )
    }

    // observing the registered user, which will go right to the Journal
    LaunchedEffect(Unit) {
        // Both collectors navigate with popUpTo(0), so this screen leaves the back stack as soon
        // as either flow emits.
        viewModel.readRegisteredOnboardingUser.collect(
            JournalCollector(navController = navController)
        )
    }

    // A Box draws its children in order, so the video is the bottom layer and the gradient Box
    // with all the text and buttons sits on top of it.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        IntroVideoView()
        // background comes before adjustWindowPaddings and padding in the chain, so the gradient
        // covers the whole screen while only the content is inset.
        Box(
            modifier = Modifier
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            UltraDarkBlue60,
                            Purple60
                        )
                    )
                )
                .fillMaxSize()
                .adjustWindowPaddings()
                .padding(top = 16.dp)
        ) {
            // remember keeps one interaction source across recompositions for the logo's clickable
            // modifier.
            val interactionSource = remember { MutableInteractionSource() }
            PapayaLogo(
                modifier = Modifier
                    .align(alignment = Alignment.TopCenter)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = {}
                    )
            )
            // Centered in the parent Box, the welcome banner stays at mid-screen whatever the
            // height of the bottom button column.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = Purple50)
                    .align(alignment = Alignment.Center)
                    .padding(vertical = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.intro_welcome_to),
                    modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
                    color = Color.White,
                    style = TextStyle(
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Light,
                        fontFamily = Poppins
                    )
                )
                Text(
                    text = stringResource(R.string.intro_welcome_disease_first),
                    modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
                    color = Color.White,
                    style = TextStyle(
                        fontSize = 30.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = Poppins
                    )
                )
                Text(
                    text = stringResource(R.string.intro_welcome_disease_second),
                    modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
                    color = Color.White,
                    style = TextStyle(
                        fontSize = 32.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = Poppins
                    )
                )
                Text(
                    text = stringResource(R.string.intro_welcome_patient_support_app),
                    modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
                    color = Color.White,
                    style = TextStyle(
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Light,
                        fontFamily = Poppins
                    )
                )
            }
            // Anchored to the bottom, this column grows upward when the two dev buttons are added.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(alignment = Alignment.BottomCenter)
                    .padding(24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                PapayaButton(
                    modifier = Modifier.fillMaxWidth(),
                    textRes = R.string.get_started,
                    buttonColor = PurpleRegister
                ) {
                    // popUpTo(0) clears the existing back stack before Onboarding is pushed, so
                    // Back does not return to the intro.
                    navController.navigate(PapayaRoute.Onboarding.name) {
                        popUpTo(0)
                    }
                }

                // development facilities
                if (readDevFacilitiesEnabledState.value) {
                    // These handlers only call the view model; in the code here, navigation
                    // happens only from Get started and the two collectors.
                    PapayaButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp),
                        textRes = R.string.onboarding_with_info,
                        buttonColor = PurpleRegister
                    ) {
                        viewModel.updateOnboardingUser()
                    }
                    PapayaButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp),
                        textRes = R.string.automatic_registration,
                        buttonColor = PurpleRegister
                    ) {
                        viewModel.registerPredefinedUser(
                            getInTheTextandUnitedStateString,
                            getInTheTextandHurleyStageString
                        )
                    }
                }
            }
        }
    }
}

/**
 * Plays the bundled intro_video raw resource in a loop behind the intro content, with no visible
 * controls.
 */
@Composable
private fun IntroVideoView() {
    val context = LocalContext.current
    val videoUri = "android.resource://" + context.packageName.toString() +
            "/" + R.raw.intro_video
    // remember keeps a single player across recompositions; without it every recomposition would
    // build and prepare a new player that nothing releases.
    val exoPlayer = remember {
        SimpleExoPlayer.Builder(context).build().also { exoPlay ->
            exoPlay.setMediaItem(MediaItem.fromUri(Uri.parse(videoUri)))
            // Fills the surface and crops the edges instead of letterboxing.
            exoPlay.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
            exoPlay.prepare()
            exoPlay.playWhenReady
            // Looping is done in the listener: on STATE_ENDED it seeks to position 0 and plays
            // again, so the video restarts indefinitely.
            exoPlay.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    if (playbackState == Player.STATE_ENDED) {
                        exoPlay.seekTo(0)
                        exoPlay.play()
                    }
                }
            })
        }
    }

    // Keyed on Unit, onDispose runs once when IntroVideoView leaves composition and frees the
    // player; the remembered instance must not be used after that.
    DisposableEffect(Unit) {
        onDispose {
            exoPlayer.release()
        }
    }

    // factory runs only when the view is created, so binding the player and calling play are not
    // repeated on recomposition.
    AndroidView(factory = {
        PlayerView(it).apply {
            player = exoPlayer
            // Together these settings keep the playback controller from appearing, so the video
            // behaves as a background.
            isClickable = false
            controllerAutoShow = false
            controllerHideOnTouch = true
            hideController()
            // FIXED_HEIGHT keeps the view's height and derives the width from the video's aspect
            // ratio.
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
            player?.play()
        }
    })
}

/**
 * Shows the logo icon beside two lines of brand text, all tinted white.
 */
@Composable
fun PapayaLogo(
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // With a null contentDescription, accessibility services skip the icon and read only the
        // text beside it.
        Icon(
            painter = painterResource(id = R.drawable.papaya_logo),
            contentDescription = null,
            modifier = Modifier
                .align(alignment = Alignment.CenterVertically)
                .padding(end = ItemPadding),
            tint = Color.White
        )
        // A Box stacks both texts from its top-left corner, so the 8.dp top padding is what shifts
        // the larger title below the smaller line.
        Box(
            modifier = Modifier.align(alignment = Alignment.CenterVertically)
        ) {
            Text(
                text = stringResource(R.string.intro_elmezo_health),
                color = Color.White,
                style = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Light,
                    fontFamily = Poppins
                )
            )
            Text(
                text = stringResource(R.string.intro_papaya),
                modifier = Modifier.padding(top = 8.dp),
                color = Color.White,
                style = TextStyle(
                    fontSize = 38.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = Poppins
                )
            )
        }

    }
}
