/*
 * Builds the point-edit screen and the editable rows it is made of. C103PointEditScreen collects
 * the view model's UI state and keeps a dialog flag and a copy of the point. It places
 * PointEditItemContent in a single lazy list item, next to a CoordinatePicker that reports a seat
 * and type back to the view model. EditItem draws one titled row whose edit type picks either a
 * text field or a plain value, and EditCard wraps one such row in a card. EditContent keeps typed
 * text in local state and passes it on only when editing ends: on the Done key, on focus loss or
 * when the soft keyboard hides, and only if the text differs from the value passed in.
 */
package com.galvidor.c103.map.point

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.galvidor.base.R
import com.galvidor.bean.EditType
import com.galvidor.componts.ActionTitleBar
import com.galvidor.componts.IconTextField
import com.galvidor.componts.primaryText
import com.galvidor.componts.rememberImeVisible
import com.galvidor.componts.titleText
import com.galvidor.navigation.RouteNavigatorImpl

@Composable
@Preview
fun C103PointEditScreen(model: C103PointEditViewModel = hiltViewModel()) {
    // Lifecycle-aware collection stops following the flow while the screen is below the started
    // state.
    val uiState = model.uiState.collectAsStateWithLifecycle()
    // Shared with the item content, which sets it to true when the point type is to change, and
    // with the coordinate picker below.
    var showDialog = remember { mutableStateOf(false) }
    val bean = uiState.value.pointData
    // Keyed on pointData, so each new point from the view model replaces this copy instead of
    // leaving an old one in place.
    val mapPointBean = remember(bean) { mutableStateOf(uiState.value.pointData) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ActionTitleBar(
            modifier = Modifier.statusBarsPadding(),
            onClick = { RouteNavigatorImpl.navigate() },
            title = stringResource(R.string.modify_site),
        )
        // The ime padding keeps the list content above the soft keyboard while a field is being
        // edited.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.F7F7F7))
                .navigationBarsPadding()
                .imePadding()
                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
        ) {
            // The whole form is a single item, so it is composed as one block rather than row by
            // row.
            item {
                PointEditItemContent(uiState, mapPointBean, showDialog, model).renderItem(this)
            }
        }
        // The picker needs the device type, so it is composed only once the state carries one; its
        // result goes to setSeatAndType, not into mapPointBean.
        uiState.value.deviceType?.let { it ->
            CoordinatePicker(
                showDialog,
                mapPointBean.value,
                it,
            ) {
                    seat,
                    type,
                ->
                model.setSeatAndType(seat, type)
            }
        }
    }
}

/**
 * Fixes the row to EditType.EditText, so the value is typed on the email keyboard with no length
 * limit.
 */
@Composable
fun EditCard(titleStr: String, contentStr: String, hint: String? = null, updateContent: (String) -> Unit) {
    Column(
        modifier = Modifier.background(colorResource(R.color.white), RoundedCornerShape(12.dp)),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,
    ) {
        EditItem(
            titleStr = titleStr,
            contentStr = contentStr,
            hintText = hint,
            editType = EditType.EditText,
            onValueChange = updateContent,
        )
    }
}

/**
 * A maxLength below 1 means no limit, and Password rows ignore it entirely; onClick fires on taps
 * anywhere in the row, but only through the debounce below.
 */
@Composable
fun EditItem(
    titleStr: String,
    contentStr: String? = null,
    labelText: String? = null,
    hintText: String? = null,
    editType: EditType,
    maxLength: Int = -1,
    onValueChange: (String) -> Unit = {},
    onClick: () -> Unit = {},
) {
    // Starting at 1 ms lets the first tap through, because any current time minus 1000 is far
    // above it.
    val lastClick = remember { mutableLongStateOf(1) }
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(horizontal = 16.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = true,
                onClick = {
                    // Ignore taps that come within one second of the previous one
                    val nowTime = System.currentTimeMillis()
                    if (nowTime - 1000 >= lastClick.longValue) {
                        // Example: a tap at 5000 ms runs and stores 5000; a tap at 5800 fails 4800
                        // >= 5000 and is dropped without moving the mark; a tap at 6000 passes.
                        onClick.invoke()
                        lastClick.longValue = nowTime
                    }
                },
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        titleText(text = titleStr)
        when (editType) {
            EditType.EditText -> {
                // EditText rows use the email keyboard, while EditWithLabel rows use the number
                // keyboard and show the label at the end of the field.
                EditContent(contentStr ?: "", hintText, null, KeyboardType.Email, maxLength, onValueChange)
            }
            EditType.EditWithLabel -> {
                EditContent(contentStr ?: "", hintText, labelText, KeyboardType.Number, maxLength, onValueChange)
            }
            EditType.Password -> {
                EditContent(contentStr ?: "", hintText, null, KeyboardType.Password, updateContent = onValueChange)
            }
            else -> {
                // Any other type shows contentStr as plain text pushed to the right end, or
                // nothing when it is null.
                Spacer(modifier = Modifier.weight(1f))
                contentStr?.let {
                    primaryText(text = it)
                }
            }
        }
        // Every type except NormalText gets the arrow; NormalTextWithClick also gets 16 dp of
        // space before it, which the field types do not.
        if (editType != EditType.NormalText) {
            if (editType == EditType.NormalTextWithClick) {
                Spacer(modifier = Modifier.width(16.dp))
            }
            Image(
                painterResource(R.drawable.ic_arrow_to),
                contentDescription = "", modifier = Modifier
                    .size(8.dp),
            )
        }
    }
}

