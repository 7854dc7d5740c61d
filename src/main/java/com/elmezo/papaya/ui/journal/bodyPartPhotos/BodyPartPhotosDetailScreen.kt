/*
 * Shows a body map on which a tap can open a bottom drawer to attach, view and delete photos for
 * the current body part, plus a full-screen dialog for a single photo. BodyPartPhotosDetailScreen
 * collects the current body part and a drawer-open flag from the view model and hosts three
 * pieces: ScreenContent (the map, its circles and the front/back toggle), BottomDrawerContent
 * (title, photo row, camera and gallery launchers, save and delete) and the photo dialog. Taps on
 * the map go through tapOnBodyMap to a BodyMapTapHandler. Photo files are handled through
 * ComposeFileProvider, while the view model receives the resulting names or Uris. The dialog state
 * is owned by the screen and set from the drawer's photo row, and the drawer is moved both by the
 * view model flow and directly by the drawer's own buttons.
 */
package com.elmezo.papaya.ui.journal.bodyPartPhotos

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomDrawer
import androidx.compose.material.BottomDrawerState
import androidx.compose.material.BottomDrawerValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.rememberBottomDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.elmezo.papaya.R
import com.elmezo.papaya.data.model.BodyPartModel
import com.elmezo.papaya.ui.custom.InputFieldLabel
import com.elmezo.papaya.ui.custom.PapayaToolbar
import com.elmezo.papaya.ui.custom.SaveAndDeleteContainer
import com.elmezo.papaya.ui.theme.DarkBlue
import com.elmezo.papaya.ui.theme.Poppins
import com.elmezo.papaya.ui.theme.RedCircle60
import com.elmezo.papaya.util.BodyMap
import com.elmezo.papaya.util.ComposeFileProvider
import com.elmezo.papaya.util.returnWithoutLoggingScreenEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Entry point of screen where user can add/view body part photos.
 * */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BodyPartPhotosDetailScreen(
    viewModel: BodyPartPhotosDetailViewModel,
    navController: NavController,
    frontMaskPath: String,
    backMaskPath: String
) {
    // One scope is shared by the drawer and the map, so drawer open/close animations launched from
    // click and tap callbacks live as long as this composable.
    val coroutineScope = rememberCoroutineScope()
    // The collected body part feeds both the drawer and the map; each new value emitted by the
    // flow recomposes both.
    val bodyPart by viewModel.readCurrentBodyPartFlow.collectAsState()
    val context = LocalContext.current
    val drawerState = rememberBottomDrawerState(BottomDrawerValue.Closed)

    // Keyed on Unit, so this runs once while the screen stays in composition. The temp-file
    // cleanup runs first; collect then suspends for as long as the effect lives, mirroring every
    // boolean from the view model onto the drawer's animated state.
    LaunchedEffect(key1 = Unit, block = {
        ComposeFileProvider.removeAllTempFiles(context)
        viewModel.readBottomDrawerStateFlow.collect { open ->
            if (open) drawerState.open() else drawerState.close()
        }
    })

    // These two states are plain remember, not saveable, so an open dialog is lost on activity
    // recreation. BottomDrawerContent sets the Uri before raising the flag, which the !! in the
    // dialog depends on.
    val showPhotoDetailsDialog = remember { mutableStateOf(false) }
    val photoDetails = remember { mutableStateOf<Uri?>(null) }

    // Gestures are enabled only while the drawer is open, so a swipe cannot open it; it opens only
    // through the view model flow or the map tap handler.
    BottomDrawer(
        drawerContent = {
            BottomDrawerContent(
                bodyPart, viewModel, context, coroutineScope,
                photoDetails,
                showPhotoDetailsDialog, drawerState
            )
        },
        modifier = Modifier.fillMaxWidth(),
        drawerState = drawerState,
        gesturesEnabled = drawerState.isOpen,
        drawerBackgroundColor = Color.Transparent
    ) {
        // The map content sits behind the drawer and receives the same drawer state and scope, so
        // a tap can open the drawer.
        ScreenContent(
            bodyPart, viewModel, context, navController, frontMaskPath, backMaskPath,
            coroutineScope, drawerState
        )
    }

    // The dialog is composed only while the flag is true; photoDetails must be non-null by then or
    // the !! below throws.
    if (showPhotoDetailsDialog.value) {
        // Back press and outside clicks do not dismiss it, so the two icon buttons are the ways
        // out.
        Dialog(
            onDismissRequest = {
                showPhotoDetailsDialog.value = false
            },
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false, usePlatformDefaultWidth = false
            )
        ) {
            Box(modifier = Modifier
                .fillMaxSize()
                .background(Color.Black)) {
                // An aspect ratio of 0.75 makes height = width / 0.75, for example a 360 dp wide
                // screen gives a 480 dp tall image, centred on black.
                AsyncImage(
                    model = photoDetails.value!!,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center)
                        .aspectRatio(.75f),
                    contentScale = ContentScale.FillWidth
                )
                // The add icon rotated by 45 degrees is used as the close button.
                Image(
                    painter = painterResource(id = R.drawable.ic_add_small),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(16.dp)
                        .rotate(45f)
                        .size(32.dp)
                        .clickable {
                            // Both the flag and the Uri are cleared here, so the next opening
                            // starts from a fresh photoDetails set by onPhotoClicked.
                            showPhotoDetailsDialog.value = false
                            photoDetails.value = null
                        }
                        .align(Alignment.TopStart),
                    colorFilter = ColorFilter.tint(Color.White)
                )
                Image(
                    painter = painterResource(id = R.drawable.ic_delete),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(16.dp)
                        .size(32.dp)
                        .clickable {
                            // This path only notifies the view model and hides the dialog; it does
                            // not call tryToDeleteFileFromUri as the photo row's delete callback
                            // does, and photoDetails keeps its value.
                            viewModel.removePhotoClicked(photoDetails.value!!)
                            showPhotoDetailsDialog.value = false
                        }
                        .align(Alignment.TopEnd),
                    colorFilter = ColorFilter.tint(Color.White)
                )
            }
        }
    }
}

