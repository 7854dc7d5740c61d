/*
 * Waits on the stored login state and navigates once it is decided. A logged-in profile goes to
 * Journal, a logged-out one goes to Intro, and any other state is skipped.
 */
package com.elmezo.papaya.ui.splash

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavController

import com.elmezo.papaya.data.model.PapayaRoute
import com.elmezo.papaya.data.model.ProfileStateModel

@Composable
fun SplashScreen(
    viewModel: SplashViewModel,
    navController: NavController)
 {
   LaunchedEffect(Unit) {
       viewModel.profileLoginStateFlow.collect { profileLoginState ->
           navController.navigate(when(profileLoginState){
               is ProfileStateModel.LoggedIn -> {
                   viewModel.updateUserLoggedInOnAppLaunch()
                   PapayaRoute.Journal
               }
               is ProfileStateModel.LoggedOut -> PapayaRoute.Intro
               else -> return@collect
           }.name){
               // Pops the whole back stack, the splash included, so Back cannot return here.
               popUpTo(0){
                   inclusive = true
               }
           }
       }
   }
}
