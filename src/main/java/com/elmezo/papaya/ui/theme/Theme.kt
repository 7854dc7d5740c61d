/*
 * ElmezoHealthTheme wraps its content in MaterialTheme with the light colour scheme and the shared
 * Typography. After each composition it also sets the host window to draw edge to edge, with a
 * translucent status bar and a transparent navigation bar.
 */
package com.elmezo.papaya.ui.theme

import android.app.Activity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

private val LightColorScheme = lightColors(
    primary = Blue,
    secondary = Blue,
    background = Color.White,
    surface = Blue,
    onPrimary = Color.White,
    onSecondary = Color.White,
    onBackground = Color.Black,
    onSurface = Color.White
)

private val DarkColorScheme = darkColors(
    primary = Blue,
    secondary = Blue,
    background = Blue,
    surface = Blue,
    onPrimary = Color.White,
    onSecondary = Color.White,
    onBackground = Color.White,
    onSurface = Color.White
)

@Composable
internal fun ElmezoHealthTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = true,
    content: @Composable () -> Unit
) {
    val colors =  LightColorScheme

    val view = LocalView.current
    // SideEffect reruns after every successful recomposition, so the window settings are reapplied
    // each time. The cast throws ClassCastException unless the view's context is the Activity
    // itself.
    SideEffect {
        val activity = view.context as Activity
        // Passing false lets content draw under the system bars, so screens must pad for insets
        // themselves.
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        activity.window.statusBarColor = StatusBarColor.toArgb()
        activity.window.navigationBarColor = Color.Transparent.toArgb()
    }

    MaterialTheme(
        colors = colors,
        typography = Typography,
        content = content
    )
}
