/*
 * Renders the home screen for one device and routes its clicks. It collects the view model's UI
 * state with lifecycle awareness, derives the title, battery power, status text and which map
 * point types belong to this device, and passes them with click callbacks to drawHomePage. A
 * remembered online flag gates command sending and the location screen, showing a toast while
 * offline. A second remembered flag shows the start-work dialog, whose confirmed result publishes
 * the default line task and whose other result opens the map.
 */
package com.galvidor.c103.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.galvidor.base.R
import com.galvidor.bean.C103TaskType
import com.galvidor.bean.PointType
import com.galvidor.componts.TitleBar
import com.galvidor.navigation.MapListRoute
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.utils.ConvertUtils
import com.galvidor.utils.ToastUtils

import app.nav.C103LocationRoute
import app.nav.C103MoreFunctionRoute
import app.nav.C103PublishWorkRoute
import app.nav.C103StatusRoute
import app.nav.MapRoutes

@Composable
fun C103HomeScreen(model: C103HomeViewModel = hiltViewModel()) {
    // The helpers below receive this State object rather than its value, so each click reads the
    // equipment bean current at click time.
    val uiState = model.uiState.collectAsStateWithLifecycle()
    // Recreated whenever the device's line status changes
    val isOnlineState = remember(uiState.value.equipmentBean.lineStatus) {
        // Seeded from isOnLine but keyed on lineStatus, so the flag is recomputed only when
        // lineStatus changes and keeps its value across other state updates.
        mutableStateOf(uiState.value.equipmentBean.isOnLine)
    }
    // Starts hidden; showDialog sets it true and it is also handed to ShowStartWorkDialog.
    val showDialogState = remember { mutableStateOf(false) }
    val modifier = Modifier
        .fillMaxSize()
        .background(
            Brush.verticalGradient(
                listOf(
                    colorResource(R.color.FFFFECDE),
                    colorResource(R.color.FFF7F0EB),
                    colorResource(R.color.FFF0F0F0),
                )
            )
        )
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        val title = uiState.value.equipmentBean.name
        TitleBar(title = title, color = colorResource(R.color.FF333333))
        val power = uiState.value.equipmentBean.power
        // Online: text is built from the work and charge status fields; offline: statusBean is
        // ignored and the offline string is shown.
        val status = if (isOnlineState.value) {
            ConvertUtils.getStatusText(
                uiState.value.statusBean.status_work,
                uiState.value.statusBean.status_charge
            )
        } else {
            stringResource(id = R.string.offline)
        }
        val productModel = uiState.value.equipmentBean.productModel
        // Whether a point of the given type belongs to this device
        val servicePoint = uiState.value.mapPointList.any {
            // Both the point type and the serial must match, so points of other devices in the
            // same list are ignored; an empty list gives false.
            it.pointType == PointType.PointService.pointType && it.serial == uiState.value.equipmentBean.serial
        }
        val chargePoint = uiState.value.mapPointList.any {
            it.pointType == PointType.PointCharging.pointType && it.serial == uiState.value.equipmentBean.serial
        }
        val rallyPoint = uiState.value.mapPointList.any {
            it.pointType == PointType.PointRally.pointType && it.serial == uiState.value.equipmentBean.serial
        }
        val hasChargeStation = uiState.value.x221HasChargeStation
        // The trailing lambda gets the command string and whether a response is expected, and
        // forwards both through the online check.
        drawHomePage(
            power,
            status,
            productModel,
            servicePoint,
            chargePoint,
            rallyPoint,
            hasChargeStation,
            onButtonClick = {
                showDialog(showDialogState)
            },
            onLocationClick = {
                openDeviceInfo(isOnlineState, uiState)
            },
            onDeviceClick = {
                openStatistics(uiState)
            },
            onMapClick = {
                openSettings(uiState)
            },
            onManageClick = {
                openHistory(uiState)
            }
        ) { command, withResponse ->
            sendCommand(model, isOnlineState, command, withResponse)
        }
    }
    // The dialog is only composed while the flag is true, so setting it false removes it from the
    // screen.
    if (showDialogState.value) {
        ShowStartWorkDialog(
            uiState.value.equipmentBean.deviceType,
            showDialogState,
            onTaskTypeSelected = { taskType ->
                onTaskClick(uiState, taskType)
            },
            onResult = { isCustom ->
                onDialogConfirm(showDialogState, model, uiState, isCustom)
            }
        )
    }
}

private fun showDialog(showDialogState: MutableState<Boolean>) {
    showDialogState.value = true
}

private fun openHistory(uiState: State<C103HomeUiState>) {
    RouteNavigatorImpl.navigateTo(
        C103MoreFunctionRoute.createRoute(uiState.value.equipmentBean)
    )
}

private fun openStatistics(uiState: State<C103HomeUiState>) {
    RouteNavigatorImpl.navigateTo(
        C103StatusRoute.createRoute(uiState.value.equipmentBean)
    )
}

// Confirmed: close the dialog and notify the view model; otherwise open the map
private fun onDialogConfirm(
    showDialogState: MutableState<Boolean>,
    model: C103HomeViewModel,
    uiState: State<C103HomeUiState>,
    confirmed: Boolean,
) {
    // Only the confirmed path clears the flag here; the other path navigates away and leaves the
    // flag true.
    if (confirmed) {
        showDialogState.value = false
        model.publishDefaultLineTask()
    } else {
        RouteNavigatorImpl.navigateTo(MapRoutes.createRoute(uiState.value.equipmentBean))
    }
}

private fun openSettings(uiState: State<C103HomeUiState>) {
    RouteNavigatorImpl.navigateTo(MapListRoute.routeFor(uiState.value.equipmentBean))
}

private fun sendCommand(
    model: C103HomeViewModel,
    isOnlineState: MutableState<Boolean>,
    command: String,
    withResponse: Boolean,
) {
    // Uses the remembered flag rather than the live equipment state, so the check follows the last
    // lineStatus-driven refresh.
    if (isOnline(isOnlineState)) {
        model.sendTask(command, withResponse)
    } else {
        ToastUtils.showResourceToast(R.string.offline_tips)
    }
}

private fun openDeviceInfo(
    isOnlineState: MutableState<Boolean>,
    uiState: State<C103HomeUiState>,
) {
    if (isOnline(isOnlineState)) {
        RouteNavigatorImpl.navigateTo(
            C103LocationRoute.createRoute(uiState.value.equipmentBean)
        )
    } else {
        ToastUtils.showResourceToast(R.string.offline_tips)
    }
}

/**
 * Shared by sendCommand and openDeviceInfo so both gate on the same remembered value.
 */
private fun isOnline(
    isOnlineState: MutableState<Boolean>,
) = isOnlineState.value

/**
 * The task type comes from the dialog's selection and is sent to the publish-work route together
 * with the current equipment bean.
 */
private fun onTaskClick(uiState: State<C103HomeUiState>, taskType: C103TaskType) {
    RouteNavigatorImpl.navigateTo(
        C103PublishWorkRoute.createRoute(
            taskType,
            uiState.value.equipmentBean
        )
    )
}
