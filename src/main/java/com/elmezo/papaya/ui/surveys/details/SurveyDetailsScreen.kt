/*
 * Renders one survey as a scrollable form and passes every user action to SurveyDetailsViewModel,
 * which holds the answers and decides validity. The screen loads the survey by id and draws each
 * question with an optional free-text field and a row per answer. It also reports each question's
 * vertical position back to the view model. Submit only asks the view model to validate; the view
 * model then either emits the position of an invalid question, which scrolls the form there, or
 * raises the confirmation dialog, whose submit button calls submitSurvey and then closes the
 * dialog. Any emission on the invalid-survey or submitted flows pops this screen without logging a
 * screen event.
 */
package com.elmezo.papaya.ui.surveys.details

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

import com.elmezo.papaya.R
import com.elmezo.papaya.ui.custom.PapayaButton
import com.elmezo.papaya.ui.custom.GenericDialog
import com.elmezo.papaya.ui.custom.PapayaInput
import com.elmezo.papaya.ui.custom.PapayaToolbar
import com.elmezo.papaya.ui.multi_selection.PapayaCheckbox
import com.elmezo.papaya.ui.theme.BlueTreatment
import com.elmezo.papaya.ui.theme.DarkPurple
import com.elmezo.papaya.ui.theme.Poppins
import com.elmezo.papaya.util.annotatedStringResource
import com.elmezo.papaya.util.returnWithoutLoggingScreenEvent

import kotlinx.coroutines.delay

/**
 * surveyId may be null and is handed unchanged to openSurveyWithId, so the view model decides what
 * a missing id means.
 */
