/*
 * Builds a Compose screen for recording a new fixed line on top of a map image. It reads UI state
 * from a Hilt-provided view model, draws the map and, when available, the equipment trail, and
 * switches the bottom controls between a start button and a cancel/finish pair using the recording
 * flag. Finishing never calls the model directly: it raises a dialog flag, and the name dialog's
 * confirm callback closes the dialog and passes a non-blank name to finishRecording. The screen
 * and the dialog share that flag as one MutableState, and the dialog clears it on dismiss or
 * cancel.
 */
package com.galvidor.common.addFixedLine

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.galvidor.base.R
import com.galvidor.componts.DebouncedTextButton
import com.galvidor.componts.GradientTextButton
import com.galvidor.componts.IndicatorTextField
import com.galvidor.componts.RemoteImage
import com.galvidor.componts.ScreenScaffold
import com.galvidor.componts.TextLabelButton
import com.galvidor.componts.debounceModifier
import com.galvidor.view.drawEquipTrail

@Composable
fun FixedLineScreen(
    model: NewFixedLineViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle collects uiState only while the lifecycle is at least STARTED,
    // and each new value recomposes the screen.
    val state by model.uiState.collectAsStateWithLifecycle()
    // Because this uses remember rather than rememberSaveable, the dialog flag survives
    // recomposition but resets to false if the composition is recreated, for example after a
    // configuration change.
    val showLineNameDialog = remember { mutableStateOf(false) }

    ScreenScaffold(
        topBar = {
            Text(text = stringResource(R.string.addButton))
        },
        content = {
            Box(
                modifier = Modifier.background(colorResource(R.color.FFF2F2F2)),
                contentAlignment = Alignment.TopStart
            ) {
                // 地图视图 - 使用RemoteImage加载当前地图
                Box(modifier = Modifier.debounceModifier()) {
                    // The image fills the inner Box and is its first child, so the trail drawn
                    // after it appears on top.
                    RemoteImage(
                        url = state.homeEquipmentBean.curMapUrl,
                        modifier = Modifier.fillMaxSize()
                    )
                    // A lostLocationValue of -1 skips drawing the trail entirely; any other value
                    // is passed through as the trail status.
                    if (state.lostLocationValue != -1) {
                        // Unlike the image, the trail is not stretched to fill the box: it is
                        // centred and sized from mapConfig's display width and height. showCurrent
                        // follows isRecording, and the points come from tempLineBean.
                        drawEquipTrail(
                            modifier = Modifier
                                .align(Alignment.Center)
                                .width(state.mapConfig.imageDisplayWidthDp().dp)
                                .height(state.mapConfig.imageDisplayHeightDp().dp),
                            position = state.position,
                            scale = state.mapConfig.scale,
                            status = state.lostLocationValue,
                            showCurrent = state.isRecording,
                            list = state.tempLineBean.getConvertPointF(),
                            productionModel = state.homeEquipmentBean.productModel,
                        )
                    }
                }

                // The buttons are aligned to the bottom centre of the outer Box, so they overlay
                // the map. Finish only opens the name dialog, and recording continues until a name
                // is confirmed.
                BottomButtons(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    isRecording = state.isRecording,
                    onCancel = model::cancelRecording,
                    onFinish = {
                        showLineNameDialog.value = true
                    },
                    onStart = model::startRecording
                )
                if (showLineNameDialog.value) {
                    NameInputDialog(showLineNameDialog) { newLineName ->
                        showLineNameDialog.value = false
                        // An empty or whitespace-only name still closes the dialog, but
                        // finishRecording is not called for that attempt.
                        if (newLineName.isNotBlank()) {
                            model.finishRecording(newLineName)
                        }
                    }
                }
            }
        }
    )
}

/**
 * The typed text is held with remember inside the dialog, so it starts empty each time the dialog
 * re-enters composition after the flag has been false.
 */
@Composable
private fun NameInputDialog(
    showDialog: MutableState<Boolean>,
    onConfirm: (String) -> Unit = {}
) {
    var text by remember { mutableStateOf("") }
    val keyboardController = LocalSoftwareKeyboardController.current
    // A back press or an outside tap only clears the shared flag, and onConfirm is not invoked.
    Dialog(
        onDismissRequest = {
            showDialog.value = false
        }
    ) {
        // Padding is applied before the background, so the white rounded card is inset 16dp from
        // each side of the dialog window.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp)
                .background(colorResource(R.color.white), RoundedCornerShape(12.dp)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(20.dp))
            Text(
                text = stringResource(R.string.fixed_line_name),
                color = colorResource(R.color.FF333333),
                fontSize = 16.sp
            )
            Spacer(modifier = Modifier.height(23.dp))
            // The outer 16dp padding insets the bordered white field, and the second 16dp padding
            // keeps the text off the border. The Done key only hides the soft keyboard and does
            // not confirm the name.
            IndicatorTextField(
                value = text,
                onValueChange = { text = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .padding(horizontal = 16.dp)
                    .border(1.dp, colorResource(R.color.FFF2F2F2), RoundedCornerShape(12.dp))
                    .background(colorResource(R.color.white))
                    .padding(horizontal = 16.dp)
                    .clip(RoundedCornerShape(12))
                    .clipToBounds(),
                textStyle = TextStyle.Default.copy(
                    color = colorResource(R.color.FF333333),
                    fontSize = 16.sp
                ),
                placeholder = {
                    Text(text = stringResource(R.string.fixed_line_name))
                },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() })
            )
            Spacer(modifier = Modifier.height(33.dp))
            HorizontalDivider(color = colorResource(R.color.FFF6F6F6))
            Row(modifier = Modifier
                .height(48.dp)
                .fillMaxWidth()) {
                // Cancel closes the dialog through the shared flag without calling onConfirm.
                DebouncedTextButton(
                    modifier = Modifier.weight(1f),
                    onClick = { showDialog.value = false }
                ) {
                    Text(text = stringResource(R.string.cancel))
                }
                VerticalDivider(color = colorResource(R.color.FFF6F6F6))
                // The raw text, including a blank value, is handed to onConfirm. Closing the
                // dialog and filtering blank names are both left to the caller.
                DebouncedTextButton(
                    modifier = Modifier.weight(1f),
                    onClick = {
                        onConfirm(text)
                    }
                ) {
                    Text(text = stringResource(R.string.complete))
                }
            }
        }
    }
}

/**
 * Stateless control bar: the caller's modifier is applied only to the outermost element of
 * whichever branch is shown, with 16dp side padding and 45dp bottom padding added to it.
 */
@Composable
private fun BottomButtons(
    modifier: Modifier = Modifier,
    isRecording: Boolean = true,
    onCancel: () -> Unit = {},
    onFinish: () -> Unit = {},
    onStart: () -> Unit = {}
) {
    // While recording, cancel and finish share the row equally through weight(1f), separated by a
    // 16dp spacer.
    if (isRecording) {
        Row(
            modifier = modifier.padding(start = 16.dp, end = 16.dp, bottom = 45.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            TextLabelButton(
                modifier = Modifier.weight(1f),
                onClick = onCancel,
                text = stringResource(R.string.cancel)
            )
            Spacer(modifier = Modifier.width(16.dp))
            GradientTextButton(
                modifier = Modifier.weight(1f),
                onClick = onFinish,
                text = stringResource(R.string.finish),
            )
        }
    } else {
        // When not recording, a single start button replaces the row and calls onStart.
        GradientTextButton(
            modifier = modifier.padding(start = 16.dp, end = 16.dp, bottom = 45.dp),
            onClick = onStart,
            text = stringResource(R.string.start_add_new_fixed_line),
        )
    }

}
