/*
 * Runs the multi-step onboarding flow from a page-state flow in the view model. While a page is
 * present, it shows a title toolbar or a blank spacer, crossfades to that page's content, and
 * draws back and forward arrows around a progress bar. The arrows only call back into the view
 * model (`onStepBack`, `confirmIfFormIsValid`), which decides what the flow emits next. When the
 * flow emits null after a page has been shown, the screen marks the user as logged in, deletes
 * temporary photo files and opens the journal with the back stack cleared.
 */
package com.elmezo.papaya.ui.onboarding

import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.elmezo.papaya.R
import com.elmezo.papaya.data.model.OnboardingPageModel
import com.elmezo.papaya.data.model.PapayaRoute
import com.elmezo.papaya.data.model.UserModel
import com.elmezo.papaya.ui.custom.PapayaToolbar
import com.elmezo.papaya.ui.onboarding.basic_information.BasicInformationStep1Screen
import com.elmezo.papaya.ui.onboarding.basic_information.BasicInformationStep2Screen
import com.elmezo.papaya.ui.onboarding.biometric.BiometricAuthScreen
import com.elmezo.papaya.ui.onboarding.confirmation.ConfirmationScreen
import com.elmezo.papaya.ui.onboarding.medical_information.MedicalInformationStep1Screen
import com.elmezo.papaya.ui.onboarding.medical_information.MedicalInformationStep2Screen
import com.elmezo.papaya.ui.onboarding.profile_photo.ProfilePhotoScreen
import com.elmezo.papaya.ui.onboarding.welcome.WelcomeScreen
import com.elmezo.papaya.ui.theme.UltraDarkBlue
import com.elmezo.papaya.ui.theme.UltraDarkBlue80
import com.elmezo.papaya.util.ComposeFileProvider

@Composable
fun OnboardingScreen(
    viewModel: OnboardingViewModel,
    navController: NavController
) {
    // Starts as null, so nothing is drawn until the view model emits its first page.
    val onboardingPageModel = viewModel.readOnboardingPageState.collectAsState(null)

    // The finish step is handled by the effect below, not by this check, because a null value only
    // makes this branch stop rendering.
    if (onboardingPageModel.value != null) {
        val context = LocalContext.current

        // Keyed on Unit, so it starts once when this branch enters composition and keeps
        // collecting across page changes.
        LaunchedEffect(Unit) {
            viewModel.readOnboardingPageState.collect { model ->
                // No page left: clean up temporary photo files and move on to the journal
                if (model == null) {
                    viewModel.updateUserLoggedInOnAppLaunch()

                    // Expects the user model to be set by the time the flow ends, because the cast
                    // throws if the value is null or of another type.
                    val userModel = viewModel.readUserModelFlow.value as UserModel

                    // A null or blank photo name skips this call, and the general cleanup below
                    // still runs.
                    userModel.profilePhotoFileName?.let { fileName ->
                        if (fileName.isNotBlank())
                            ComposeFileProvider.removeTempFromFileNames(
                                context,
                                listOf(userModel.profilePhotoFileName!!)
                            )
                    }
                    // Runs whether or not a profile photo was chosen.
                    ComposeFileProvider.removeAllTempFiles(context)

                    // `popUpTo(0)` pops the whole back stack, so pressing back on the journal does
                    // not return to onboarding.
                    navController.navigate(PapayaRoute.Journal.name) { popUpTo(0) }
                }
            }
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A `pageTitleRes` of -1 means the page has no title. The 87dp spacer, padded for the
            // top system bar, then takes the toolbar's place so the content below starts at a
            // similar height.
            onboardingPageModel.value!!.let { onboardingPageModel ->
                if (onboardingPageModel.pageTitleRes != -1)
                    PapayaToolbar(onboardingPageModel.pageTitleRes)
                else Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(87.dp)
                        .background(Color.White)
                        .windowInsetsPadding(
                            WindowInsets.systemBars.only(WindowInsetsSides.Top)
                        )
                )
            }

            // `pageNumber` is 1-based, while `getOnboardingPageAt` takes a 0-based index, so page
            // 3 maps to index 2. During the fade the lambda is called for both the old and the new
            // index.
            Crossfade(
                targetState = onboardingPageModel.value!!.pageNumber - 1,
                modifier = Modifier.weight(1f),
                label = ""
            ) { targetPageIndex ->
                OnboardingScreenContent(
                    viewModel.getOnboardingPageAt(targetPageIndex),
                    viewModel,
                    navController
                )
            }

            // Forward does not move to the next page directly; `confirmIfFormIsValid` decides
            // whether the flow advances.
            OnboardingNavigationControllers(
                onboardingPageModel = onboardingPageModel.value!!,
                onGoBackPressed = { viewModel.onStepBack() },
                onGoForwardPressed = viewModel::confirmIfFormIsValid
            )
        }
    }
}