@Composable
fun SurveyDetailsScreen(
    viewModel : SurveyDetailsViewModel, navController : NavController, surveyId : String?
) {
    val screenState by viewModel.readDisplayedSurveyFlow.collectAsState()
    // Kept as a State object rather than a delegated value because the whole State is handed to
    // GenericDialog's showDialog below.
    val showConfirmationDialog = viewModel.readShowSubmissionConfirmationDialog.collectAsState()
    // The same ScrollState drives the form's verticalScroll and the programmatic scroll to an
    // invalid question, so both move the same content.
    val scrollState = rememberScrollState()

    // Keyed on Unit, so this runs once per entry into composition. It waits 20 ms, opens the
    // survey, and only then starts listening for invalid-question positions.
    LaunchedEffect(Unit) {
        delay(20)
        viewModel.openSurveyWithId(surveyId)

        // collect suspends for as long as the flow stays open. That is why the two flows below
        // each get their own LaunchedEffect: placed here, they would never start collecting.
        viewModel.readInvalidQuestionPositionFlow.collect {
            // A null position scrolls nowhere; any other value is a pixel offset stored through
            // addQuestionPosition, the unit animateScrollTo expects.
            if (it != null) scrollState.animateScrollTo(it)
        }
    }

    LaunchedEffect(Unit) {
        viewModel.readInvalidSurveyFlow.collect {
            // The emitted value is ignored; any emission closes the screen.
            navController.returnWithoutLoggingScreenEvent()
        }
    }

    LaunchedEffect(Unit) {
        viewModel.readSurveySubmittedFlow.collect {
            // After a successful submission the screen closes the same way, with no screen event
            // logged.
            navController.returnWithoutLoggingScreenEvent()
        }
    }

    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        PapayaToolbar(titleRes = R.string.toolbar_title_survey, showBackButton = true, onBackClick = {
            navController.returnWithoutLoggingScreenEvent()
        }, backgroundColor = DarkPurple)

        // The Box stacks the scrolling form and the bottom submit overlay; the overlay is declared
        // later, so it draws on top of the form.
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
                    .padding(16.dp)
            ) {
                Text(
                    text = screenState.title,
                    color = Color.Black,
                    fontSize = 26.sp,
                    lineHeight = 36.sp,
                    fontFamily = Poppins,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.padding(bottom = 16.dp)
                )

                // The list index is the key passed to addQuestionPosition. It matches the index
                // the view model later emits for an invalid question.
                screenState.questions.forEachIndexed { questionPosition, question ->
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .onGloballyPositioned { coordinates ->
                                viewModel.addQuestionPosition(
                                    questionPosition, coordinates.positionInParent().y.toInt()
                                )
                            }
                            .padding(vertical = 12.dp)
                    ) {
                        // onGloballyPositioned sits before the vertical padding, so the reported y
                        // is the top of the question block including its 12 dp padding. It fires
                        // again whenever the block moves, which updates the stored value.
                        Text(
                            text = question.question,
                            modifier = Modifier.padding(bottom = 4.dp),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = Poppins
                        )

                        // A free-text question still lists its answers below the input, if it has
                        // any.
                        if (question.isFreeText()) {
                            // A null inputText is shown as an empty field, and every edit sends
                            // only the raw text to the view model.
                            PapayaInput(
                                modifier = Modifier.padding(vertical = 8.dp),
                                value = question.inputText ?: "",
                                maxLength = -1,
                                onValueChange = {
                                    viewModel.onQuestionFreeTextChanged(
                                        question, it.text
                                    )
                                },
                            )
                        }

                        // remember here is tied to the answer's place in composition order, so
                        // each row keeps its own interaction source across recompositions.
                        question.answers.forEach { answer ->
                            val interactionSource = remember { MutableInteractionSource() }

                            // indication = null removes the ripple, so the checkbox or circle
                            // state is the only visual feedback on a tap.
                            Row(
                                modifier = Modifier
                                    .clickable(
                                        interactionSource = interactionSource,
                                        indication = null
                                    ) {
                                        // Multiple-choice questions toggle the tapped answer;
                                        // every other question type goes through onSelectedAnswer,
                                        // which the view model uses for single selection.
                                        if (question.isMultipleChoice()) {
                                            viewModel.onMultipleChoiceOptionClicked(question, answer)
                                        } else viewModel.onSelectedAnswer(question, answer)
                                    }
                                    .padding(vertical = 8.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The checkbox calls the same handler as the row, so a tap on the
                                // box or on the label produces the same toggle.
                                if (question.isMultipleChoice()) {
                                    PapayaCheckbox(
                                        modifier = Modifier
                                            .size(14.dp)
                                            .border(width = 1.dp, color = Color.Black, shape = RectangleShape),
                                        checkboxTintColor = Color.Black,
                                        isChecked = answer.isSelected,
                                        onValueChange = {
                                            viewModel.onMultipleChoiceOptionClicked(question, answer)
                                        })
                                } else {
                                    // A single-choice answer shows a filled black circle when
                                    // selected. Otherwise it shows an empty circle with a
                                    // BlueTreatment border.
                                    Box(
                                        modifier = Modifier
                                            .size(16.dp)
                                            .background(
                                                if (answer.isSelected) Color.Black
                                                else Color.Transparent, CircleShape
                                            )
                                            .border(
                                                width = 1.dp, if (answer.isSelected) Color.Black
                                                else BlueTreatment, shape = CircleShape
                                            ),
                                    )
                                }

                                // The label has horizontal padding on both sides, so the gap after
                                // the indicator is 8 dp.
                                Text(
                                    text = answer.title,
                                    color = Color.Black,
                                    fontSize = 16.sp,
                                    fontFamily = Poppins,
                                    fontWeight = FontWeight.Normal,
                                    modifier = Modifier.padding(horizontal = 8.dp)
                                )
                            }
                        }

                        // Compared with false, so a question that has not been validated yet does
                        // not show the error; only a question the view model marked invalid does.
                        if (question.isValidAnswer == false) {
                            Text(
                                text = stringResource(R.string.error_message_input_field_required),
                                color = Color.Red,
                                fontSize = 14.sp,
                                fontFamily = Poppins,
                                modifier = Modifier
                                    .padding(top = 4.dp)
                                    .align(Alignment.CenterHorizontally)
                            )
                        }
                    }
                }

                // create spacer so that the remaining questions aren't cut off by the submit
                // button fade
                Spacer(Modifier.height(124.dp))
            }

            // The three gradient colours sit at 0, 0.5 and 1, so across the 200 dp height the
            // overlay fades from transparent to white over the top 100 dp and stays solid white
            // below. The navigation-bar inset padding keeps the button above the system bar.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp)
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                Color.Transparent, Color.White, Color.White
                            )
                        )
                    )
                    .align(Alignment.BottomCenter)
                    .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom))
                    .padding(16.dp),
                contentAlignment = Alignment.BottomCenter
            ) {
                // Submit never sends the survey directly; validateAnswers leads either to a scroll
                // to an invalid question or to the confirmation dialog. That dialog's
                // dismiss-request handler is empty, and its buttons call submitSurvey and/or
                // onChangesDialogDismissed.
                PapayaButton(
                    modifier = Modifier.fillMaxWidth(),
                    textRes = R.string.submit,
                    buttonColor = DarkPurple,
                    onClick = {
                        viewModel.validateAnswers()
                    })
            }
        }
    }

    // Confirmation dialog
    GenericDialog(
        showDialog = showConfirmationDialog,
        title = R.string.dialog_title_confirm_submission,
        message = annotatedStringResource(R.string.dialog_message_confirm_submission),
        topButtonText = R.string.submit,
        bottomButtonText = R.string.cancel,
        onDismissRequest = { },
        topButtonAction = {
            viewModel.submitSurvey()
            viewModel.onChangesDialogDismissed()
        },
        bottomButtonAction = {
            viewModel.onChangesDialogDismissed()
        })
}
