package com.elmezo.papaya.ui.reports.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.google.gson.GsonBuilder
import com.elmezo.papaya.R
import com.elmezo.papaya.data.entity.PhotosModel
import com.elmezo.papaya.data.model.PapayaRoute
import com.elmezo.papaya.ui.custom.PapayaButton
import com.elmezo.papaya.ui.theme.DarkGray
import com.elmezo.papaya.ui.theme.Poppins
import com.elmezo.papaya.ui.theme.Purple
import com.elmezo.papaya.util.LocalDateGsonAdapter
import java.time.LocalDate

// Photos block of the report details: the total photo count and a button that opens the body map.
@Composable
private fun ReportPhotos(photosList: List<PhotosModel>, navController: NavController) {

    // With an empty list the whole block, including the body map button, is not shown.
    if (photosList.isNotEmpty()) {

        // Each PhotosModel has several body parts, each with its own photo list; this flatten
        // removes only the PhotosModel level.
        val photos = photosList.map { bodyPart ->
            bodyPart.bodyParts.map { bodyParts -> bodyParts.photos}
        }.flatten()

        // photos holds one list per body part, so a second flatten is needed to count single
        // photos; two body parts with 2 and 3 photos give 5.
        val totalPhotoCount = photos.flatten().size

        Column(
            modifier = Modifier
                .padding(top = 16.dp)
                .background(Color.White, shape = RoundedCornerShape(8.dp))
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Text(
                text = stringResource(R.string.report_details_label_photos, totalPhotoCount),
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = Poppins,
            )

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = stringResource(R.string.report_details_photos_subtitle),
                color = DarkGray,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = Poppins,
            )

            // The full photosList goes to the body map screen as JSON in place of the "{bodyMap}"
            // route argument. LocalDate values are written through LocalDateGsonAdapter, so the
            // receiving side must read them with the same format.
            PapayaButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                textId = R.string.report_details_view_bodymap,
                containerColor = Purple,
                onClick = {
                    val route = PapayaRoute.ReportPhotosBodyMap.name
                    val gson = GsonBuilder().registerTypeAdapter(LocalDate::class.java, LocalDateGsonAdapter()).create()
                    val photosListJson = gson.toJson(photosList)
                    val reportDetails = route.replace("{bodyMap}", photosListJson)
                    navController.navigate(reportDetails)
                }
            )
        }
    }
}