@Composable
private fun OnboardingScreenContent(
    onboardingPageModel: OnboardingPageModel,
    viewModel: OnboardingViewModel,
    navController: NavController
) {
    // The first matching flag wins, and a model with no flag set throws.
    when {
        onboardingPageModel.isWelcomeScreen -> WelcomeScreen()
        onboardingPageModel.isBasicInformationStep1Screen -> BasicInformationStep1Screen(viewModel)
        onboardingPageModel.isBasicInformationStep2Screen -> BasicInformationStep2Screen(viewModel)
        onboardingPageModel.isMedicalInformationStep1Screen -> MedicalInformationStep1Screen(
            viewModel
        )
        onboardingPageModel.isMedicalInformationStep2Screen -> MedicalInformationStep2Screen(
            viewModel,
            navController
        )
        onboardingPageModel.isProfilePhotoScreen -> ProfilePhotoScreen(viewModel)
        onboardingPageModel.isBiometricAuthScreen -> BiometricAuthScreen(viewModel)
        onboardingPageModel.isConfirmationScreen -> ConfirmationScreen(viewModel)
        else -> throw Exception("Undefined screen for $onboardingPageModel")
    }

    // Keyed on the page model, so one screen-view event is logged each time a different model is
    // shown here.
    LaunchedEffect(onboardingPageModel) {
        viewModel.logScreenViewEvent(onboardingPageModel.screen)
    }
}

@Composable
private fun OnboardingNavigationControllers(
    onboardingPageModel: OnboardingPageModel,
    onGoBackPressed: () -> Unit = {},
    onGoForwardPressed: () -> Unit = {}
) {
    // Both arrows share one interaction source, and `indication = null` turns off the press ripple
    // on each.
    val interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom))
            .padding(start = 32.dp, top = 8.dp, end = 32.dp, bottom = 24.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // On the first page, a 64dp spacer takes the back arrow's place so the progress bar and
        // the forward arrow stay where they are.
        if (!onboardingPageModel.isFirstPage)
            // The forward-arrow drawable, rotated 180 degrees, serves as the back arrow.
            Image(
                painter = painterResource(R.drawable.ic_arrow_forward),
                contentDescription = null,
                modifier = Modifier
                    .size(64.dp)
                    .rotate(180f)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null
                    ) { onGoBackPressed() },
                colorFilter = ColorFilter.tint(UltraDarkBlue)
            )
        else Spacer(modifier = Modifier.size(64.dp))

        // This is the progress track. It takes all the width between the arrows, and because the
        // padding comes before the border, the outline is drawn inside a 48dp gap on each side.
        Box(
            modifier = Modifier
                .height(12.dp)
                .weight(1f)
                .padding(horizontal = 48.dp)
                .border(
                    width = 1.dp,
                    color = UltraDarkBlue80,
                    shape = CircleShape
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // The fill is `progress` times the track's inner width, so 0.5 fills half of it.
            // `animateContentSize` animates the width change when the page changes.
            Box(
                modifier = Modifier
                    .animateContentSize()
                    .fillMaxHeight()
                    .fillMaxWidth(onboardingPageModel.progress)
                    .background(
                        color = UltraDarkBlue80,
                        shape = CircleShape
                    )
            )
        }

        // The last page shows a checkmark instead of an arrow, but tapping it still calls the same
        // forward callback.
        Image(
            painter = if (!onboardingPageModel.isLastPage) painterResource(R.drawable.ic_arrow_forward) else painterResource(
                R.drawable.ic_checkmark
            ),
            contentDescription = null,
            modifier = Modifier
                .size(64.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) { onGoForwardPressed() },
            colorFilter = ColorFilter.tint(UltraDarkBlue)
        )
    }
}
