/*
 * Runs a multi-page journal reminder flow in Compose, with the page state owned by
 * JournalReminderFlowViewModel. The screen collects readReminderPageFlow to choose the toolbar
 * title and the page body, which crossfades between pages. It collects readReminderPageInfoFlow to
 * drive the bottom row of back arrow, progress bar and forward arrow. Taps call back into the view
 * model, which changes pages, requests the notification permission and is told when the last page
 * is confirmed. Only the last step calls the NavController. The previously-declined page opens the
 * system settings screen for this app directly through an Intent.
 */
package com.elmezo.papaya.ui.journal.reminder

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.elmezo.papaya.R
import com.elmezo.papaya.ui.custom.ButtonType
import com.elmezo.papaya.ui.custom.PapayaButton
import com.elmezo.papaya.ui.custom.PapayaToolbar
import com.elmezo.papaya.ui.theme.DarkBlue
import com.elmezo.papaya.ui.theme.PinkSymptom
import com.elmezo.papaya.ui.theme.Purple
import com.elmezo.papaya.ui.theme.UltraDarkBlue
import com.elmezo.papaya.ui.theme.UltraDarkBlue80
import com.elmezo.papaya.ui.theme.Poppins
import com.elmezo.papaya.util.returnWithoutLoggingScreenEvent
import nl.dionsegijn.konfetti.compose.KonfettiView
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter

/**
 * Lays out the pinned toolbar, a scrollable body that takes the leftover height, and the
 * navigation row pinned at the bottom. The flow state lives in the view model, so this function
 * keeps no state of its own.
 */
@Composable
fun JournalReminderFlowScreen(
    viewModel: JournalReminderFlowViewModel,
    navController: NavController,
) {
    // Each emission of the page state recomposes both the toolbar title and the crossfaded body,
    // so the two always show the same page.
    val journalReminderPage by viewModel.readReminderPageFlow.collectAsState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PapayaToolbar(journalReminderPage.pageTitleRes)
        // Without weight(1f) the scrolling body would not be limited to the height left over, and
        // NavigationControllers could be pushed off screen.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The content lambda receives the page it is drawing as it, which during a fade may be
            // the outgoing page. That is why the body and the logging effect use it rather than
            // journalReminderPage.
            Crossfade(
                targetState = journalReminderPage,
                modifier = Modifier.weight(1f),
                label = ""
            ) {
                // The first true flag wins, so order matters if a page sets more than one. If no
                // flag is true, the page gets an empty body but still logs its screen.
                when {
                    it.isBenefits -> BenefitsScreen()
                    it.isPrePermissions -> PrePermissionsScreen(viewModel)
                    it.isAllSet -> AllSetScreen(viewModel)
                    it.isPermissionDeclined -> PermissionDeclinedScreen()
                    it.isPermissionPreviouslyDeclined -> PermissionPreviouslyDeclinedScreen()
                }
                // This runs once when a page's content enters composition, not on every
                // recomposition, so the outgoing page is not logged again during the fade.
                LaunchedEffect(it) {
                    viewModel.logScreenViewEvent(it.screen)
                }
            }
        }
        // Placed outside the scrolling column so the arrows and progress bar stay visible however
        // long the page text is.
        NavigationControllers(viewModel, navController)
    }
}

/**
 * Shows a static heading and four title/message pairs with no buttons; the user leaves this page
 * only through the bottom navigation row.
 */
@Composable
private fun BenefitsScreen() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PageTitleView(stringResource(R.string.journal_reminder_benefits_title))
        Spacer(Modifier.height(8.dp))
        TitleMessageView(
            stringResource(R.string.journal_reminder_benefits_title_item_one),
            stringResource(R.string.journal_reminder_benefits_message_item_one),
        )
        TitleMessageView(
            stringResource(R.string.journal_reminder_benefits_title_item_two),
            stringResource(R.string.journal_reminder_benefits_message_item_two),
        )
        TitleMessageView(
            stringResource(R.string.journal_reminder_benefits_title_item_three),
            stringResource(R.string.journal_reminder_benefits_message_item_three),
        )
        TitleMessageView(
            stringResource(R.string.journal_reminder_benefits_title_item_four),
            stringResource(R.string.journal_reminder_benefits_message_item_four),
        )
    }
}

/**
 * Heading style shared by the benefits, pre-permissions and all-set pages; the declined pages
 * start with plain MessageView text instead.
 */
@Composable
private fun PageTitleView(title: String) {
    Text(
        title,
        color = DarkBlue,
        fontSize = 22.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = Poppins
    )
}

/**
 * The modifier comes first with a default, so callers name the message argument. A 15sp line
 * height on 14sp text keeps wrapped lines tight.
 */
