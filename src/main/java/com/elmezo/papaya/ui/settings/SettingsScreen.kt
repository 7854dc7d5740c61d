/*
 * Builds the settings screen as one scrolling white card that reads three on/off preferences from
 * the view model's state flows and sends every user change straight back to view model methods,
 * keeping no local copy of those values. From top to bottom the card holds template deletion rows,
 * a research participation switch with explanatory text, a biometric authentication switch that
 * appears only when the device supports strong biometrics, four full-width entries and a centered
 * version label. GeneralSettingOption and ClickableOption are the shared row builders: the first
 * pairs a label with a delete icon, and the second renders a tappable centered title. Three
 * entries open fixed addresses through the openUrl extension, and the permissions entry opens the
 * system's app details page for this package.
 */
package com.elmezo.papaya.ui.settings

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.biometric.BiometricManager
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.elmezo.papaya.R
import com.elmezo.papaya.ui.custom.PapayaDivider
import com.elmezo.papaya.ui.custom.PapayaToolbar
import com.elmezo.papaya.ui.theme.DarkGray
import com.elmezo.papaya.ui.theme.Gray
import com.elmezo.papaya.ui.theme.LightGray
import com.elmezo.papaya.ui.theme.Poppins
import com.elmezo.papaya.ui.theme.ToggleGreen
import com.elmezo.papaya.ui.theme.WhiteBackground
import com.elmezo.papaya.util.openUrl
import com.elmezo.papaya.util.returnWithoutLoggingScreenEvent

/**
 * Apart from remembered values, the screen holds no state of its own. Every toggle value comes
 * from the view model, and every action calls back into it or into the platform, so recomposition
 * depends only on the three collected flows.
 */
