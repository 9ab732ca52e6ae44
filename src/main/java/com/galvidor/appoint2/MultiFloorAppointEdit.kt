/*
 * Keeps an editable copy of an appointment in Compose state and hands it back only on confirm.
 * Tapping a row in the settings list records which setting was tapped and opens the dialog. The
 * dialog's result replaces the held bean. The sure button then reads the state at click time.
 * Small helpers wrap every read and write of that state.
 */
package com.galvidor.appoint2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.galvidor.base.R
import com.galvidor.bean.AppointmentBean
import com.galvidor.bean.TaskSettingDialogType
import com.galvidor.componts.accentText
import com.galvidor.componts.ActionTitleBar
import com.galvidor.componts.MyTextButton
import com.galvidor.componts.ScreenScaffold

import wheel.AppointmentDialog

/**
 * Reading state.value during composition subscribes the caller, so the list and dialog recompose
 * after each edit.
 */
fun getCurrentAppoint(state: MutableState<AppointmentBean>): AppointmentBean {
    return getStateValue(state)
}

private fun getStateValue(state: MutableState<AppointmentBean>): AppointmentBean {
    return state.value
}

/**
 * Assigning a new bean is what notifies readers; under the default structural policy, an equal
 * value triggers no recomposition.
 */
private fun setCurrentAppoint(state: MutableState<AppointmentBean>, value: AppointmentBean) {
    setStateValue(state, value)
}

private fun setStateValue(state: MutableState<AppointmentBean>, value: AppointmentBean) {
    state.value = value
}

/**
 * 编辑预约信息
 */
@Composable
fun MultiFloorAppointEdit(
    appointBean: AppointmentBean,
    onBack: () -> Unit,
    onSure: (AppointmentBean) -> Unit
) {
    // remember has no key, so the state starts from the first appointBean and ignores later
    // arguments across recompositions.
    val currentAppoint: MutableState<AppointmentBean> = remember { mutableStateOf(appointBean) }
    val showSettingDialog = remember { mutableStateOf(false) }
    // CleanMode is only the initial type, used until a list row reports which setting was tapped.
    val settingDialogType = remember { mutableStateOf(TaskSettingDialogType.CleanMode) }

    ScreenScaffold(
        topBar = {
            ActionTitleBar(
                title = stringResource(R.string.detail),
                onClick = onBack,
                content = {
                    val onSureClick = remember(onSure) { { onSure(getCurrentAppoint(currentAppoint)) } }
                    MyTextButton(onClick = onSureClick) {
                        accentText(text = stringResource(id = R.string.sure))
                    }
                },
            )
        },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(16.dp)
                    .background(
                        colorResource(id = R.color.white),
                        shape = RoundedCornerShape(12.dp)
                    )
            ) {
                TaskSettingsList(appointItem = getCurrentAppoint(currentAppoint)) {
                    // The tapped type arrives as it, and both values are written in the same
                    // callback, so the dialog shows that type.
                    showSettingDialog.value = true
                    settingDialogType.value = it
                }
            }
            AppointmentDialog(
                showSettingDialog,
                getCurrentAppoint(currentAppoint),
                settingDialogType.value
            ) {
                // Edits stay local until the sure button passes the current bean to onSure; onBack
                // does not receive them.
                setCurrentAppoint(currentAppoint, it)
            }
        }
    )
}
