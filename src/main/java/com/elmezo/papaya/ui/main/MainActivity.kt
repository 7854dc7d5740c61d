/*
 * Copies two raw mask resources into the app's private files directory and exports that directory
 * through environment variables before any UI is built, then hands the full mask paths to the
 * navigation graph. The Compose content keeps its state holders (current route, tab index,
 * options-menu info) in setContent and starts LaunchedEffect blocks that connect them and the
 * NavHostController to MainViewModel. The scaffold content, bottom bar, options overlay and
 * snackbar all read that shared state. A biometric prompt opens whenever the view model's flag
 * turns true, and timeout, lockout or cancel errors finish the activity.
 */
package com.elmezo.papaya.ui.main

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.system.ErrnoException
import android.system.Os
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color.Companion.White
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.core.content.ContextCompat
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewManagerFactory
import com.elmezo.papaya.R
import com.elmezo.papaya.data.model.JournalEntryMenuOptionModel
import com.elmezo.papaya.data.model.JournalEntryOptionsMenuInfoModel
import com.elmezo.papaya.data.model.JournalEntryOptionsMenuStateModel.Collapsed
import com.elmezo.papaya.data.model.PapayaRoute
import com.elmezo.papaya.data.model.analytics.AnalyticsScreenModel
import com.elmezo.papaya.ui.theme.Blue
import com.elmezo.papaya.ui.theme.DarkBlue
import com.elmezo.papaya.ui.theme.ElmezoHealthTheme
import com.elmezo.papaya.ui.theme.OrangeNewContentTab
import com.elmezo.papaya.ui.theme.HorizontalPadding
import com.elmezo.papaya.ui.theme.IconSizeSmall
import com.elmezo.papaya.ui.theme.Poppins
import com.elmezo.papaya.ui.theme.VerticalPadding
import com.elmezo.papaya.util.getContextWithSupportedLocale
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import kotlinx.coroutines.delay

/**
 * The lint suppression covers coroutine work started during composition; every view-model observer
 * below is launched from a LaunchedEffect inside setContent.
 */