@Composable
fun RowScope.EditContent(defaultContent: String, hint: String? = null, label: String? = null, keyboardType: KeyboardType, maxLength: Int = -1, updateContent: (String) -> Unit = {}) {
    // Keyed on defaultContent: when the caller passes a new value, typed text is dropped and the
    // field starts again from that value, so once a committed text comes back as defaultContent,
    // later triggers send nothing.
    var inputContent = remember(defaultContent) { mutableStateOf(defaultContent) }
    val keyboardController = LocalSoftwareKeyboardController.current
    // Done commits first and then hides the keyboard.
    val onDone: KeyboardActionScope.() -> Unit = {
        commitDefaultContent(defaultContent, updateContent, inputContent)
        keyboardController?.hide()
    }
    val actionKeyboardController = KeyboardActions(onDone = onDone)
    val keyboardOptions = KeyboardOptions.Default.copy(keyboardType = keyboardType, imeAction = ImeAction.Done)
    IconTextField(
        value = getInputContent(inputContent),
        onValueChange = {
            limitInput(maxLength, inputContent, it)
        },
        trailingIcon = label?.let {
            // Only EditWithLabel rows pass a label, so every other row gets a null trailing icon.
            @Composable {
                Text(
                    it, fontSize = 16.sp, color = colorResource(id = R.color.FF333333),
                    textAlign = TextAlign.End,
                )
            }
        },
        keyboardOptions = keyboardOptions,
        keyboardActions = actionKeyboardController,
        placeholder = {
            if (hint != null) {
                // A null hint leaves the placeholder empty.
                Text(
                    hint, fontSize = 16.sp, color = colorResource(id = R.color.FF999999),
                    textAlign = TextAlign.End, modifier = Modifier
                        .fillMaxSize(),
                )
            }
        },
        modifier = Modifier.weight(1f),
        focusLoseListener = {
            commitDefaultContent(defaultContent, updateContent, inputContent)
        },
    )
    // Commit the edit once the soft keyboard has been hidden
    val imeVisible = rememberImeVisible().value
    // The effect also runs on first composition; with the keyboard closed it calls the commit
    // then, but the text still equals defaultContent, so nothing is sent.
    LaunchedEffect(imeVisible) {
        if (!imeVisible) {
            commitDefaultContent(defaultContent, updateContent, inputContent)
        }
    }
}

// Drops input beyond maxLength; a positive maxLength cuts an over-long paste only while the current text is shorter
private fun limitInput(maxLength: Int, inputContent: MutableState<String>, it: String) {
    // Example with maxLength 4: "ab" plus a paste that gives "abcdef" becomes "abcd", while typing
    // a fifth character into "abcd" leaves it unchanged; a maxLength of zero or less skips this
    // check.
    if (maxLength > 0 && it.length > maxLength) {
        if (getInputContent(inputContent).length < maxLength) {
            setInputContent(inputContent, it.substring(0, maxLength))
        }
        return
    }
    setInputContent(inputContent, it)
}

private fun commitDefaultContent(
    defaultContent: String,
    onValueChange: (String) -> Unit,
    inputContent: MutableState<String>,
) {
    // Compares against the value the field was built from, not the last value sent, so typing back
    // the original text sends nothing.
    if (defaultContent == getInputContent(inputContent)) {
        return
    }
    onValueChange.invoke(getInputContent(inputContent))
}

private fun setInputContent(inputContent: MutableState<String>, it: String) {
    inputContent.value = it
}

private fun getInputContent(inputContent: MutableState<String>) = inputContent.value
