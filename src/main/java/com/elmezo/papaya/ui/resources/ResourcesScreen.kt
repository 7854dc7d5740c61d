/*
 * Draws the resources screen: a toolbar above a box whose content follows the tab held by
 * ResourcesViewModel, with a pill-shaped tab row drawn over that content. Flows from the view
 * model are collected as state and passed down with callbacks, so tab and filter changes go back
 * through the view model, whose flows then recompose the screen. The providers list carries a
 * filter panel laid over its top, and each list and the guide column begins with a spacer so its
 * content clears the overlays. The guide tab opens a PDF in a viewer and, if no viewer starts,
 * offers a dialog to share the file instead.
 */
package com.elmezo.papaya.ui.resources

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.elmezo.papaya.R
import com.elmezo.papaya.data.entity.CommunityModel
import com.elmezo.papaya.data.entity.ProviderModel
import com.elmezo.papaya.data.model.analytics.AnalyticsEventModel
import com.elmezo.papaya.data.model.tab.ResourcesTabModel
import com.elmezo.papaya.ui.custom.GenericDialog
import com.elmezo.papaya.ui.custom.HomePageToolbar
import com.elmezo.papaya.ui.custom.InputDropDown
import com.elmezo.papaya.ui.custom.PapayaButton
import com.elmezo.papaya.ui.theme.DarkBlue
import com.elmezo.papaya.ui.theme.Gray
import com.elmezo.papaya.ui.theme.Poppins
import com.elmezo.papaya.util.ComposeFileProvider
import com.elmezo.papaya.util.annotatedStringResource

private const val ANNOTATION_TAG_HS_SPECIALTY_CLINICS = "annotation_type_hs_specialty_clinics"

@Composable
fun ResourcesScreen(viewModel: ResourcesViewModel, navController: NavController, bottomPadding: Dp) {
    // Each collectAsState call recomposes the screen whenever its flow emits, so these values
    // always show the view model's latest state.
    val topToolbarPhoto: String? by viewModel.readProfilePhotoFlow.collectAsState()
    val providers: List<ProviderModel> by viewModel.readProvidersFlow.collectAsState()
    val providerCountries: Array<String?> by viewModel.readProviderCountriesFlow.collectAsState()
    val selectedProviderCountry: String? by viewModel.readSelectedCountryFlow.collectAsState()
    val providerRegions: Array<String?> by viewModel.readProviderRegionsFlow.collectAsState()
    val selectedProviderRegion: String? by viewModel.readSelectedRegionFlow.collectAsState()
    val groups: List<CommunityModel> by viewModel.readGroupsFlow.collectAsState()
    val currentlySelectedTab: ResourcesTabModel by viewModel.readCurrentSelectedTab.collectAsState()
    // Kept here rather than in GuideView so the dialog flag is owned by the screen and passed down
    // as a MutableState that GuideView both reads and sets.
    val showSavePdfDialog = remember { mutableStateOf(false) }
    Column(Modifier.fillMaxSize()) {
        HomePageToolbar(R.string.toolbar_title_resources, navController, topToolbarPhoto)
        Box(
            Modifier
                .fillMaxSize()
                .background(if (!currentlySelectedTab.isGuide()) Gray.copy(alpha = 0.4f) else Color.White)
        ) {
            when {
                currentlySelectedTab.isProviders() -> {
                    ProvidersView(
                        viewModel = viewModel,
                        providers = providers,
                        providerCountries = providerCountries,
                        selectedCountry = selectedProviderCountry,
                        onNewCountrySelected = {
                            viewModel.updateSelectedCountry(it)
                        },
                        providerRegions = providerRegions,
                        selectedRegion = selectedProviderRegion,
                        onNewRegionSelected = {
                            viewModel.updateSelectedRegion(it)
                        },
                        bottomPadding = bottomPadding
                    )
                }
                currentlySelectedTab.isGroups() -> {
                    GroupsView(
                        viewModel = viewModel,
                        groups = groups,
                        bottomPadding = bottomPadding
                    )
                }
                else -> {
                    GuideView(
                        viewModel = viewModel,
                        showSavePdfDialog = showSavePdfDialog,
                        bottomPadding = bottomPadding
                    )
                }
            }
            // Declared after the tab content inside the same Box, so it is drawn on top of the
            // lists and the guide; the headers and spacers below leave room for it.
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The three tabs each take weight 1f, so they split the pill's width into equal
                // thirds.
                Row(
                    Modifier
                        .weight(1f)
                        .shadow(12.dp, RoundedCornerShape(32.dp))
                        .background(Color.White, RoundedCornerShape(32.dp))
                        .padding(4.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    ResourcesTab(
                        Modifier
                            .weight(1f),
                        textRes = R.string.resources_tab_providers,
                        isSelected = currentlySelectedTab.isProviders()
                    ) {
                        // Only asks the view model to change tabs; the when block above switches
                        // once readCurrentSelectedTab emits the new value.
                        viewModel.updateSelectedTab(ResourcesTabModel.ResourcesTabProviders)
                    }
                    ResourcesTab(
                        Modifier
                            .weight(1f),
                        textRes = R.string.resources_tab_groups,
                        isSelected = currentlySelectedTab.isGroups()
                    ) {
                        viewModel.updateSelectedTab(ResourcesTabModel.ResourcesTabGroups)
                    }
                    ResourcesTab(
                        Modifier
                            .weight(1f),
                        textRes = R.string.resources_tab_guide,
                        isSelected = currentlySelectedTab.isGuide()
                    ) {
                        viewModel.updateSelectedTab(ResourcesTabModel.ResourcesTabGuide)
                    }
                }
            }
        }
    }
}

