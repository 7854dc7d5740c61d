package com.elmezo.papaya.ui.custom

import android.view.ViewTreeObserver
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.elmezo.papaya.ui.theme.DarkBlue
import com.elmezo.papaya.ui.theme.DarkGray
import com.elmezo.papaya.ui.theme.InputTextStyle
import com.elmezo.papaya.ui.theme.LightGray
import com.elmezo.papaya.ui.theme.Poppins
import com.elmezo.papaya.ui.theme.TextInputLabelRed

/**
 * A one-line text field showing value, with the hint (hintRes, -1 for none) while it is empty.
 * Typed text reaches onValueChange and shows once the caller passes it back as value, so a caller
 * that refuses an edit keeps the old text. maxLength -1 allows any length.
 */
@Composable
fun PapayaInput(
    modifier: Modifier = Modifier,
    value: String,
    @StringRes hintRes: Int = -1,
    keyboardType: KeyboardType = KeyboardType.Text,
    textAlign: TextAlign = TextAlign.Start,
    maxLength: Int = -1,
    onValueChange: (TextFieldValue) -> Unit
) {
    PapayaTextField(
        modifier = modifier,
        value = value,
        hintRes = hintRes,
        keyboardType = keyboardType,
        textAlign = textAlign,
        maxLength = maxLength,
        onValueChange = onValueChange
    )
}

/**
 * A text field for a form: while isValid is false the border turns red and errorMessage (-1 for
 * none) shows below it. imeNext makes the keyboard's action move to the next field.
 */
@Composable
fun InputField(
    modifier: Modifier = Modifier,
    value: String,
    @StringRes hint: Int = -1,
    keyboardType: KeyboardType = KeyboardType.Text,
    isValid: Boolean = true,
    @StringRes errorMessage: Int = -1,
    imeNext: Boolean = false,
    onValueChange: (TextFieldValue) -> Unit
) {
    Column(modifier = modifier) {
        PapayaTextField(
            modifier = Modifier.fillMaxWidth(),
            value = value,
            hintRes = hint,
            keyboardType = keyboardType,
            isError = !isValid,
            imeAction = if (imeNext) ImeAction.Next else ImeAction.Done,
            onValueChange = onValueChange
        )
        PapayaFieldError(isValid, errorMessage)
    }
}

/**
 * The label above a form field; a required field gets a red asterisk after it.
 */
@Composable
fun InputFieldLabel(
    modifier: Modifier = Modifier,
    @StringRes labelRes: Int,
    required: Boolean = false
) {
    val label = stringResource(labelRes)
    Text(
        text = buildAnnotatedString {
            append(label)
            if (required) withStyle(SpanStyle(color = TextInputLabelRed)) { append(" *") }
        },
        modifier = modifier,
        color = DarkGray,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = Poppins
    )
}

/**
 * The text field under PapayaInput, InputField and InputAdditionalNotes. Focus is cleared when the
 * soft keyboard closes, so the cursor does not stay in a field nobody types into.
 */
@Composable
internal fun PapayaTextField(
    modifier: Modifier,
    value: String,
    hintRes: Int,
    keyboardType: KeyboardType = KeyboardType.Text,
    textAlign: TextAlign = TextAlign.Start,
    maxLength: Int = -1,
    isError: Boolean = false,
    imeAction: ImeAction = ImeAction.Done,
    singleLine: Boolean = true,
    onValueChange: (TextFieldValue) -> Unit
) {
    // Keeps the cursor and selection between edits; the text always comes from value.
    val textFieldValueState = remember { mutableStateOf(TextFieldValue(value)) }
    val textFieldValue = textFieldValueState.value.copy(text = value)

    val view = LocalView.current
    val focusManager = LocalFocusManager.current
    DisposableEffect(view) {
        val viewTreeObserver = view.viewTreeObserver
        var keyboardWasOpen = false
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val keyboardOpen = ViewCompat.getRootWindowInsets(view)
                ?.isVisible(WindowInsetsCompat.Type.ime()) == true
            if (keyboardWasOpen && !keyboardOpen) focusManager.clearFocus()
            keyboardWasOpen = keyboardOpen
        }
        viewTreeObserver.addOnGlobalLayoutListener(listener)
        KeyboardListenerDisposable(viewTreeObserver, listener)
    }

    OutlinedTextField(
        value = textFieldValue,
        onValueChange = {
            if (maxLength < 0 || it.text.length <= maxLength) {
                textFieldValueState.value = it
                onValueChange(it)
            }
        },
        modifier = modifier,
        textStyle = InputTextStyle.copy(textAlign = textAlign),
        placeholder = { PapayaInputHintLambda(hintRes, textAlign)() },
        isError = isError,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction),
        singleLine = singleLine,
        shape = RoundedCornerShape(8.dp),
        colors = TextFieldDefaults.outlinedTextFieldColors(
            backgroundColor = Color.White,
            focusedBorderColor = DarkBlue,
            unfocusedBorderColor = LightGray,
            errorBorderColor = TextInputLabelRed,
            cursorColor = DarkBlue
        )
    )
}
