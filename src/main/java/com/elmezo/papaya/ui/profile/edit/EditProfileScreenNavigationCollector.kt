/*
 * Each Unit emitted into this collector triggers returnWithoutLoggingScreenEvent on the held
 * NavController, and the emitted value itself is ignored.
 */
package com.elmezo.papaya.ui.profile.edit

import androidx.navigation.NavController
import com.elmezo.papaya.util.returnWithoutLoggingScreenEvent
import kotlinx.coroutines.flow.FlowCollector

internal class EditProfileScreenNavigationCollector(
    private val navController: NavController
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        navController.returnWithoutLoggingScreenEvent()
    }
}