@Composable
fun ProvidersView(
    viewModel: ResourcesViewModel,
    providers: List<ProviderModel>,
    providerCountries: Array<String?>,
    selectedCountry: String?,
    onNewCountrySelected: (String?) -> Unit,
    providerRegions: Array<String?>,
    selectedRegion: String?,
    onNewRegionSelected: (String?) -> Unit,
    bottomPadding: Dp
) {
    val context = LocalContext.current
    // Read here during composition because stringResource is composable and can't be called inside
    // the non-composable onOptionSelected lambdas below.
    val allCountriesStringRes = stringResource(R.string.resources_filters_all_countries)
    val allRegionsStringRes = stringResource(R.string.resources_filters_all_regions)
    Box(Modifier.fillMaxSize()) {
        LazyColumn {
            // A null key lets LazyColumn fall back to positional keys, so the header, items and
            // footer are keyed by index.
            item(key = null) { providersHeader() }
            items(
                count = providers.size,
                key = null,
                itemContent = providerItem(providers, viewModel, context)
            )
            item(key = null) { providersFooter(bottomPadding, context) }
        }
        // Placed in the same Box after the LazyColumn, so this white panel covers the top of the
        // list while the list scrolls underneath it.
        Column(
            Modifier
                .align(Alignment.TopCenter)
                .fillMaxWidth()
                .background(Color.White)
                .padding(20.dp)
        ) {
            // Pushes the dropdowns below the tab row that ResourcesScreen draws over this panel.
            Spacer(Modifier.height(56.dp))
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painter = painterResource(R.drawable.ic_location),
                    contentDescription = null,
                    Modifier
                        .size(24.dp)
                        .alpha(0.5f)
                )
                // A null country or region stands for the "all" option
                InputDropDown(
                    modifier = Modifier
                        .fillMaxWidth(0.5f)
                        .padding(start = 12.dp),
                    options = providerCountries.map { it ?: allCountriesStringRes }.toTypedArray(),
                    onOptionSelected = { item, _ ->
                        onNewCountrySelected(if (item == allCountriesStringRes) null else item)
                    },
                    selectedOption = selectedCountry ?: allCountriesStringRes
                )
                // Same mapping as the country dropdown: for options [null, "A"] the user sees the
                // region label and "A", and picking the label reports null upward.
                InputDropDown(
                    modifier = Modifier.padding(start = 12.dp),
                    options = providerRegions.map { it ?: allRegionsStringRes }.toTypedArray(),
                    onOptionSelected = { item, _ ->
                        onNewRegionSelected(if (item == allRegionsStringRes) null else item)
                    },
                    selectedOption = selectedRegion ?: allRegionsStringRes
                )
            }
        }
    }
}

@Composable
private fun GroupsView(
    viewModel: ResourcesViewModel,
    groups: List<CommunityModel>,
    bottomPadding: Dp
) {
    val context = LocalContext.current
    LazyColumn {
        item(key = null) { groupsHeader() }
        items(
            count = groups.size,
            key = null,
            itemContent = groupItem(groups, viewModel, context)
        )
        // groupsFooter gets only the bottom padding, unlike the providers footer, which also needs
        // the context.
        item(key = null) { groupsFooter(bottomPadding) }
    }
}