@Composable
private fun MessageView(
    modifier: Modifier = Modifier,
    message: String,
) {
    Text(
        message,
        modifier = modifier,
        color = DarkBlue,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = Poppins,
        lineHeight = 15.sp,
    )
}

/**
 * Emits two sibling Texts into the caller's Column rather than wrapping them. The 16dp top padding
 * separates one pair from the next, and the 2dp padding keeps the message close to its title.
 */
@Composable
private fun TitleMessageView(
    title: String,
    message: String,
) {
    Text(
        title,
        modifier = Modifier.padding(top = 16.dp),
        color = DarkBlue,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = Poppins,
    )
    MessageView(
        modifier = Modifier.padding(top = 2.dp), message = message
    )
}

/**
 * The only page with its own action buttons: one starts the permission request, the other skips
 * ahead exactly as the forward arrow does.
 */
@Composable
private fun PrePermissionsScreen(
    model: JournalReminderFlowViewModel,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PageTitleView(stringResource(R.string.journal_reminder_pre_permissions_title))
        Spacer(Modifier.height(8.dp))
        TitleMessageView(
            stringResource(R.string.journal_reminder_pre_permissions_title_item_one),
            stringResource(R.string.journal_reminder_pre_permissions_message_item_one),
        )
        TitleMessageView(
            stringResource(R.string.journal_reminder_pre_permissions_title_item_two),
            stringResource(R.string.journal_reminder_pre_permissions_message_item_two),
        )
        // Takes the remaining height of this column so the two buttons sit below the explanatory
        // text, toward the bottom.
        Spacer(Modifier.weight(1f))
        PapayaButton(
            modifier = Modifier.fillMaxWidth(),
            textRes = R.string.journal_reminder_pre_permissions_enable_notifications
        ) {
            // Only asks the view model. This screen does not observe the permission result itself;
            // any page change comes back through readReminderPageFlow.
            model.requestNotificationsPermission()
        }
        PapayaButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp),
            type = ButtonType.Outlined,
            textRes = R.string.journal_reminder_pre_permissions_maybe_later,
            textColor = Color(DarkBlue.value),
        ) {
            // The same call as the forward arrow, so choosing later just advances the flow without
            // requesting anything.
            model.goToNextPage()
        }
    }
}

/**
 * A Box stacks the confetti over the text so the particles fall across the message rather than
 * pushing it down.
 */
@Composable
private fun AllSetScreen(model: JournalReminderFlowViewModel) {
    // The flag is read from the view model, so whether the confetti plays is decided there and not
    // by this page.
    val shouldShowKonfetti by model.readShouldShowKonfetti.collectAsState()
    Box(modifier = Modifier) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            PageTitleView(stringResource(R.string.journal_reminder_all_set_title))
            Text(
                stringResource(R.string.journal_reminder_all_set_message),
                modifier = Modifier.padding(top = 24.dp),
                color = DarkBlue,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = Poppins,
                lineHeight = 16.sp,
            )
        }
        // The confetti view exists only while the flag is true. When the flag turns false, the
        // view leaves composition and the animation stops.
        if (shouldShowKonfetti) {
            // Konfetti takes ARGB Ints, hence the toArgb calls. The emitter runs for 1500 ms at 40
            // per second, about 60 pieces, from the horizontal centre and 20% down from the top of
            // this view.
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
                            Purple.toArgb()
                        ),
                        emitter = Emitter(duration = 1500).perSecond(40),
                        position = Position.Relative(0.5, 0.2)
                    )
                ),
            )
        }
    }
}

/**
 * Six stacked messages and no button. The user continues or leaves only through the bottom
 * navigation row.
 */
@Composable
private fun PermissionDeclinedScreen() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        MessageView(
            message = stringResource(R.string.journal_reminder_permission_declined_message)
        )
        MessageView(
            modifier = Modifier.padding(top = 16.dp),
            message = stringResource(R.string.journal_reminder_permission_declined_message_item_one)
        )
        MessageView(
            modifier = Modifier.padding(top = 16.dp),
            message = stringResource(R.string.journal_reminder_permission_declined_message_item_two)
        )
        MessageView(
            modifier = Modifier.padding(top = 16.dp),
            message = stringResource(R.string.journal_reminder_permission_declined_message_item_three)
        )
        MessageView(
            modifier = Modifier.padding(top = 16.dp),
            message = stringResource(R.string.journal_reminder_permission_declined_message_item_four)
        )
        MessageView(
            modifier = Modifier.padding(top = 16.dp),
            message = stringResource(R.string.journal_reminder_permission_declined_message_item_five)
        )
    }
}

/**
 * Unlike the plain declined page, this one adds a button that opens this app's page in system
 * settings, where the user can change the notification setting themselves.
 */
