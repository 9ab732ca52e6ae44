/*
 * Shows a screen for renaming a device, with a title bar that has a back action, a text field
 * holding the name, and a save button. The field's text lives in one saveable MutableState created
 * from the incoming name, and every read or write of it goes through the small getter and setter
 * helpers. Typing and clearing replace that state. Saving checks the state and, if it holds more
 * than whitespace, hides the keyboard and hands the text to the caller's callback.
 */
package com.galvidor.common.equipmanagement

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galvidor.base.R
import com.galvidor.componts.ActionTitleBar
import com.galvidor.componts.ClearableTextField
import com.galvidor.componts.GradientTextButton
import com.galvidor.componts.ScreenScaffold
import com.galvidor.utils.ToastUtils

/**
 * onBack is wired only to the title bar, and changeEquipName fires only after a save passes the
 * empty check.
 */
@Composable
internal fun ChangeDevicesNameScaffold(
    onBack: () -> Unit,
    equipName: String,
    changeEquipName: (String) -> Unit,
) {
    ScreenScaffold(
        topBar = {
            ActionTitleBar(
                onClick = onBack,
                title = stringResource(id = R.string.change_device_name)
            )
        },
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The screen emits its spacers, field and button directly into this Column, so they
            // stack top to bottom inside the 16dp padding.
            ChangeDevicesNameScreen(equipName, changeEquipName)
        }
    }
}

@Composable
private fun ChangeDevicesNameScreen(equipName: String, changeEquipName: (String) -> Unit) {
    // The initializer runs only when the state is first created, so a later, different equipName
    // does not overwrite text the user has typed.
    val equipNameIn = rememberSaveable { createEquipNameState(equipName) }
    // Read here because composition locals are only available during composition, while the save
    // click runs later.
    val controller = LocalSoftwareKeyboardController.current
    Spacer(modifier = Modifier.height(24.dp))
    ClearableTextField(
        value = getEquipName(equipNameIn),
        onValueChange = {
            onEquipNameChange(equipNameIn, it)
        },
        onClear = {
            clearEquipNameInput(equipNameIn)
        },
        textStyle = TextStyle.Default.copy(color = colorResource(id = R.color.FF333333), fontSize = 16.sp),
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .border(width = 1.dp, color = colorResource(id = R.color.FFEBEBEB), shape = RoundedCornerShape(8.dp))
            .background(color = colorResource(id = R.color.white), shape = RoundedCornerShape(8.dp))
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(12))
            .clipToBounds(),
        trailingIcon = {},
        keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Next),
    )
    Spacer(modifier = Modifier.height(24.dp))
    // The click reads the state when it happens, so it saves whatever the field holds at that
    // moment.
    GradientTextButton(onClick = {
        onSaveEquipName(controller = controller, changeEquipName = changeEquipName, equipNameIn = equipNameIn)
    }, text = stringResource(id = R.string.save)
    )
}

private fun onSaveEquipName(
    equipNameIn: MutableState<String>,
    controller: SoftwareKeyboardController?,
    changeEquipName: (String) -> Unit
) {
    // Whitespace-only input counts as empty: "   " trims to "", shows the toast and never calls
    // back.
    if (getEquipName(equipNameIn).trim().isEmpty()) {
        ToastUtils.showResourceToast(R.string.please_input_equip_name)
    } else {
        // The controller is null when none is available, and hiding is then skipped.
        controller?.hide()
        // The untrimmed text is passed on, so " Lamp " reaches the callback with its spaces.
        changeEquipName(getEquipName(equipNameIn))
    }
}

private fun onEquipNameChange(equipNameIn: MutableState<String>, it: String) {
    setEquipName(equipNameIn, it)
}

private fun clearEquipNameInput(equipNameIn: MutableState<String>) {
    // Clearing writes an empty string, which a later save then rejects.
    setEquipName(equipNameIn, "")
}

/**
 * Every access to the name goes through this getter and the setter below.
 */
private fun getEquipName(equipNameIn: MutableState<String>): String = equipNameIn.value

private fun setEquipName(equipNameIn: MutableState<String>, value: String) {
    equipNameIn.value = value
}

/**
 * Wrapping the name in a MutableState makes each write recompose the field that reads it.
 */
private fun createEquipNameState(equipName: String) = mutableStateOf(equipName)
