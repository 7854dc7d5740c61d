/*
 * Supplies subclasses with the current profile photo file name. A coroutine started at
 * construction in viewModelScope collects the repository's profile flow and copies the photo name
 * into a private flow, which screens read through a read-only view.
 */
package com.elmezo.papaya.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elmezo.papaya.data.entity.ProfileModel
import com.elmezo.papaya.repository.ProfileRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

abstract class HomePageViewModel (profileRepository: ProfileRepository): ViewModel() {
    private val profileDataFlow: StateFlow<ProfileModel?> = profileRepository.readProfileDataStateFlow

    private val profilePhotoFlow: MutableStateFlow<String?> = MutableStateFlow(value = null)
    val readProfilePhotoFlow: StateFlow<String?> = profilePhotoFlow.asStateFlow()

    init {
        viewModelScope.launch {
            profileDataFlow.collect {
                // A null profile is skipped, so the last photo name stays in place instead of
                // being cleared; a profile whose account info is null sets the photo to null.
                it?.let {
                    profilePhotoFlow.value = it.userAccountInfo?.profilePhotoFileName
                }
            }
        }
    }
}