@Composable
fun GuideView(
    viewModel: ResourcesViewModel,
    showSavePdfDialog: MutableState<Boolean>,
    bottomPadding: Dp
) {
    val context = LocalContext.current
    // Remembered so the dialog's share action can reuse the URI produced by the last click on the
    // button.
    val pdfUri = remember { mutableStateOf<Uri?>(null) }
    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Clears the tab row drawn over this column at the top of the screen.
        Spacer(Modifier.height(96.dp))
        Image(
            painter = painterResource(R.drawable.ic_book_fill),
            contentDescription = null,
            colorFilter = ColorFilter.tint(DarkBlue)
        )
        Text(
            text = stringResource(R.string.resources_guide_view_message),
            Modifier.padding(vertical = 32.dp),
            color = DarkBlue,
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = Poppins,
            textAlign = TextAlign.Center,
            lineHeight = 16.sp
        )
        // Logs the analytics event before trying to open the file, so the event is recorded even
        // when no viewer can be started.
        PapayaButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            textRes = R.string.view_guide,
            buttonColor = DarkBlue,
            onClick = {
                pdfUri.value = ComposeFileProvider.getFileUriFromAssets(
                    "HS-Guidebook-5-22-2023.pdf",
                    context
                )
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(pdfUri.value, "application/pdf")
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                viewModel.logAnalyticsEvent(AnalyticsEventModel.PatientGuideViewEvent)
                try {
                    // Throws, for example ActivityNotFoundException, when no installed app handles
                    // ACTION_VIEW for a PDF; any exception here opens the share dialog instead of
                    // crashing.
                    context.startActivity(intent)
                } catch (_: Exception) {
                    showSavePdfDialog.value = true
                }
            }
        )
        // Lets the end of the column scroll clear of the caller's bottom padding.
        Spacer(Modifier.height(bottomPadding))
    }
    // Appears whenever showSavePdfDialog is true; Yes hands the same URI to a chooser for
    // ACTION_SEND, and both buttons close the dialog.
    GenericDialog(
        showDialog = showSavePdfDialog,
        image = { guideDialogContent() },
        title = R.string.dialog_title_unable_to_open_pdf,
        message = annotatedStringResource(R.string.dialog_message_unable_to_open_pdf),
        topButtonText = R.string.yes,
        topButtonAction = {
            val intent = Intent().apply {
                // ACTION_SEND passes the file as an EXTRA_STREAM attachment rather than as the
                // intent data used by ACTION_VIEW.
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_STREAM, pdfUri.value)
                type = "application/pdf"
            }
            context.startActivity(Intent.createChooser(intent, null))
            showSavePdfDialog.value = false
        },
        bottomButtonText = R.string.no,
        bottomButtonAction = {
            showSavePdfDialog.value = false
        }
    )
}

@Composable
fun ResourcesTab(
    modifier: Modifier,
    textRes: Int,
    isSelected: Boolean,
    onTabSelected: () -> Unit
) {
    // Remembered so the same interaction source survives recomposition; with a null indication in
    // clickable, tapping a tab shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // The background comes before clickable and padding, so the rounded fill and the touch area
    // both cover the padded text.
    Text(
        text = stringResource(textRes),
        modifier = modifier
            .background(if (isSelected) DarkBlue else Color.White, RoundedCornerShape(32.dp))
            .clickable(interactionSource, null, onClick = onTabSelected)
            .padding(8.dp), color = if (isSelected) Color.White else Color.Black,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = Poppins,
        textAlign = TextAlign.Center
    )
}

/**
 * Room above the first provider for the tab row and the filter panel drawn over the list.
 */
@Composable
private fun providersHeader() {
    // The filter panel's fixed parts, a 56dp spacer plus 20dp of padding above and below, take
    // 96dp of this height, which leaves 72dp for its dropdown row.
    Spacer(Modifier.height(168.dp))
}

/**
 * Room above the first group for the tab row drawn over the list.
 */
@Composable
private fun groupsHeader() {
    // Matches the 72dp that the providers header leaves once the filter panel's fixed 96dp is
    // taken out.
    Spacer(Modifier.height(72.dp))
}

/**
 * The image of the dialog shown when the guide can't be opened.
 */
@Composable
private fun guideDialogContent() {
    // Drawn at 48dp with the same DarkBlue tint as the larger book image in GuideView.
    Image(
        painter = painterResource(R.drawable.ic_book_fill),
        contentDescription = null,
        modifier = Modifier.size(48.dp),
        colorFilter = ColorFilter.tint(DarkBlue)
    )
}
