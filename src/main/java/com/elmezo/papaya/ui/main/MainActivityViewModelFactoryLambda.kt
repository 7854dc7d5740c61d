/*
 * Returns the activity's default ViewModel factory each time it is invoked, so it can be passed
 * wherever a factory-producing function is expected.
 */
package com.elmezo.papaya.ui.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class MainActivityViewModelFactoryLambda(
    private val activity: ComponentActivity
): () -> ViewModelProvider.Factory{
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