/**
 * Bottom sheet for the selected body part: title with a close arrow, a row of its photos with
 * camera and gallery options, and save/delete buttons that close the drawer, act on the files and
 * then notify the view model.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BottomDrawerContent(
    bodyPart: BodyPartModel,
    viewModel: BodyPartPhotosDetailViewModel,
    context: Context,
    coroutineScope: CoroutineScope,
    photoDetails: MutableState<Uri?>,
    showPhotoDetailsDialog: MutableState<Boolean>,
    drawerState: BottomDrawerState
) {
    // Saveable because the camera app can cause the activity to be recreated; the Uri created
    // before launch must still be here when the TakePicture result arrives.
    var lastImageUri: Uri? by rememberSaveable { mutableStateOf(null) }

    // TakePicture reports only success. On success the file written at lastImageUri goes through
    // saveImage and the returned path is added to the view model; the Uri is cleared afterward in
    // every case, including cancel.
    val cameraLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.TakePicture()
    ) { isSuccess ->
        if (isSuccess && lastImageUri != null) {
            val path = ComposeFileProvider.saveImage(context, lastImageUri!!)
            viewModel.addPhoto(photoName = path)
        }
        lastImageUri = null
    }

    // GetContent returns null when the user backs out, in which case nothing is saved or added.
    val imagePicker = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        uri?.let {
            viewModel.addPhoto(photoName = ComposeFileProvider.saveImage(context, uri))
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
            .background(Color.White)
            .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = bodyPart.getBodyPartStringRes()),
                color = Color.Black,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = Poppins
            )
            Image(
                painter = painterResource(id = R.drawable.ic_down),
                contentDescription = null,
                modifier = Modifier
                    .padding(12.dp)
                    .clickable {
                        // The close animation runs in the scope while the view model is told
                        // immediately, without waiting for the animation to finish.
                        coroutineScope.launch {
                            drawerState.close()
                        }
                        viewModel.onBottomDrawerDismissed()
                    },
                colorFilter = ColorFilter.tint(Color.Black)
            )
        }
        InputFieldLabel(
            modifier = Modifier.padding(top = 32.dp),
            R.string.body_parts_screen_label_attach_photos
        )

        // The Uri list is rebuilt from bodyPart.photos on each recomposition, so it follows the
        // names held by the view model.
        HorizontalListOfBodyPartPhotos(
            modifier = Modifier.padding(top = 12.dp),
            photos = ComposeFileProvider.getListOfUrisFromImageNames(
                context,
                bodyPart.photos
            ),
            onPhotoClicked = {
                photoDetails.value = it
                showPhotoDetailsDialog.value = true
            },
            onPhotoDeleted = {
                ComposeFileProvider.tryToDeleteFileFromUri(context, it)
                viewModel.removePhotoClicked(it)
            },
            onGalleryOptionChosen = {
                imagePicker.launch("image/*")
            },
            onPhotoOptionChosen = {
                lastImageUri = ComposeFileProvider.createUri(context)
                cameraLauncher.launch(lastImageUri!!)
            }
        )
        // Each button first launches the drawer close, then applies ComposeFileProvider to the
        // current photo names, then informs the view model, so the files are handled while the
        // names are still those of this body part.
        SaveAndDeleteContainer(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp),
            color = DarkBlue,
            onSaveClick = {
                //Remove the "temp" word from the filenames
                coroutineScope.launch { drawerState.close() }
                ComposeFileProvider.removeTempFromFileNames(context, bodyPart.photos)
                viewModel.saveClickedOnBottomDrawer()
            },
            onDeleteClick = {
                coroutineScope.launch { drawerState.close() }
                ComposeFileProvider.tryToDeleteFileFromImageNames(context, bodyPart.photos)
                viewModel.deleteClickedOnBottomDrawer()
            }
        )
    }
}

/**
 * Draws the front or back body image with a Canvas of the same size on top, draws the red circles
 * for the side shown, and passes taps on the Canvas to tapOnBodyMap; it also holds the toolbar
 * back action and the orientation toggle.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ScreenContent(
    bodyPart: BodyPartModel,
    viewModel: BodyPartPhotosDetailViewModel,
    context: Context,
    navController: NavController,
    frontMaskPath: String,
    backMaskPath: String,
    coroutineScope: CoroutineScope,
    drawerState: BottomDrawerState
) {
    // A new BodyMap is made on each recomposition, while bodyMapInitialized is read from the first
    // instance only and then remembered.
    val map = BodyMap()
    //Variables used to deal with drawing on the MAP circles:
    val bodyMapInitialized = remember { map.isInitialized() }
    // Size in pixels of the body image, written by onGloballyPositioned; it is Size.Zero until the
    // first layout, so the Canvas starts at zero size.
    var canvasSize by remember { mutableStateOf(Size.Zero) }
    // Remembered without a key, so it takes the body part's side only on first composition; later
    // it changes only through the toggle or the tap handler callback.
    var frontShown by remember { mutableStateOf(bodyPart.isFrontSide()) }
    // The list holds circles for both sides; the Canvas filters it by frontShown.
    val circlesForCurrentBodyOrientation by viewModel.readBodyMapCirclesListFlow.collectAsState()

    val density = LocalDensity.current

    //Body Map and toolbar:
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom)),
    ) {
        PapayaToolbar(
            titleRes = R.string.toolbar_title_body_parts,
            textColor = Color.White,
            backgroundColor = DarkBlue,
            backIconColor = Color.White,
            elevation = 8.dp,
            showBackButton = true
        ) {
            //Before leaving this screen, delete all temp photos:
            ComposeFileProvider.removeAllTempFiles(context)
            // The selected body part is reset before popping back, after the temp-file call above.
            viewModel.resetSelectedBodyPart()
            navController.returnWithoutLoggingScreenEvent()
        }
        Box(modifier = Modifier.fillMaxSize()) {
            Image(
                painter = painterResource(
                    id = if (frontShown) R.drawable.front
                    else R.drawable.back
                ),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(8.dp)
                    .onGloballyPositioned { coordinates ->
                        canvasSize =
                            Size(
                                coordinates.size.width.toFloat(),
                                coordinates.size.height.toFloat()
                            )
                        // While the remembered flag is false, initialization runs on every layout
                        // pass of the image, not only the first.
                        if (!bodyMapInitialized)
                            map.initWithDisplayWidth(
                                1f,
                                1f,
                                frontMaskPath,
                                backMaskPath
                            )
                    }
            )
            // Pixel size turned into dp so the Canvas matches the image, for example 1080 x 1440
            // px at density 3.0 gives 360 x 480 dp; both are centred, so they overlap exactly.
            val canvasDp = Size(
                width = canvasSize.width / density.density,
                height = canvasSize.height / density.density
            )
            // Radius in pixels, used both to draw circles and by the tap handler.
            val radius = 70f
            Canvas(modifier = Modifier
                .size(width = canvasDp.width.dp, height = canvasDp.height.dp)
                .align(Alignment.Center)
                .pointerInput(Unit) {
                    // Tap offsets are in Canvas pixels, the same space as the circle centres drawn
                    // below.
                    detectTapGestures(onTap = { offset ->
                        tapOnBodyMap(
                            offset,
                            map,
                            viewModel,
                            radius,
                            drawerState,
                            coroutineScope, canvasSize,
                            {
                                frontShown = it
                            }, frontShown
                        )
                    })
                }
            ) {
                //Draw the circles:
                val listToDisplay =
                    circlesForCurrentBodyOrientation.filter { it.isFrontSide == frontShown }
                listToDisplay.forEach {
                    drawCircle(
                        color = RedCircle60,
                        radius = radius,
                        center = Offset(it.x, it.y)
                    )
                }
            }
            Row(modifier = Modifier
                .clickable {
                    // Flipping this recomposes the image drawable, the circle filter and all
                    // labels at once.
                    frontShown = !frontShown
                }
                .padding(16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_change),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
                Text(
                    text =
                    if (frontShown) stringResource(id = R.string.body_parts_body_orientation_front)
                    else stringResource(id = R.string.body_parts_body_orientation_back),
                    modifier = Modifier.padding(start = 8.dp),
                    color = Color.Black
                )
            }

            // The corner labels swap with orientation: on the front view the figure's right side
            // appears at the viewer's left, and on the back view the two agree.
            Text(
                text =
                if (frontShown) stringResource(id = R.string.body_parts_body_side_right)
                else stringResource(id = R.string.body_parts_body_side_left),
                modifier = Modifier
                    .padding(16.dp)
                    .align(Alignment.BottomStart)
            )
            Text(
                text =
                if (frontShown) stringResource(id = R.string.body_parts_body_side_left)
                else stringResource(id = R.string.body_parts_body_side_right),
                modifier = Modifier
                    .padding(16.dp)
                    .align(Alignment.BottomEnd)
            )
        }
    }
}

/**
 * Horizontal row with one item per photo Uri and a trailing options item that raises the gallery
 * or camera callback.
 */
