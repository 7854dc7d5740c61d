/*
 * Builds the Scaffold's body from state that the caller owns: the navigation host, an optional
 * confetti burst, the journal entry options animation and a bottom snackbar, emitted in that
 * order. The invoke operator reads shouldShowKonfetti and journalEntryOptionsMenuInfoModel by
 * their values, so it recomposes when either changes. The drawing is done by composables on the
 * activity, and this class only passes its constructor values through to them.
 */
package com.elmezo.papaya.ui.main

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.navigation.NavHostController
import com.elmezo.papaya.data.model.JournalEntryOptionsMenuInfoModel
import com.elmezo.papaya.ui.theme.PinkSymptom
import com.elmezo.papaya.ui.theme.Purple
import nl.dionsegijn.konfetti.compose.KonfettiView
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter

/**
 * Content of the Scaffold.
 */
internal class MainActivityOnCreateBodyContent(
    private val activity: MainActivity,
    private val navController: NavHostController,
    private val startDestination: String,
    private val frontMaskPath: String,
    private val backMaskPath: String,
    private val journalEntryOptionsMenuInfoModel: MutableState<JournalEntryOptionsMenuInfoModel>,
    private val shouldShowKonfetti: State<Boolean>
) {

    /**
     * Content.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {

        // Only the bottom inset is taken from the Scaffold padding and given to the nav host,
        // which keeps screens clear of the bottom bar; the other sides are not applied here.
        val bottomPadding = paddingValues.calculateBottomPadding()

        activity.PapayaNavHostController(
            bottomPadding = bottomPadding,
            navController = navController,
            startDestination = startDestination,
            frontMaskPath = frontMaskPath,
            backMaskPath = backMaskPath
        )

        // Loading the confetti
        if(shouldShowKonfetti.value){

            // Fires 40 particles a second for 1500 ms, about 60 in all, from a point at half the
            // width and a fifth of the height, in six colours converted to ARGB ints.
            KonfettiView(
                modifier = Modifier.fillMaxSize(),
                parties = listOf(
                    Party(
                        colors = listOf(
                            Color.Blue.toArgb(),
                            Color.Red.toArgb(),
                            Color.Green.toArgb(),
                            Color.Yellow.toArgb(),
                            PinkSymptom.toArgb(),
                            Purple.toArgb(),
                        ),
                        position = Position.Relative(0.5, 0.2),
                        emitter = Emitter(duration = 1500).perSecond(40),
                    )
                )
            )
        }

        // Journal entry options
        activity.JournalEntryOptionsAnimation(
            model = journalEntryOptionsMenuInfoModel.value,
            onMenuInfoUpdated = remember(journalEntryOptionsMenuInfoModel) {
                // Keyed on the state holder, so the same callback object survives recompositions
                // until a different MutableState instance is passed in.
                MainActivityOnCreateMenuInfoUpdate(journalEntryOptionsMenuInfoModel)
            },
            navController = navController
        )

        // Snackbar at the bottom
        activity.BottomSnackbar()
    }
}
