/*
 * Draws a front or back body outline with a red circle for each group of report photos, labels
 * each circle with its photo count, and turns taps on the outline into navigation to those photos.
 * Circles come from the view model's circles flow, and only those whose side matches the current
 * toggle are drawn. Each tap is sent to onBodyMapClicked with the side flag and the circle radius.
 * The view model then emits on readClickedCircleFlow, which is collected here to open the details
 * route. The measured image size sets the canvas size, so tap offsets and circle centres share the
 * image's pixel space.
 */
package com.elmezo.papaya.ui.reports.details.bodymap

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.google.gson.Gson
import com.elmezo.papaya.R
import com.elmezo.papaya.data.model.PapayaRoute
import com.elmezo.papaya.ui.custom.PapayaToolbar
import com.elmezo.papaya.ui.theme.DarkBlue
import com.elmezo.papaya.ui.theme.Poppins
import com.elmezo.papaya.ui.theme.RedCircle60
import com.elmezo.papaya.util.BodyMap
import com.elmezo.papaya.util.returnWithoutLoggingScreenEvent

@Composable
fun ReportPhotosBodyMapScreen(
    viewModel: ReportPhotosBodyMapViewModel,
    frontMaskPath: String,
    backMaskPath: String,
    navController: NavController
) {
    val bodyMap = BodyMap()

    // Read once, on first composition, and kept by remember, so later changes inside bodyMap do
    // not update this flag.
    val isBodyMapInitialized = remember { bodyMap.isInitialized() }

    /* STATE */
    val canvasSize = remember { mutableStateOf(Size.Zero) }
    // True means the front view. It selects the drawable, the circles drawn, the orientation and
    // side labels, and the isFrontMask value sent on each tap.
    val isFrontSide = remember { mutableStateOf(true) }

    /* OBSERVING FLOWS */
    val circles = viewModel.readReportPhotosCirclesFlow.collectAsState()

    // Measures each count label so it can be centred on its circle; density converts the image's
    // pixel size to dp for the canvas.
    val textMeasurer = rememberTextMeasurer()
    val density = LocalDensity.current

    // Opens the photo details of every circle the view model reports as clicked
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the collection runs once for the life of this composition and
        // navigates on every emission.
        viewModel.readClickedCircleFlow.collect {
            // The route name holds a "{photos}" placeholder, which is replaced by the emitted
            // value serialized to JSON with Gson.
            navController.navigate(PapayaRoute.ReportPhotosDetails.name.replace("{photos}", Gson().toJson(it)))
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PapayaToolbar(
            titleRes = R.string.toolbar_title_report_photos_details,
            textColor = Color.White,
            backgroundColor = DarkBlue,
            elevation = 8.dp,
            showBackButton = true
        ) {
            navController.returnWithoutLoggingScreenEvent()
        }

        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {

            // Because onGloballyPositioned comes after padding, the reported size excludes the 8dp
            // padding and is the image's own drawn box.
            Image(
                painter = painterResource(id =  if(isFrontSide.value) R.drawable.front else R.drawable.back),
                contentDescription = null,
                modifier = Modifier
                    .align(alignment = Alignment.Center)
                    .padding(8.dp)
                    .onGloballyPositioned { layoutCoordinates ->
                        canvasSize.value = layoutCoordinates.size.run {
                            // Converts the integer pixel size to a float Size; for example,
                            // 1000×1500 px becomes Size(1000f, 1500f).
                            Size(
                                width = width.toFloat(),
                                height = height.toFloat()
                            )
                        }

                        // Runs on every layout pass of the image while the remembered flag is
                        // false.
                        if (!isBodyMapInitialized) {
                            bodyMap.initWithDisplayWidth(
                                surfaceWidth = 1f,
                                surfaceHeight = 1f,
                                frontMask = frontMaskPath,
                                backMask = backMaskPath
                            )
                        }
                    }
            )

            val circleTextStyle = TextStyle(
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = Poppins
            )
            // In pixels, because canvas drawing and tap offsets are in pixels. The same value
            // sizes the drawn circle and the hit area sent to the view model.
            val clickableCircleRadius = 70f

            // Dividing pixels by density gives dp. For example, 1050 px at density 2.625 gives
            // 400.dp, so the centred canvas covers exactly the centred image.
            Canvas(
                Modifier
                    .size(
                        width = (canvasSize.value.width / density.density).dp,
                        height = (canvasSize.value.height / density.density).dp
                    )
                    .align(Alignment.Center)
                    .pointerInput(Unit) {
                        // The pointerInput key never changes, but isFrontSide.value is read at tap
                        // time, so each tap still uses the side currently shown.
                        detectTapGestures(
                            onTap = { offset ->

                                viewModel.onBodyMapClicked(
                                    isFrontMask = isFrontSide.value,
                                    x = offset.x,
                                    y = offset.y,
                                    clickableCircleRadius = clickableCircleRadius
                                )

                            }
                        )
                    },
                onDraw = {
                    circles.value.forEach { circleItem ->

                        if (circleItem.isFrontSide == isFrontSide.value) {
                            // The label's top-left is the circle centre minus half the text size,
                            // using integer division. For example, a 21×24 text at (300, 400) is
                            // placed at (290, 388).
                            textMeasurer.measure(
                                text = circleItem.bodyPartPhotos.size.toString(),
                                style = circleTextStyle
                            ).let { textLayoutResult ->
                                drawText(
                                    textLayoutResult,
                                    topLeft = Offset(circleItem.x - textLayoutResult.size.width / 2, circleItem.y - textLayoutResult.size.height / 2)
                                )
                            }
                            // Drawn after the label, so the circle paints over the count text.
                            drawCircle(
                                color = RedCircle60,
                                radius = clickableCircleRadius,
                                center = Offset(circleItem.x, circleItem.y)
                            )
                        }
                    }
                }
            )

            // The clickable modifier comes before padding, so the 16dp padding is part of the tap
            // area that flips the side.
            Row(
                modifier = Modifier
                    .clickable(
                        onClick = {
                            isFrontSide.value = !isFrontSide.value
                        }
                    )
                    .padding(16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_change),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                )
                // Shows which orientation is currently displayed.
                Text(
                    text = stringResource(if (isFrontSide.value) R.string.body_parts_body_orientation_front else R.string.body_parts_body_orientation_back),
                    modifier = Modifier
                        .padding(start = 8.dp),
                    color = Color.Black
                )
            }

            // The side labels swap with the view. The front view shows the right-side label at
            // bottom start and the left-side label at bottom end, and the back view reverses them.
            Text(
                text = stringResource(if (isFrontSide.value) R.string.body_parts_body_side_right else R.string.body_parts_body_side_left),
                modifier = Modifier
                    .padding(16.dp)
                    .align(Alignment.BottomStart)
            )
            Text(
                text = stringResource(if (isFrontSide.value) R.string.body_parts_body_side_left else R.string.body_parts_body_side_right),
                modifier = Modifier
                    .padding(16.dp)
                    .align(Alignment.BottomEnd)
            )
        }
    }
}
