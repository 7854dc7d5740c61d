/*
 * Drives a bottom drawer from a flow of booleans: each emitted true opens it and each false closes
 * it, suspending per value.
 */
package com.elmezo.papaya.ui.journal.bodyPartPhotos

import androidx.compose.material.BottomDrawerState
import kotlinx.coroutines.flow.FlowCollector

internal class DrawerStateCollector(private val drawerState: BottomDrawerState) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) drawerState.open() else drawerState.close()
    }

}
