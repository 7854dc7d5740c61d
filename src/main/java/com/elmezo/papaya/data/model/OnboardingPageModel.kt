/*
 * Defines the fixed, ordered sequence of eight onboarding steps as singleton objects of one sealed
 * class, each carrying its position, toolbar title resource, first/last flags, progress-bar
 * fraction and the analytics screen to report. Callers can branch on the step through the boolean
 * type-check getters instead of `when` over the subclasses.
 */
package com.elmezo.papaya.data.model

import com.elmezo.papaya.R
import com.elmezo.papaya.data.model.analytics.AnalyticsScreenModel

/**
 * Constructor values are fixed per object, so a page's number, title, flags and progress never
 * change at runtime; `isFirstPage` and `isLastPage` default to false and are set only on the
 * welcome and confirmation pages.
 */
sealed class OnboardingPageModel(
    val pageNumber: Int,
    val pageTitleRes: Int,
    val isFirstPage: Boolean = false,
    val isLastPage: Boolean = false,
    val progress: Float,
    val screen: AnalyticsScreenModel
) {
    /**
     * Each getter is a plain `is` check against one singleton, so exactly one of these eight is
     * true for any page.
     */
    val isWelcomeScreen get() = this is WelcomePage
    val isBasicInformationStep1Screen get() = this is BasicInformationStep1
    val isBasicInformationStep2Screen get() = this is BasicInformationStep2
    val isMedicalInformationStep1Screen get() = this is MedicalInformationStep1
    val isMedicalInformationStep2Screen get() = this is MedicalInformationStep2
    val isProfilePhotoScreen get() = this is ProfilePhotoPage
    val isBiometricAuthScreen get() = this is BiometricAuthPage
    val isConfirmationScreen get() = this is ConfirmationPage

    /**
     * Progress equals pageNumber divided by the eight pages, e.g. page 1 gives 0.125 and page 4
     * gives 0.5; adding or removing a page means recomputing every fraction. A title of -1 here
     * and on the confirmation page is not a string resource id, so it must not be passed to a
     * resource lookup.
     */
    object WelcomePage : OnboardingPageModel(1, -1, isFirstPage = true, progress = 0.125f, screen = AnalyticsScreenModel.OnBoardingWelcomeScreen)
    object BasicInformationStep1 : OnboardingPageModel(2, R.string.toolbar_title_onboarding_basic_info, progress = 0.25f, screen = AnalyticsScreenModel.OnBoardingBasicInfoStep1Screen)
    object BasicInformationStep2 : OnboardingPageModel(3, R.string.toolbar_title_onboarding_basic_info, progress = 0.375f, screen = AnalyticsScreenModel.OnBoardingBasicInfoStep2Screen)
    object MedicalInformationStep1 : OnboardingPageModel(4, R.string.toolbar_title_onboarding_medical_info, progress = 0.5f, screen = AnalyticsScreenModel.OnBoardingMedicalInfoStep1Screen)
    object MedicalInformationStep2 : OnboardingPageModel(5, R.string.toolbar_title_onboarding_medical_info, progress = 0.625f, screen = AnalyticsScreenModel.OnBoardingMedicalInfoStep2Screen)
    object ProfilePhotoPage : OnboardingPageModel(6, R.string.toolbar_title_onboarding_profile_photo, progress = 0.75f, screen = AnalyticsScreenModel.OnBoardingProfilePhotoScreen)
    object BiometricAuthPage : OnboardingPageModel(7, R.string.toolbar_title_onboarding_security, progress = 0.875f, screen = AnalyticsScreenModel.OnBoardingBiometricAuthScreen)
    /**
     * The only page with progress 1f and `isLastPage` set.
     */
    object ConfirmationPage : OnboardingPageModel(8, -1, isLastPage = true, progress = 1f, screen = AnalyticsScreenModel.OnBoardingConfirmationScreen)
}
