/*
 * Draws the placeholder hint for an input field, looking up its text from a string resource id. A
 * hintRes of -1 means there is no resource and shows empty text. textAlignment may be null and is
 * passed straight to Text.
 */
package com.elmezo.papaya.ui.custom

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.elmezo.papaya.ui.theme.DarkGray40
import com.elmezo.papaya.ui.theme.Poppins

internal class PapayaInputHintLambda(
    private val hintRes: Int,
    private val textAlignment: TextAlign?
) : @Composable () -> Unit {
    /**
     * Hint text, full width, 16sp light, in DarkGray40.
     */
    @Composable
    override fun invoke() {
        // Checking for -1 first means stringResource is never called with that id.
        val hint = if (hintRes != -1) stringResource(id = hintRes) else ""
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = hint,
            color = DarkGray40,
            fontSize = 16.sp,
            fontWeight = FontWeight.Light,
            fontFamily = Poppins,
            textAlign = textAlignment
        )
    }
}