@Composable
fun HorizontalListOfBodyPartPhotos(
    modifier: Modifier = Modifier,
    photos: List<Uri>,
    onPhotoClicked: (Uri) -> Unit,
    onPhotoDeleted: (Uri) -> Unit,
    onGalleryOptionChosen: () -> Unit,
    onPhotoOptionChosen: () -> Unit
) {
    // Shared with the options item, which toggles its menu through this state; photo_options is
    // the string array passed to that item.
    val showDropDown = remember { mutableStateOf(false) }
    val photoOptions =
        stringArrayResource(id = R.array.photo_options).toMutableList()
    LazyRow(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Items are keyed by index; each item receives the whole list and its index.
        items(photos.size) {
            HorizontalListItem(
                photos = photos,
                onPhotoClicked = onPhotoClicked,
                onPhotoDeleted = onPhotoDeleted,
                it = it
            )
        }
        // Always appended after the photos, so with an empty list the options item is the only
        // entry.
        item {
            PhotoOptions(
                showDropDown = showDropDown,
                photoOptions = photoOptions,
                onGalleryOptionChosen = onGalleryOptionChosen,
                onPhotoOptionChosen = onPhotoOptionChosen
            )
        }
    }
}

/**
 * Builds a new BodyMapTapHandler for each tap, passing new state holders seeded with the current
 * canvas size and side, and invokes it with the tap offset.
 */
