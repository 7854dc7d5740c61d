package com.elmezo.papaya.ui.main

import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.elmezo.papaya.data.model.JournalEntryOptionsMenuInfoModel
import com.elmezo.papaya.data.model.PapayaRoute

/**
 * Content of [Scaffold].
 */
internal class MainActivityOnCreateScaffoldContent(
    private val scaffoldState: ScaffoldState,
    private val activity: MainActivity,
    private val tabIndex: MutableIntState,
    private val currentRoute: MutableState<PapayaRoute>,
    private val newsNewContent: State<Boolean>,
    private val surveysNewContent: State<Boolean>,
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
    operator fun invoke() {

        // Scaffold
        Scaffold(
            scaffoldState = scaffoldState,
            // Bottom bar
            bottomBar = {
                MainActivityOnCreateBottomBar(
                    activity = activity,
                    tabIndex = tabIndex,
                    currentRoute = currentRoute,
                    newsNewContent = newsNewContent,
                    surveysNewContent = surveysNewContent,
                    navController = navController
                )()
            },
            // Content
            content = {
                MainActivityOnCreateBodyContent(
                    activity = activity,
                    navController = navController,
                    startDestination = startDestination,
                    frontMaskPath = frontMaskPath,
                    backMaskPath = backMaskPath,
                    journalEntryOptionsMenuInfoModel = journalEntryOptionsMenuInfoModel,
                    shouldShowKonfetti = shouldShowKonfetti
                )(
                    paddingValues = it
                )
            }
        )
    }
}
