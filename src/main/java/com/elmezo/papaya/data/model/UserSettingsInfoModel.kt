package com.elmezo.papaya.data.model

/**
 * User settings.
 */
data class UserSettingsInfoModel(
    val participateInResearch: Boolean = true,
    val biometricAuthEnabled: Boolean = false
)