@AndroidEntryPoint
@SuppressLint("CoroutineCreationDuringComposition")
class MainActivity : Hilt_MainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both copies run synchronously on the main thread before setContent, so the files already
        // exist when the navigation graph receives their paths; each call rewrites its file from
        // the raw resource.
        initResRawConfig(R.raw.front_mask, FRONT_MASK_FILE_NAME, FRONT_MASK_PATH_ENV_VAR)
        initResRawConfig(R.raw.back_mask, BACK_MASK_FILE_NAME, BACK_MASK_PATH_ENV_VAR)
        // These are full file paths, while the environment variables set above hold only the
        // directory.
        val frontMaskPath = File(this.filesDir, FRONT_MASK_FILE_NAME).path
        val backMaskPath = File(this.filesDir, BACK_MASK_FILE_NAME).path
        setContent {
            val navController = rememberNavController()
            val scaffoldState = rememberScaffoldState()
            val startDestination = PapayaRoute.Splash.name
            // Starts at Splash to match startDestination; the same holder goes to
            // observeNavigation and to the scaffold content, so both see one value.
            val currentRoute = remember { mutableStateOf<PapayaRoute>(PapayaRoute.Splash) }
            // Tab index 0 (journal) is the initial selection; this holder is shared with the
            // bottom bar through the scaffold content.
            val tabIndex = remember { mutableIntStateOf(TAB_JOURNAL) }
            val newsNewContent = mainViewModel.newsNewContentFlow.collectAsState()
            val surveysNewContent = mainViewModel.surveysNewContentFlow.collectAsState()
            val shouldShowKonfetti = mainViewModel.readShouldShowKonfetti.collectAsState()
            val shouldShowBiometricAuth by mainViewModel.readShouldShowBiometricAuth.collectAsState()
            // Starts from a default model; observeMenuInfo and the overlay's onMenuInfoUpdated
            // callback both go through this one holder.
            val journalEntryOptionsMenuInfoState = remember {
                mutableStateOf(JournalEntryOptionsMenuInfoModel())
            }

            // Keyed on the flag, so the prompt opens once each time the flag turns true.
            LaunchedEffect(shouldShowBiometricAuth) {
                if (shouldShowBiometricAuth) showBiometricPrompt()
            }

            // Keyed on the controller, so observation restarts only if a different
            // NavHostController is remembered.
            LaunchedEffect(navController) {
                mainViewModel.observeNavigation(navController, currentRoute)
            }

            // Unit-keyed effects run once when this composition starts and are cancelled when it
            // leaves.
            LaunchedEffect(Unit) {
                mainViewModel.observeMenuInfo(journalEntryOptionsMenuInfoState)
            }

            LaunchedEffect(Unit) {
                mainViewModel.observeRoute(navController)
            }

            // The notifications permission is asked only when the code requests it.
            LaunchedEffect(Unit) {
                MainActivityOnCreateNotificationsPermission(this@MainActivity).invoke()
            }

            LaunchedEffect(Unit) {
                observeAppRating(this@MainActivity)
            }

            // The scaffold-content builder returns a composable that is invoked at once with the
            // trailing parentheses.
            ElmezoHealthTheme {
                MainActivityOnCreateScaffoldContent(scaffoldState, this@MainActivity, tabIndex,
                    currentRoute, newsNewContent, surveysNewContent, navController,
                    startDestination, frontMaskPath, backMaskPath,
                    journalEntryOptionsMenuInfoState, shouldShowKonfetti)()
            }
        }
    }

    /**
     * Wrapping the base context here, before any resource lookup, makes getString and
     * stringResource resolve against the supported locale.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.getContextWithSupportedLocale())
    }

    /**
     * Asks the Play review API for a ReviewInfo asynchronously and launches the review flow only
     * if that request succeeds. On failure the stack trace is printed only when the exception is a
     * ReviewException; other failures pass silently and the activity goes on.
     */
    fun showAppRating() {
        val manager = ReviewManagerFactory.create(this)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We got the ReviewInfo object
                val reviewInfo = task.result
                // The result of launchReviewFlow is not observed, so this method reports nothing
                // back.
                manager.launchReviewFlow(this, reviewInfo)
            } else {
                // There was some problem, continue regardless of the result.
                val reviewException = task.exception as? ReviewException
                reviewException?.printStackTrace()
            }
        }
    }

    /**
     * Full-screen overlay for the journal-entry options menu; it never changes state itself but
     * reports a Collapsed copy of the model through onMenuInfoUpdated, and the caller stores it.
     * When expanded, a blue circle grows from model.centerPosition and the close button plus
     * options appear, right-aligned, at model.buttonPosition.y.
     */
    @Composable
    fun JournalEntryOptionsAnimation(
        model: JournalEntryOptionsMenuInfoModel,
        onMenuInfoUpdated: (JournalEntryOptionsMenuInfoModel) -> Unit,
        navController: NavHostController
    ) {
        val isExpanded = model.currentState.isExpanded
        // One transition drives radius, option alpha and icon rotation, so all three animate
        // together whenever currentState changes.
        val transition = updateTransition(targetState = model.currentState, label = "")
        // Radius animates between 0 and 1800 px with the transition's default spec.
        val circleRadius by transition.animateFloat(label = "") { state ->
            if (state.isExpanded) 1800f else 0f
        }
        val backgroundColor by animateColorAsState(
            targetValue = if (isExpanded) White else Blue,
            label = ""
        )
        // Fades the option labels and icons with a default tween, from 0 when collapsed to 1 when
        // expanded.
        val alpha by transition.animateFloat(transitionSpec = { tween() }, label = "") { state ->
            if (state.isExpanded) 1f else 0f
        }
        val iconTint by animateColorAsState(targetValue = if (isExpanded) Blue else White,
            label = "")
        // Turns the close icon from 0 to 45 degrees while expanding.
        val iconRotation by transition.animateFloat(label = "") { state ->
            if (state.isExpanded) 45f else 0f
        }
        // zIndex 1 draws the overlay above siblings; the click has no indication, so collapsing by
        // a tap shows no ripple.
        Box(
            Modifier
                .zIndex(1f)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { onMenuInfoUpdated(model.copy(currentState = Collapsed)) }
        ) {
            // When collapsed the Canvas shrinks to zero size, so it draws nothing and catches no
            // taps; when expanded it fills the screen and any tap on it collapses the menu.
            Canvas(
                Modifier
                    .fillMaxSize(if (!isExpanded) 0f else 1f)
                    .pointerInput(Unit) {
                        detectTapGestures { onMenuInfoUpdated(model.copy(currentState = Collapsed)) }
                    }
            ) {
                drawCircle(color = Blue, radius = circleRadius, center = model.centerPosition)
            }
            // The button's y value is applied as dp, so a y of 600 places the column 600.dp down.
            Column(
                modifier = Modifier
                    .offset(y = model.buttonPosition.y.dp)
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.End
            ) {
                // The close button and options exist only while expanded; collapsing removes them
                // from composition at once.
                if (isExpanded) {
                    // The two size calls apply in order: a 32dp circle background, then the icon
                    // area is constrained to IconSizeSmall.
                    IconButton(
                        modifier = Modifier
                            .padding(horizontal = HorizontalPadding)
                            .size(32.dp)
                            .background(backgroundColor, CircleShape)
                            .size(IconSizeSmall),
                        enabled = true,
                        interactionSource = remember { MutableInteractionSource() },
                        onClick = { onMenuInfoUpdated(model.copy(currentState = Collapsed)) }) {
                        Icon(Icons.Default.Close, null, Modifier.rotate(iconRotation), tint = iconTint)
                    }
                    // Options keep the model's list order, each preceded by a VerticalPadding
                    // spacer.
                    model.options.forEach { journalEntryMenuOptionModel ->
                        Spacer(Modifier.height(VerticalPadding))
                        JournalEntryMenuOption(journalEntryMenuOptionModel, alpha) {
                            // The collapse is reported before navigating, so the overlay is
                            // already closed when the new destination shows.
                            onMenuInfoUpdated(model.copy(currentState = Collapsed))
                            navController.navigate(it.route)
                        }
                    }
                }
            }
        }
    }

    /**
     * One menu row: the label is upper-cased, text and icon share the overlay's alpha, and a click
     * anywhere on the row hands this model back to the caller.
     */
    @Composable
    private fun JournalEntryMenuOption(
        model: JournalEntryMenuOptionModel,
        alpha: Float,
        onOptionClicked: (JournalEntryMenuOptionModel) -> Unit
    ) {
        Row(
            modifier = Modifier
                .padding(end = 12.dp)
                .clickable { onOptionClicked(model) },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier
                    .alpha(alpha)
                    .padding(end = 12.dp),
                text = model.label.uppercase(),
                color = White,
                fontSize = 16.sp,
                fontFamily = Poppins,
                fontWeight = FontWeight.SemiBold
            )
            Image(
                model.icon,
                null,
                Modifier.size(24.dp),
                alpha = alpha,
                colorFilter = ColorFilter.tint(White)
            )
        }
    }

    /**
     * Hosts the navigation graph at full size; the graph builder gets both mask paths, a literal 0
     * and bottomPadding.value, which is the bare dp number as a Float (80.dp gives 80f).
     */
    @Composable
    internal fun PapayaNavHostController(
        bottomPadding: Dp,
        navController: NavHostController,
        startDestination: String,
        frontMaskPath: String,
        backMaskPath: String
    ) {
        NavHost(
            navController = navController,
            startDestination = startDestination,
            modifier = Modifier.fillMaxSize()
        ) {
            PapayaNavGraphBuilder(navController, frontMaskPath, backMaskPath, 0, bottomPadding.value)
                .invoke(this)
        }
    }

    /**
     * Five tabs whose names and icons sit in the same order as the TAB_ constants, so one index
     * picks the label, the icon and the route. The selected index is hoisted: this composable only
     * reads tabIndex and reports changes through updateTabIndex.
     */
    @Composable
    fun PapayaBottomBar(
        newsNewContent: Boolean, surveysNewContent: Boolean,
        tabIndex: Int, updateTabIndex: (Int) -> Unit, onTabClicked: (PapayaRoute) -> Unit
    ) {
        val tabNames = listOf(
            stringResource(R.string.tab_name_journal), stringResource(R.string.tab_name_reports),
            stringResource(R.string.tab_name_news), stringResource(R.string.tab_name_resources),
            stringResource(R.string.tab_name_surveys)
        )
        val tabIcons = listOf(
            painterResource(R.drawable.ic_journal), painterResource(R.drawable.ic_reports),
            painterResource(R.drawable.ic_research), painterResource(R.drawable.ic_resources),
            painterResource(R.drawable.ic_tab_surveys)
        )
        // Modifier order matters: navigation-bar inset first, then the 24/16 dp outer margin, then
        // a 56 dp pill clipped to a circle shape and filled, then 12 dp inner padding.
        Row(
            modifier = Modifier
                .windowInsetsPadding(
                    WindowInsets.navigationBars.only(WindowInsetsSides.Bottom)
                )
                .padding(horizontal = 24.dp, vertical = 16.dp)
                .fillMaxWidth()
                .height(56.dp)
                .clip(CircleShape)
                .background(DarkBlue)
                .padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The selected tab is drawn at full alpha and the others at 0.3.
            tabNames.forEachIndexed { index, tabName ->
                val selected = tabIndex == index
                Column(modifier = Modifier
                    .weight(1f)
                    .alpha(if (selected) 1.0f else 0.3f)
                    .selectable(
                        selected = selected,
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false, color = White),
                        enabled = true,
                        role = Role.Tab,
                        onClick = {
                            if (tabIndex != index) {
                                // A tap on the current tab does nothing; otherwise the index
                                // updates first and the route is reported. Index 2 maps to News,
                                // and index 0 or any unmatched value falls to Journal.
                                updateTabIndex(index)
                                onTabClicked(
                                    when (index) {
                                        TAB_REPORTS -> PapayaRoute.Reports
                                        TAB_NEWS -> PapayaRoute.News
                                        TAB_RESOURCES -> PapayaRoute.Resources
                                        TAB_SURVEYS -> PapayaRoute.Surveys
                                        else -> PapayaRoute.Journal
                                    }
                                )
                            }
                        }
                    ),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    Box(
                        modifier = Modifier.size(28.dp)
                    ) {
                        Icon(
                            modifier = Modifier
                                .size(20.dp)
                                .align(Alignment.Center),
                            painter = tabIcons[index],
                            contentDescription = null,
                            tint = White
                        )
                        // Only the news and surveys tabs can show a new-content badge, each driven
                        // by its own flag.
                        if ((index == TAB_NEWS && newsNewContent) ||
                            (index == TAB_SURVEYS && surveysNewContent)
                        ) {
                            // Layered rings: a 14 dp DarkBlue circle, 3 dp inset to an 8 dp white
                            // circle, then 1 dp inset to a 6 dp orange dot, pinned to the icon
                            // box's top-end corner.
                            Box(
                                modifier = Modifier
                                    .size(14.dp)
                                    .align(Alignment.TopEnd)
                                    .background(DarkBlue, CircleShape)
                                    .padding(3.dp)
                                    .background(White, CircleShape)
                                    .padding(1.dp)
                                    .background(OrangeNewContentTab, CircleShape)
                            )
                        }
                    }
                    // At 8 sp the label is one line and ellipsized if the tab is too narrow.
                    Text(
                        text = tabName,
                        color = White,
                        fontSize = 8.sp,
                        fontFamily = Poppins,
                        fontWeight = FontWeight.Normal,
                        lineHeight = 10.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }
    }

    /**
     * The tab constants must match the list order in PapayaBottomBar; the file and variable names
     * pair each raw mask with the environment variable initResRawConfig sets for it.
     */
    companion object {
        private const val TAG = "MainActivity"
        private const val FRONT_MASK_FILE_NAME = "front_mask.pgm"
        private const val BACK_MASK_FILE_NAME = "back_mask.pgm"
        private const val TAB_JOURNAL = 0
        private const val TAB_REPORTS = 1
        private const val TAB_NEWS = 2
        private const val TAB_RESOURCES = 3
        private const val TAB_SURVEYS = 4
        private const val BACK_MASK_PATH_ENV_VAR = "BACK_MASK_PATH"
        private const val FRONT_MASK_PATH_ENV_VAR = "FRONT_MASK_PATH"
    }

    /**
     * Shows the view model's current snackbar message at the bottom of the screen, sliding it in
     * and out over 250 ms with linear easing, and dismisses it through the view model after 3500
     * ms.
     */
    @Composable
    fun BottomSnackbar() {
        val snackbarMessageState by mainViewModel.readSnackbarMessageFlow.collectAsState()
        // -1 marks "no resource" when the message is null, so the texts below are only looked up
        // for a real message.
        val snackbarMessage = snackbarMessageState?.titleRes ?: -1
        val snackbarDetail = snackbarMessageState?.messageRes ?: -1

        snackbarMessageState?.let {
            // Keyed on Unit inside let, the timer starts when the message turns non-null and is
            // cancelled if it turns null first; swapping one non-null message for another does not
            // restart it.
            LaunchedEffect(Unit) {
                delay(3500)
                mainViewModel.dismissJournalEntrySnackbar()
            }
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .zIndex(1f),
            contentAlignment = Alignment.BottomCenter
        ) {
            AnimatedVisibility(
                visible = snackbarMessageState != null,
                enter = slideInVertically(
                    animationSpec = tween(
                        durationMillis = 250,
                        easing = LinearEasing
                    ),
                    initialOffsetY = { it }
                ),
                exit = slideOutVertically(
                    animationSpec = tween(
                        durationMillis = 250,
                        easing = LinearEasing
                    ),
                    targetOffsetY = { it }
                )
            ) {
                // The resource ids fall back to -1 once the message is dismissed
                if (snackbarMessage != -1 && snackbarDetail != -1) {
                    // Outer 16 dp padding acts as a margin around the rounded background; the
                    // inner 16 dp pads the texts inside it.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp)
                            .background(DarkBlue, RoundedCornerShape(16.dp))
                            .padding(16.dp)
                    ) {
                        Text(
                            text = getString(snackbarMessage),
                            color = White,
                            fontFamily = Poppins,
                            fontWeight = FontWeight.SemiBold
                        )
                        Text(
                            text = getString(snackbarDetail),
                            color = White,
                            fontFamily = Poppins
                        )
                    }
                }
            }
        }
    }

    /**
     * Logs the biometric screen view, then shows a prompt that allows only strong biometrics.
     * Callbacks run on the main executor. Only the error callback is overridden, so a successful
     * authentication triggers nothing in this method.
     */
    private fun showBiometricPrompt() {
        val executor = ContextCompat.getMainExecutor(this)

        mainViewModel.logScreenView(AnalyticsScreenModel.AppBiometricAuthScreen)
        // BiometricPrompt requires a negative button when device credentials are not among the
        // allowed authenticators.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.biometric_auth_prompt_title))
            .setSubtitle(getString(R.string.biometric_auth_prompt_message))
            .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
            .setNegativeButtonText(getString(R.string.biometric_auth_prompt_action))
            .build()

        // The prompt is bound to this activity, so it needs the activity to be in a usable state
        // when authenticate is called.
        val biometricPrompt = BiometricPrompt(
            this,
            executor,
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(
                    errorCode: Int, errString: CharSequence
                ) {
                    super.onAuthenticationError(errorCode, errString)
                    // Timeout, cancel, negative button and lockout close the activity; other
                    // errors, such as no enrolled biometrics, leave it open.
                    if (errorCode == BiometricPrompt.ERROR_TIMEOUT
                        || errorCode == BiometricPrompt.ERROR_LOCKOUT
                        || errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT
                        || errorCode == BiometricPrompt.ERROR_CANCELED
                        || errorCode == BiometricPrompt.ERROR_USER_CANCELED
                        || errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON
                    ) {
                        finish()
                    }
                }
            })

        biometricPrompt.authenticate(promptInfo)
    }

    /**
     * Copies the raw resource into filesDir, then sets the environment variable to the directory's
     * absolute path, overwriting any earlier value. The copy swallows its own I/O errors, so the
     * log line appears even when nothing was written; an ErrnoException from setenv is printed and
     * ignored.
     */
    private fun initResRawConfig(rawResource: Int, fileName: String, envPathVar: String) {
        copyFileFromResToFilesDir(rawResource, fileName)
        Log.d(TAG, "Config file: $fileName copied to $filesDir")
        try {
            Os.setenv(envPathVar, this.filesDir.absolutePath, true)
        } catch (e: ErrnoException) {
            e.printStackTrace()
        }
    }

    /**
     * Streams the raw resource into a private file in chunks until read returns -1. openFileOutput
     * in MODE_PRIVATE replaces any existing file, and a missing resource id throws from
     * openRawResource outside the try block.
     */
    private fun copyFileFromResToFilesDir(fromResId: Int, toFile: String) {
        val resources = resources
        val inputStream = resources.openRawResource(fromResId)
        // 1024 * 4 gives a 4096-byte buffer; the last chunk writes only bytesRead bytes, not the
        // whole buffer.
        val bufferSize = 1024 * 4
        val buffer = ByteArray(bufferSize)
        try {
            val outputStream = this.openFileOutput(toFile, Context.MODE_PRIVATE)
            var bytesRead = inputStream.read(buffer)
            while (bytesRead != -1) {
                outputStream.write(buffer, 0, bytesRead)
                bytesRead = inputStream.read(buffer)
            }
            outputStream.close()
            inputStream.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * viewModels() creates the activity-scoped view model lazily on first access, inside
     * setContent, and keeps it across configuration changes.
     */
    internal val mainViewModel: MainViewModel by viewModels()
}