@Composable
fun SettingsScreen(viewModel: SettingsViewModel, navController: NavController) {
    // The same context serves the biometric lookup, the link handlers and the permissions intent,
    // and those click lambdas capture it from here.
    val context = LocalContext.current

    // Both remembered values are computed on first composition and kept across recompositions, so
    // toggling a switch does not rerun the capability check. The check runs again only if the
    // screen leaves composition and enters it again.
    val biometricManager = remember { BiometricManager.from(context) }
    // The security section is only shown when strong biometrics are available
    val canAuthenticate = remember { biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS }

    // collectAsState without an initial value needs a StateFlow, so each switch starts from the
    // flow's current value and the screen recomposes whenever the view model emits a new one.
    val participateInResearch by viewModel.readParticipateInResearchFlow.collectAsState()
    val isBiometricAuthEnabled by viewModel.readBiometricAuthEnabledFlow.collectAsState()
    val isToastAnalyticsEnabled by viewModel.readToastAnalyticsEnabledFlow.collectAsState()

    Column(modifier = Modifier.fillMaxSize()) {
        // The trailing lambda is the toolbar's back action, and it navigates through the
        // returnWithoutLoggingScreenEvent extension on the NavController.
        PapayaToolbar(titleRes = R.string.toolbar_title_settings, showBackButton = true) {
            navController.returnWithoutLoggingScreenEvent()
        }
        // The outer column owns the scroll state and the page background. Its 16dp padding is
        // applied after verticalScroll, so the padding sits inside the scrolling content and moves
        // with it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(WhiteBackground)
                .verticalScroll(rememberScrollState())
                .padding(16.dp)
        ) {
            // Modifier order matters here. The bottom navigation-bar inset comes before the
            // rounded white background, so the inset space stays outside the card, and the final
            // 16dp padding spaces the content inside the card.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom))
                    .background(Color.White, RoundedCornerShape(12.dp))
                    .padding(16.dp)
            ) {
                Text(
                    text = stringResource(id = R.string.settings_screen_label_general_settings),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = Poppins,
                    color = Color.DarkGray
                )
                Spacer(modifier = Modifier.height(16.dp))
                // Each delete row calls its view model method on a single tap of the icon, with no
                // confirmation step on this screen.
                GeneralSettingOption(
                    optionTextRes = R.string.settings_screen_label_delete_template_symptom,
                    onDeleteClicked = {
                        viewModel.deleteSymptomTemplateEntry()
                    }
                )
                Spacer(modifier = Modifier.height(16.dp))
                GeneralSettingOption(
                    optionTextRes = R.string.settings_screen_label_delete_template_trigger,
                    onDeleteClicked = {
                        viewModel.deleteTriggerTemplateEntry()
                    }
                )
                Spacer(modifier = Modifier.height(16.dp))
                GeneralSettingOption(
                    optionTextRes = R.string.settings_screen_label_delete_template_treatment,
                    onDeleteClicked = {
                        viewModel.deleteTreatmentTemplateEntry()
                    }
                )
                // The 24dp top padding on each section header is what separates it from the
                // section above, since no Spacer comes before it.
                Text(
                    text = stringResource(id = R.string.settings_screen_label_research_settings),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = Poppins,
                    color = DarkGray,
                    modifier = Modifier.padding(0.dp, 24.dp, 0.dp, 0.dp)
                )
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.padding(0.dp, 8.dp, 0.dp, 0.dp)
                ) {
                    Text(
                        text = stringResource(id = R.string.settings_screen_label_research_participation),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = Poppins,
                        color = DarkGray,
                        modifier = Modifier
                            .weight(1f)
                            .padding(0.dp, 0.dp, 16.dp, 0.dp)
                    )
                    // The switch is controlled: it shows participateInResearch and only forwards
                    // the tapped value. It visibly flips only after the view model pushes the new
                    // value into the flow, and if that never happens the switch stays where it
                    // was.
                    Switch(
                        checked = participateInResearch,
                        onCheckedChange = {
                            viewModel.updateParticipateInResearch(it)
                        },
                        colors = SwitchDefaults.colors(
                            checkedThumbColor = ToggleGreen,
                            uncheckedThumbColor = LightGray,
                            uncheckedTrackColor = LightGray,
                            uncheckedTrackAlpha = 0.5f
                        )
                    )
                }
                // This is the smaller grey note under the research switch, set at 12sp with a 14sp
                // line height.
                Text(
                    text = stringResource(id = R.string.settings_screen_label_information),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = Poppins,
                    color = Gray,
                    modifier = Modifier.padding(top = 12.dp),
                    lineHeight = 14.sp
                )
                // When canAuthenticate is false, the security header and switch are left out of
                // composition entirely. isBiometricAuthEnabled is still collected above but not
                // displayed.
                if (canAuthenticate) {
                    Text(
                        text = stringResource(id = R.string.settings_screen_label_security),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = Poppins,
                        color = Color.DarkGray,
                        modifier = Modifier.padding(0.dp, 24.dp, 0.dp, 0.dp)
                    )
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.padding(0.dp, 16.dp, 0.dp, 0.dp)
                    ) {
                        Text(
                            text = stringResource(id = R.string.settings_screen_label_biometric_auth),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = Poppins,
                            color = DarkGray,
                            modifier = Modifier
                                .weight(1f)
                                .padding(0.dp, 0.dp, 16.dp, 0.dp)
                        )
                        // This follows the same controlled pattern as the research switch: the
                        // checked state follows the flow, and taps go to
                        // updateBiometricAuthEnabled.
                        Switch(
                            checked = isBiometricAuthEnabled,
                            onCheckedChange = {
                                viewModel.updateBiometricAuthEnabled(it)
                            },
                            colors = SwitchDefaults.colors(
                                checkedThumbColor = ToggleGreen,
                                uncheckedThumbColor = LightGray,
                                    uncheckedTrackColor = LightGray,
                                uncheckedTrackAlpha = 0.5f
                            )
                        )
                    }
                }
                // Dividers between the entries are separate composables rather than part of
                // ClickableOption, so a new entry in this list needs its own divider placed beside
                // it.
                Spacer(modifier = Modifier.height(16.dp))
                // Each link handler passes a fixed address to the openUrl extension on the context
                // when tapped.
                ClickableOption(
                    R.string.settings_screen_label_terms_and_conditions,
                    onOptionClicked = {
                        context.openUrl("https://app-info.example/papaya/terms")
                    }
                )
                PapayaDivider()
                ClickableOption(
                    R.string.settings_screen_label_privacy_policy,
                    onOptionClicked = {
                        context.openUrl("https://app-info.example/papaya/privacy")
                    }
                )
                PapayaDivider()
                ClickableOption(
                    R.string.settings_screen_label_acknowledgments,
                    onOptionClicked = {
                        context.openUrl("https://app-info.example/papaya/acknowledgments")
                    }
                )
                PapayaDivider()
                // Uri.fromParts builds a package-scheme URI from this app's package name.
                // ACTION_APPLICATION_DETAILS_SETTINGS uses that URI to open the system details
                // page for this app, where its permissions can be changed.
                ClickableOption(
                    R.string.settings_screen_label_permissions,
                    onOptionClicked = {
                        val uri = Uri.fromParts("package", context.packageName, null)
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
                        context.startActivity(intent)
                    }
                )
                // stringResource substitutes the literal version string into the resource's format
                // placeholder, so the shown version is whatever literal is written in this call.
                Text(
                    text = stringResource(
                        id = R.string.settings_screen_label_version,
                        "1.4.0"
                    ),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = Poppins,
                    color = Gray,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(0.dp, 12.dp),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * In this label-plus-icon row, the label's weight(1f) takes all the width the icon leaves, which
 * pushes the icon to the end. The label's 16dp end padding keeps long text clear of the icon.
 */
@Composable
private fun GeneralSettingOption(optionTextRes: Int, onDeleteClicked: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
        Text(
            text = stringResource(id = optionTextRes),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = Poppins,
            color = DarkGray,
            modifier = Modifier
                .weight(1f)
                .padding(0.dp, 0.dp, 16.dp, 0.dp)
        )
        // size comes before clickable, so the tappable area is only the 16dp icon and not the
        // whole row. The tint recolors the drawable to the theme's DarkGray.
        Image(
            painter = painterResource(id = R.drawable.ic_delete),
            contentDescription = null,
            modifier = Modifier.size(16.dp).clickable { onDeleteClicked() },
            colorFilter = ColorFilter.tint(DarkGray)
        )
    }
}

/**
 * This builds a full-width centered entry. clickable is applied before padding, so the whole
 * padded area reacts to taps and shows the ripple, not only the text. For example, a one-line
 * title gets a touch target of about its text height plus 32dp.
 */
@Composable
private fun ClickableOption(textRes: Int, onOptionClicked: () -> Unit) {
    Text(
        text = stringResource(id = textRes),
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = Poppins,
        color = DarkGray,
        textAlign = TextAlign.Center,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = { onOptionClicked() })
            .padding(16.dp)
    )
}
