/*
 * Returns the activity's ViewModelStore on each call, so ViewModels obtained through it are scoped
 * to that activity.
 */
package com.elmezo.papaya.ui.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class MainActivityViewModelStoreLambda(
    private val activity: ComponentActivity
): () -> ViewModelStore{
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