@Composable
private fun PermissionPreviouslyDeclinedScreen() {
    // Captured during composition because the click lambda below runs outside composition and
    // cannot read LocalContext itself.
    val context = LocalContext.current
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        MessageView(
            message = stringResource(R.string.journal_reminder_permission_previously_declined_message),
        )
        MessageView(
            modifier = Modifier.padding(top = 16.dp),
            message = stringResource(R.string.journal_reminder_permission_previously_declined_message_item_one)
        )
        MessageView(
            modifier = Modifier.padding(top = 16.dp),
            message = stringResource(R.string.journal_reminder_permission_previously_declined_message_item_two)
        )
        MessageView(
            modifier = Modifier.padding(top = 16.dp),
            message = stringResource(R.string.journal_reminder_permission_previously_declined_message_item_three)
        )
        MessageView(
            modifier = Modifier.padding(top = 16.dp),
            message = stringResource(R.string.journal_reminder_permission_previously_declined_message_item_four)
        )
        MessageView(
            modifier = Modifier.padding(top = 16.dp),
            message = stringResource(R.string.journal_reminder_permission_previously_declined_message_item_five)
        )
        PapayaButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp),
            textRes = R.string.journal_reminder_permission_previously_declined_message_open_settings
        ) {
            // The package URI, package:<packageName>, points the details settings screen at this
            // app rather than a generic list.
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.fromParts("package", context.packageName, null)
            }
            context.startActivity(intent)
        }
    }
}

/**
 * Draws the back arrow (or an equal spacer), a progress track and the forward/checkmark arrow.
 * Every value shown comes from readReminderPageInfoFlow.
 */
@Composable
private fun NavigationControllers(model: JournalReminderFlowViewModel, controller: NavController) {
    // Remembered so it survives recomposition. Both arrows share it with indication = null, so
    // taps show no ripple.
    val noRippleInteractionSource = remember { MutableInteractionSource() }
    val reminderPageInfo by model.readReminderPageInfoFlow.collectAsState()
    // Bottom navigation-bar insets are applied first, so the 24dp bottom padding is added above
    // the system bar rather than overlapping it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom))
            .padding(start = 32.dp, top = 8.dp, end = 32.dp, bottom = 24.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // On the first page a 64dp Spacer replaces the back arrow, so the progress track and
        // forward arrow do not shift sideways between pages.
        if (!reminderPageInfo.isFirstPage) {
            // Reuses the forward arrow drawable turned 180 degrees, so back and forward always
            // match in style.
            Image(
                painter = painterResource(R.drawable.ic_arrow_forward),
                contentDescription = null,
                modifier = Modifier
                    .size(64.dp)
                    .rotate(180f)
                    .clickable(interactionSource = noRippleInteractionSource, indication = null) { model.goToPreviousPage() },
                colorFilter = ColorFilter.tint(UltraDarkBlue)
            )
        } else {
            Spacer(modifier = Modifier.size(64.dp))
        }
        // The outer Box is the outline track. weight(1f) gives it the width between the two 64dp
        // icons, and padding comes before border, so the outline is drawn 48dp in from each side.
        Box(
            modifier = Modifier
                .height(12.dp)
                .weight(1f)
                .padding(horizontal = 48.dp)
                .border(width = 1.dp, color = UltraDarkBlue80, shape = CircleShape)
        ) {
            // progress is a fraction of the track. With a 200dp inner width, 0.25 fills 50dp, and
            // moving to 0.5 animates the width to 100dp because animateContentSize sits before the
            // size modifiers.
            Box(
                modifier = Modifier
                    .animateContentSize()
                    .fillMaxHeight()
                    .fillMaxWidth(reminderPageInfo.progress)
                    .background(UltraDarkBlue80, CircleShape),
            )
        }
        // The same slot shows a forward arrow on every page except the last, where a checkmark
        // signals that tapping finishes the flow.
        Image(
            painter = painterResource(
                if (!reminderPageInfo.isLastPage) R.drawable.ic_arrow_forward else R.drawable.ic_checkmark
            ),
            contentDescription = null,
            modifier = Modifier
                .size(64.dp)
                .clickable(interactionSource = noRippleInteractionSource, indication = null) {
                    // reminderPageInfo is a delegated State, so the branch uses the page info
                    // current at tap time, not at the time the lambda was built.
                    if (reminderPageInfo.isLastPage) {
                        // The view model is notified before the NavController helper is called, so
                        // its handling runs while this screen is still on the back stack.
                        model.onLastPageReached()
                        controller.returnWithoutLoggingScreenEvent()
                    } else {
                        model.goToNextPage()
                    }
                },
            colorFilter = ColorFilter.tint(UltraDarkBlue)
        )
    }
}
