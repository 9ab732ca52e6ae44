/*
 * Dialog composables for screens to share: three AlertDialog wrappers with a bold centred title,
 * an optional body message and text buttons, plus a custom Dialog that collects one line of text.
 * None of them keeps its own shown or hidden state. The caller shows a dialog by composing it and
 * hides it by no longer composing it, usually from onDismiss or onConfirm. The AlertDialog
 * wrappers differ only in the dismiss slot: the first uses the secondary cancel label, the second
 * uses the plain cancel label, and the third has no dismiss button. InputDialog holds the typed
 * text itself and passes it to onConfirm only after trimming.
 */
package com.galvidor.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

import com.galvidor.base.R
import com.galvidor.componts.DebouncedTextButton
import com.galvidor.componts.IndicatorTextField
import com.galvidor.componts.bodyText
import com.galvidor.dialog.DialogButtonComposables.cancelButtonLargeText
import com.galvidor.dialog.DialogButtonComposables.cancelButtonText
import com.galvidor.dialog.DialogButtonComposables.cancelButtonTextSecondary
import com.galvidor.dialog.DialogButtonComposables.sureButtonText

/**
 * Two-button confirm dialog whose cancel button shows cancelButtonTextSecondary. The confirmText
 * default is resolved with stringResource when the dialog composes, so it follows the current
 * locale.
 */
@Composable
fun ConfirmDialog(
    onDismiss: () -> Unit,
    title: String, // 标题
    message: String? = null, // 描述信息
    confirmText: String = stringResource(R.string.sure), // 确认按钮文本
    onConfirm: () -> Unit = {}
) {
    // AlertDialog calls onDismissRequest on back press or on a tap outside the dialog. These take
    // the same path as the cancel button, since both use onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { // 确认按钮
            DebouncedTextButton(onClick = onConfirm) {
                // onConfirm defaults to an empty lambda. With the default, the confirm button does
                // nothing and the dialog stays open, so the caller must hide it inside onConfirm.
                Text(confirmText, color = colorResource(R.color.FF128BFF))
            }
        },
        dismissButton = { // 取消按钮
            DebouncedTextButton(onClick = onDismiss) {
                // This label is the only difference from CancelConfirmDialog.
                cancelButtonTextSecondary()
            }
        },
        title = {
            Text(
                text = title,
                color = colorResource(R.color.FF333333),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
        },
        text = {
            message?.let {
                // When message is null the text slot draws nothing, and only the title and buttons
                // are shown.
                bodyText(
                    modifier = Modifier.padding(vertical = 4.dp),
                    text = it
                )
            }
        },
        containerColor = Color.White
    )

}

/**
 * Same layout and callbacks as ConfirmDialog, but the dismiss button shows cancelButtonText
 * instead of the secondary label.
 */
@Composable
fun CancelConfirmDialog(
    onDismiss: () -> Unit,
    title: String, // 标题
    message: String? = null, // 描述信息
    confirmText: String = stringResource(R.string.sure), // 确认按钮文本
    onConfirm: () -> Unit = {}
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { // 确认按钮
            DebouncedTextButton(onClick = onConfirm) {
                Text(confirmText, color = colorResource(R.color.FF128BFF))
            }
        },
        dismissButton = { // 取消按钮
            DebouncedTextButton(onClick = onDismiss) {
                cancelButtonText()
            }
        },
        title = {
            Text(
                text = title,
                color = colorResource(R.color.FF333333),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
        },
        text = {
            message?.let {
                bodyText(
                    modifier = Modifier.padding(vertical = 4.dp),
                    text = it
                )
            }
        },
        containerColor = Color.White
    )

}

/**
 * Dialog with no dismiss button. The user can close it only through the confirm button's onConfirm
 * or through onDismissRequest on back press or an outside tap.
 */
