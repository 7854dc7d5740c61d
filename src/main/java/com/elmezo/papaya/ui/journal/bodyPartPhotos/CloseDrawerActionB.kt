/*
 * Closes the given bottom drawer when invoked; the call suspends, so it must run inside a
 * coroutine.
 */
package com.elmezo.papaya.ui.journal.bodyPartPhotos

import androidx.compose.material.BottomDrawerState

internal class CloseDrawerActionB(private val drawerState: BottomDrawerState) {
    suspend operator fun invoke() {
        drawerState.close()
    }
}