@OptIn(ExperimentalMaterialApi::class)
private fun tapOnBodyMap(
    offset: Offset,
    map: BodyMap,
    viewModel: BodyPartPhotosDetailViewModel,
    radius: Float,
    drawerState: BottomDrawerState,
    coroutineScope: CoroutineScope,
    canvasSize: Size,
    onFrontShownChanged: (Boolean) -> Unit,
    frontShown: Boolean
) {
    BodyMapTapHandler(
        map, viewModel, radius, drawerState, coroutineScope,
        mutableStateOf(canvasSize), mutableStateOf(frontShown)
    ).invoke(offset)
}

/**
 * Forwards the index and callbacks to HorizontalListOfBodyPartPhotosItem inside the lazy item
 * scope.
 */
@Composable
private fun LazyItemScope.HorizontalListItem(
    photos: List<Uri>,
    onPhotoClicked: (Uri) -> Unit,
    onPhotoDeleted: (Uri) -> Unit,
    it: Int
) = HorizontalListOfBodyPartPhotosItem(it, photos, onPhotoClicked, onPhotoDeleted)

/**
 * Calls HorizontalPhotoItem with the options state and callbacks, then invokes its result with
 * this LazyItemScope as the argument.
 */
@Composable
private fun LazyItemScope.PhotoOptions(
    showDropDown: MutableState<Boolean>,
    photoOptions: List<String>,
    onGalleryOptionChosen: () -> Unit,
    onPhotoOptionChosen: () -> Unit
) = HorizontalPhotoItem(showDropDown, photoOptions, onGalleryOptionChosen, onPhotoOptionChosen)(this)
