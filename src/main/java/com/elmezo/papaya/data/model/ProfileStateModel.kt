package com.elmezo.papaya.data.model

/**
 * A class that represents the state of the [Profile]
 */
sealed class ProfileStateModel {
    /**
     * Singleton states. Because the class is sealed, a when over them needs no else branch.
     */
    object LoggedIn: ProfileStateModel()
    object LoggedOut: ProfileStateModel()
    object Unread : ProfileStateModel()
}
