/*
 * Builds the Compose dialogs for adding a follow-up to an existing feedback entry and for viewing
 * one image full-screen. ContinueFeedBackDialog wraps ContinueFeedBackView in an AppDialog; the
 * view keeps the typed text in its own remembered state, caps it with limitInputLength and passes
 * it to the caller only through submitFeedBack. Picture adding and deleting are handed straight to
 * MediaGrid, so the caller owns the media list. DisplayImageDetail reads a shared Pair state whose
 * first value is visibility and whose second is the image source, and both of its close paths
 * reset it to Pair(false, "").
 */
package com.galvidor.robotmobileapp.ui.main.my.feedback.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galvidor.base.R as BaseR
import com.galvidor.bean.MediaItem
import com.galvidor.componts.BoxAlignedTextField
import com.galvidor.componts.DEFAULT_INTERVAL
import com.galvidor.componts.GradientTextButton
import com.galvidor.componts.UrlImage
import com.galvidor.componts.alignedBodyText
import com.galvidor.componts.getLastTapTime
import com.galvidor.componts.setLastTapTime
import com.galvidor.dialog.AppDialog
import com.galvidor.pocketDoni.R
import com.galvidor.robotmobileapp.ui.main.my.feedback.add.MediaGrid
import com.galvidor.utils.ToastUtils

/**
 * Gatekeeper for the submit button: empty text shows a toast and the callback is not called.
 * Whitespace-only text is not empty, so it is passed on.
 */
private fun submitFeedBack(
    feedBackInput: MutableState<String>,
    continueFeedBack: (String) -> Unit,
) {
    if (feedBackInput.value.isEmpty()) {
        ToastUtils.toaster.showResourceToast(BaseR.string.enter_emptyTips)
    } else {
        continueFeedBack(feedBackInput.value)
    }
}

/**
 * Submitting does not touch showDialog, so the dialog stays open after continueFeedBack runs
 * unless the caller clears the flag; only onDismissRequest hides it here.
 */
@Composable
fun ContinueFeedBackDialog(
    showDialog: MutableState<Boolean>,
    mediaItemList: List<MediaItem>,
    addPicture: () -> Unit,
    deletePicture: (MediaItem) -> Unit,
    continueFeedBack: (String) -> Unit,
) {
    AppDialog(
        onDismissRequest = {
            hideDialog(showDialog)
        }
    ) {
        ContinueFeedBackView(
            mediaItemList = mediaItemList,
            addPicture = addPicture,
            deletePicture = deletePicture,
            continueFeedBack = continueFeedBack
        )
    }
}

private fun hideDialog(showDialog: MutableState<Boolean>) {
    showDialog.value = false
}

// Longer input is only accepted (truncated) while the current text is still below the limit
private fun limitInputLength(
    maxLength: Int,
    feedBackInput: MutableState<String>,
    it: String
) {
    // Example with maxLength 300: current text of 250 chars and a paste giving 320 stores the
    // first 300. If the current text is already 300, any longer value is dropped and the field
    // keeps its text.
    if (it.length > maxLength) {
        if (feedBackInput.value.length < maxLength) {
            feedBackInput.value = it.substring(0, maxLength)
        }
    } else {
        // Values at or under the limit, including deletions down to empty, are always stored as
        // given.
        feedBackInput.value = it
    }
}

@Composable
fun ContinueFeedBackView(
    modifier: Modifier = Modifier,
    mediaItemList: List<MediaItem>,
    addPicture: () -> Unit,
    deletePicture: (MediaItem) -> Unit,
    continueFeedBack: (String) -> Unit,
) {
    // Plain remember, so the draft lives only while this view stays in composition; hiding the
    // dialog starts the next one with an empty field.
    val feedBackInput = remember {
        mutableStateOf("")
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(16.dp)
    ) {
        alignedBodyText(
            text = stringResource(R.string.userFeedback_continue)
        )
        Spacer(modifier = Modifier.height(8.dp))
        BoxAlignedTextField(
            value = feedBackInput.value,
            onValueChange = {
                limitInputLength(300, feedBackInput, it)
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(134.dp)
                .border(
                    width = 1.dp,
                    color = colorResource(id = R.color.FFEBEBEB),
                    shape = RoundedCornerShape(12.dp)
                )
                .padding(horizontal = 16.dp, vertical = 12.dp),
            singleLine = false,
            textStyle = TextStyle.Default.copy(
                color = colorResource(id = R.color.FF333333),
                fontSize = 13.sp,
            ),
            placeholder = {
                Text(text = stringResource(BaseR.string.enter_emptyTips))
            },
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Done,
            )
        )
        Text(
            text = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        color = colorResource(id = R.color.FF666666),
                        fontSize = 13.sp
                    )
                ) {
                    append(stringResource(R.string.screenshot))
                }
                withStyle(
                    style = SpanStyle(
                        color = colorResource(id = R.color.FF666666),
                        fontSize = 11.sp
                    )
                ) {
                    append(stringResource(R.string.up_to_four))
                }
            },
            modifier = Modifier.padding(top = 16.dp, bottom = 8.dp)
        )
        // The list and both callbacks come from the caller, so the grid redraws only when the
        // caller supplies a new list.
        MediaGrid(
            data = mediaItemList,
            addPicture = addPicture,
            deletePicture = deletePicture
        )
        Spacer(modifier = Modifier.height(32.dp))
        GradientTextButton(
            modifier = Modifier.padding(16.dp),
            onClick = {
                submitFeedBack(
                    feedBackInput,
                    continueFeedBack,
                )
            },
            text = stringResource(R.string.submit)
        )
    }
}

@Composable
fun DisplayImageDetail(showDialog: MutableState<Pair<Boolean, Any>>) {
    AppDialog(
        onDismissRequest = {
            dismissDialog(showDialog)
        }
    ) {
        // The starting value 1 is far in the past compared with currentTimeMillis, so the first
        // tap always passes the interval check. The state sits inside the dialog content and
        // resets each time the dialog is shown again.
        val lastClickTime = remember {
            mutableLongStateOf(1L)
        }
        val interactionSource = remember { MutableInteractionSource() }
        // The whole black area is the tap target for closing; indication = null means no ripple is
        // drawn.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Black)
                .padding(16.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = true,
                    onClick = {
                        // Debounced close: taps within 1000 ms of the last accepted one are ignored
                        val currentTime = System.currentTimeMillis()
                        if (currentTime - DEFAULT_INTERVAL >= getLastTapTime(lastClickTime)) {
                            // Clearing the second value along with the flag drops the image
                            // source, matching what dismissDialog writes.
                            showDialog.value = Pair(false, "")
                            // The tap time is only recorded when a close is accepted, so ignored
                            // taps do not push the window further out.
                            setLastTapTime(
                                lastClickTime,
                                currentTime
                            )
                        }
                    }
                )
        ) {
            val errorPainter = painterResource(id = BaseR.drawable.ic_loading_error)
            val loadingPainter = painterResource(id = BaseR.drawable.ic_wait_loading)
            UrlImage(
                url = showDialog.value.second,
                modifier = Modifier.fillMaxSize(),
                loadingPainter,
                ContentScale.Fit,
                errorPainter
            )
        }
    }
}

/**
 * Same reset as the tap path, used when the dialog asks to be dismissed.
 */
private fun dismissDialog(showDialog: MutableState<Pair<Boolean, Any>>) {
    showDialog.value = Pair(false, "")
}
