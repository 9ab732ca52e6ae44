/*
 * A Compose screen that binds a device from a serial number and a password, typed by hand or
 * filled in from a scan. AddEquipScreen gets the view model, drives the scaffold's loading
 * indicator from its UI state, and gives the form a callback that forwards both strings plus the
 * current context to bindEquipment. The form holds both fields in rememberSaveable state. A scan
 * result fills them, parsed as JSON when it can be. The button and the password field's Go action
 * both hide the keyboard, then call that callback with the current field values.
 */
package com.galvidor.robotmobileapp.ui.add_equipment

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.gson.Gson
import com.galvidor.bean.AddEquipBean
import com.galvidor.componts.ClearableTextField
import com.galvidor.componts.GradientTextButton
import com.galvidor.componts.ScreenScaffold
import com.galvidor.componts.throttledIconButton
import com.galvidor.pocketDoni.R
import com.galvidor.robotmobileapp.ui.main.media.scanner.rememberScannerLauncher

/**
 * AddEquipScreen 组合屏
 */
@Preview
@Composable
fun AddEquipScreen() {
    val addEquipmentViewModel: AddEquipViewModel = viewModel()
    // Collection runs only while the lifecycle is at least STARTED; reading value inside the
    // scaffold call makes the screen recompose when isLoading changes.
    val addEquipUiState = addEquipmentViewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    ScreenScaffold(
        {
            throttledIconButton(onClick = {}, iconRes = R.mipmap.ic_add_equip_black)
        },
        isLoading = addEquipUiState.value.isLoading,
    ) {
        Column(
            modifier = Modifier
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The lambda captures the composition's context, so every submit passes it through to
            // bindEquipment along with the two strings.
            AddEquipForm(
                addEquipment = { serialNum, pwd ->
                    addEquipmentViewModel.bindEquipment(serialNum, pwd, context)
                },
            )
        }
    }
}

/**
 * Button path: the safe call skips hiding when no keyboard controller is available, and the values
 * are read at click time rather than captured at composition.
 */
private fun submitEquipment(
    keyboardController: SoftwareKeyboardController?,
    addEquipment: (String, String) -> Unit,
    serialNum: MutableState<String>,
    pwd: MutableState<String>,
) {
    keyboardController?.hide()
    addEquipment(serialNum.readStateValue(), pwd.readState())
}

/**
 * Keyboard Go path: same steps as submitEquipment, but with no blank check, so empty or blank
 * fields can be sent from here.
 */
private fun onKeyboardDone(
    keyboardController: SoftwareKeyboardController?,
    addEquipment: (String, String) -> Unit,
    serialNum: MutableState<String>,
    pwd: MutableState<String>,
    keyboardActionScope: KeyboardActionScope
) {
    keyboardController?.hide()
    addEquipment(serialNum.readStateValue(), pwd.readState())
}

/**
 * readState and readStateValue are identical getters; the form reads the password through the
 * first and the serial number through the second.
 */
private fun MutableState<String>.readState(): String {
    return this.value
}

private fun MutableState<String>.readStateValue(): String {
    return this.value
}

/**
 * Writing value triggers recomposition of every composable that read this state.
 */
private fun MutableState<String>.setState(text: String) {
    this.value = text
}

/**
 * 扫码结果为 JSON 时填入序列号和密码, 否则整段文本作为序列号
 */
private fun MutableState<String>.scanSuccessSetStates(pwdState: MutableState<String>, results: Array<String>) {
    // Scanner output may arrive in several pieces; joining them with newlines lets a JSON object
    // split across lines parse as one, e.g. ["{\"SN\":\"A1\",", "\"PW\":\"p9\"}"] gives serial A1
    // and password p9.
    val result = results.joinToString(separator = "\n")
    try {
        // Non-JSON text makes Gson throw, which lands in the catch below.
        val addEquipBean = Gson().fromJson(result, AddEquipBean::class.java)
        this.setState(addEquipBean.SN)
        pwdState.setState(addEquipBean.PW)
    } catch (exception: Exception) {
        // Fallback: the whole joined text becomes the serial number and the password field keeps
        // whatever it held.
        this.setState(result)
    }
}

/**
 * AddEquipForm
 *
 * @param addEquipment String,String 回调 参数: 设备 序列号和 设备 密码
 */
@Composable
private fun AddEquipForm(
    addEquipment: (String, String) -> Unit
) {
    // rememberSaveable keeps typed text across configuration changes and process recreation, since
    // String is saveable by default.
    val serialNum = rememberSaveable { mutableStateOf("") }
    val pwd = rememberSaveable { mutableStateOf("") }
    val keyboardController = LocalSoftwareKeyboardController.current
    // The returned launcher is used directly as the scan icon's onClick; its success callback
    // receives the result pieces as an Array<String>.
    val scanLauncher = rememberScannerLauncher(onScanSuccess = {
        serialNum.scanSuccessSetStates(pwd, it)
    })
    Spacer(modifier = Modifier.height(24.dp))
    /* 序列号 */
    ClearableTextField(modifier = Modifier
        .fillMaxWidth()
        .height(48.dp)
        .border(
            width = 1.dp, color = colorResource(id = R.color.FFEBEBEB), RoundedCornerShape(8.dp)
        )
        .background(colorResource(id = R.color.white), RoundedCornerShape(8.dp))
        .padding(horizontal = 16.dp)
        .clip(RoundedCornerShape(12))
        .clipToBounds(), value = serialNum.readStateValue(),
        onValueChange = {
            serialNum.setState(it)
        }, onClear = {
            serialNum.setState("")
        }, placeholder = {
            Text(
                text = stringResource(R.string.equipment_serial_number), color = colorResource(
                    id = R.color.FF323232
                ), fontSize = 16.sp
            )
        },
        trailingIcon = { throttledIconButton(onClick = scanLauncher, iconRes = R.mipmap.ic_scan) },
        keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Next),
        textStyle = TextStyle.Default.copy(
            color = colorResource(
                id = R.color.FF333333
            ), fontSize = 16.sp
        )
    )
    // The 16dp gap separates the two input fields.
    Spacer(modifier = Modifier
        .height(16.dp)
        .background(colorResource(id = R.color.F7F7F7)))
    /* 密码 */
    ClearableTextField(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .border(
                width = 1.dp, color = colorResource(id = R.color.FFEBEBEB),
                RoundedCornerShape(12.dp)
            )
            .background(colorResource(id = R.color.white), RoundedCornerShape(12.dp))
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(12))
            .clipToBounds(),
        value = pwd.readState(),
        onValueChange = {
            pwd.setState(it)
        }, onClear = {
            pwd.setState("")
        }, placeholder = {
            Text(
                text = stringResource(R.string.equip_password), color = colorResource(
                    id = R.color.FF323232
                ), fontSize = 16.sp
            )
        },
        textStyle = TextStyle.Default.copy(color = colorResource(id = R.color.FF333333), 16.sp),
        keyboardActions = KeyboardActions(onGo = {
            onKeyboardDone(
                keyboardController, addEquipment, serialNum, pwd, this
            )
        }),
    )
    Spacer(modifier = Modifier.height(24.dp))
    // isNotBlank treats whitespace-only input as empty, e.g. serial "  " with any password keeps
    // the button disabled.
    GradientTextButton(
        enabled = serialNum.readStateValue().isNotBlank() && pwd.readState().isNotBlank(),
        onClick = {
            submitEquipment(
                keyboardController, addEquipment, serialNum, pwd,
            )
        }, text = stringResource(id = R.string.add_eqquip)
    )
}
