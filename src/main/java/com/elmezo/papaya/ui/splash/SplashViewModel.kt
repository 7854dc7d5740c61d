/*
 * Gives the splash screen the profile repository's login state. When the screen finds a logged-in
 * user, it starts the API repository's remote requests and marks this launch as logged in.
 */
package com.elmezo.papaya.ui.splash

import androidx.lifecycle.ViewModel

import com.elmezo.papaya.data.model.ProfileStateModel
import com.elmezo.papaya.repository.ApiRepository
import com.elmezo.papaya.repository.ProfileRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.StateFlow

class SplashViewModel @Inject constructor(
    private val apiRepository: ApiRepository,
    private val profileRepository: ProfileRepository) :
    ViewModel() {
    val profileLoginStateFlow: StateFlow<ProfileStateModel> = profileRepository.readProfileLoginStateFlow
    fun updateUserLoggedInOnAppLaunch(){
        apiRepository.performRemoteRequests()
        profileRepository.updateUserLoggedInOnAppLaunch(true)
    }
}
