/*
 * Draws the onboarding welcome screen as a centered column holding an illustration, a bold title
 * and a message, all taken from app resources. It takes no parameters, and its only state is the
 * remembered scroll position.
 */
package com.elmezo.papaya.ui.onboarding.welcome

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elmezo.papaya.R
import com.elmezo.papaya.ui.theme.DarkGray
import com.elmezo.papaya.ui.theme.Poppins

@Composable
fun WelcomeScreen() {
    // Scroll comes before padding, so the 24dp inset scrolls with the content, and the tall image
    // and text stay reachable on short screens.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally) {

        // A null content description marks the image as decorative, so accessibility services skip
        // it.
        Image(painter = painterResource(id = R.drawable.onboarding_welcome_patient_doctor)
                      , contentDescription = null)

        Text(
            modifier = Modifier.padding(top = 48.dp),
            text = stringResource(R.string.onboarding_welcome_title),
            color = DarkGray,
            fontSize = 26.sp,
            fontFamily = Poppins,
            fontWeight = FontWeight.Bold)

        // The extra side padding makes the message narrower than the title, and the fixed line
        // height keeps wrapped lines evenly spaced.
        Text(
            modifier = Modifier.padding(
                start = 24.dp,
                top = 16.dp,
                end = 24.dp,
            ),
            text = stringResource(R.string.onboarding_welcome_message),
            color = DarkGray,
            fontSize = 16.sp,
            fontFamily = Poppins,
            lineHeight = 20.sp)
    }
}