@Composable
fun SingleButtonDialog(
    onDismiss: () -> Unit, title: String, // 标题
    message: String? = null, // 描述信息
    confirmText: String = stringResource(R.string.sure), // 确认按钮文本
    onConfirm: () -> Unit = {}
) {
    // Because dismissButton is omitted, confirmText is the only action shown.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { // 确认按钮
            DebouncedTextButton(onClick = onConfirm) {
                Text(confirmText, color = colorResource(R.color.FF128BFF))
            }
        },
        title = {
            Text(
                text = title,
                color = colorResource(R.color.FF333333),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
        },
        text = {
            message?.let {
                bodyText(
                    modifier = Modifier.padding(vertical = 4.dp),
                    text = it
                )
            }
        },
        containerColor = Color.White
    )
}

/**
 * 可自定义输入内容，带关闭按钮和确认按钮
 */
@Composable
fun InputDialog(
    onDismiss: () -> Unit,
    title: String, // 标题
    onConfirm: (String) -> Unit = {}
) {
    // rememberSaveable keeps the typed text across configuration changes such as rotation. The
    // state starts as an empty string each time InputDialog enters composition, so the field is
    // empty again after the caller removes and later re-adds the dialog.
    val content = rememberSaveable { mutableStateOf("") }
    // This can be null when no software keyboard controller is available, which is why onDone uses
    // a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    // A plain Dialog lets the whole body be laid out by hand. Its onDismissRequest still fires on
    // back press or an outside tap.
    Dialog(
        onDismissRequest = onDismiss,
    ) {
        // Padding comes before background, so the white rounded card sits 16dp in from each side.
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .background(Color.White, RoundedCornerShape(12.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = title,
                modifier = Modifier.padding(vertical = 20.dp)
            )
            // Modifier order matters here. The outer padding sits outside the border, then the
            // white fill is drawn, and the second padding moves the text 16dp inside the border.
            // The Done key only hides the keyboard and does not submit the text.
            IndicatorTextField(
                value = content.value,
                onValueChange = { content.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .padding(horizontal = 16.dp)
                    .border(
                        1.dp,
                        colorResource(R.color.FFF2F2F2),
                        RoundedCornerShape(8.dp)
                    )
                    .background(colorResource(R.color.white))
                    .padding(horizontal = 16.dp)
                    .clip(RoundedCornerShape(12))
                    .clipToBounds(),
                textStyle = TextStyle.Default.copy(
                    color = colorResource(R.color.FF333333),
                    fontSize = 16.sp
                ),
                keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(
                    onDone = {
                        keyboardController?.hide()
                    }
                ),
            )
            // This spacer keeps 32dp between the input field and the divider above the button row.
            Spacer(Modifier.height(32.dp))
            HorizontalDivider(
                thickness = (1.dp),
                color = colorResource(R.color.FFF6F6F6)
            )
            // The 48dp row gives each button weight 0.5, so cancel and confirm split the width
            // equally on either side of the vertical divider.
            Row(
                modifier = Modifier
                    .height(48.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // 取消按钮
                DebouncedTextButton(
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(0.5f),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(R.color.white),
                        contentColor = colorResource(R.color.FF333333)
                    ),
                    onClick = onDismiss
                ) {
                    // Cancel only calls onDismiss. The typed text is not cleared and stays in
                    // state until the dialog leaves composition.
                    cancelButtonLargeText()
                }
                VerticalDivider(
                    color = colorResource(R.color.FFF6F6F6)
                )
                // 确定按钮
                DebouncedTextButton(
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(0.5f),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(R.color.white),
                        contentColor = colorResource(R.color.FFFF8730)
                    ),
                    onClick = {
                        onConfirm(content.value.trim())
                    }
                ) {
                    // The confirm click passes content.value.trim(): "  name  " becomes "name",
                    // and input made only of spaces becomes "", which is still delivered. The
                    // confirm button does not call onDismiss, so the caller must close the dialog.
                    sureButtonText()
                }
            }
        }
    }
}
