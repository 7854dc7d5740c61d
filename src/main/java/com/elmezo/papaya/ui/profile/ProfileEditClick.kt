/*
 * Navigates to the edit-profile destination, by its route name, each time it is invoked.
 */
package com.elmezo.papaya.ui.profile

import androidx.navigation.NavController
import com.elmezo.papaya.data.model.PapayaRoute

internal class ProfileEditClick(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigate(PapayaRoute.EditProfile.name)
    }
}
