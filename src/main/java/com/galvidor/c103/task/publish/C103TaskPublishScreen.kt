/*
 * Renders the task-publish screen, picking a body by the task type in the model's lifecycle-aware
 * UI state: a TaskTypeBar for the point-based types, or HostessTask for loop. Two remembered
 * flags, addHostessPointDialog and startWorkDialog, draw a room picker and a confirm dialog over
 * that body. The system back button and the title-bar back action both go through handleBackPress.
 * Closing the room picker resets room mode before any navigation can happen. Model methods are
 * called from event callbacks, not during composition.
 */
package com.galvidor.c103.task.publish

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.galvidor.base.R
import com.galvidor.bean.C103TaskType
import com.galvidor.bean.PointType
import com.galvidor.c103.task.publish.type.HostessTask
import com.galvidor.c103.task.publish.type.TaskTypeBar
import com.galvidor.componts.ActionTitleBar
import com.galvidor.componts.DebouncedButton
import com.galvidor.componts.ScreenScaffold
import com.galvidor.dialog.ConfirmDialog
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.utils.ToastUtils

/**
 * Each back press undoes one layer: an open room picker is closed and room mode reset, and only
 * when no picker is open does the screen navigate away.
 */
private fun handleBackPress(addHostessPointDialog: MutableState<Boolean>, model: C103TaskPublishModel) {
    if (addHostessPointDialog.value) {
        addHostessPointDialog.value = false
        model.resetRoomMode()
    } else {
        RouteNavigatorImpl.navigateTo()
    }
}

/**
 * Reading value at call time means the lambdas below see the latest state when the event fires,
 * not a copy captured at composition.
 */
private fun getUiState(uiState: State<C103TaskPublishUiState>) = uiState.value

@Composable
fun C103TaskPublishScreen(model: C103TaskPublishModel = hiltViewModel()) {
    val uiState = model.uiState.collectAsStateWithLifecycle()
    // Both flags are kept with remember, not saved state, so they start false again whenever the
    // screen re-enters composition.
    val addHostessPointDialog = remember {
        mutableStateOf(false)
    }
    val startWorkDialog = remember {
        mutableStateOf(false)
    }
    BackHandler {
        handleBackPress(addHostessPointDialog, model)
    }
    // The right-hand button passes the current picker flag to toggleAction, so what the button
    // does can depend on whether the room picker is open.
    ScreenScaffold(topBar = {
        ActionTitleBar(
            onClick = {
                handleBackPress(addHostessPointDialog, model)
            },
            title = getUiState(uiState).titleContent,
            content = {
                DebouncedButton(
                    onClick = {
                        model.toggleAction(addHostessPointDialog.value)
                    }, colors = ButtonDefaults.buttonColors(
                        containerColor = Color.White, contentColor = colorResource(R.color.FFFF8730)
                    )
                ) {
                    Text(text = getUiState(uiState).titleRightBtn, fontSize = 16.sp)
                }
            },
        )
    }, content = { contentPadding: PaddingValues ->
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // Only the types listed below draw a body; any other type leaves just the overlays.
            when (getUiState(uiState).c103TaskType) {
                C103TaskType.guide,
                C103TaskType.mail,
                C103TaskType.taskRide,
                C103TaskType.taskGuide,
                C103TaskType.taskCall -> {
                    val roomChanged = getUiState(uiState).roomChanged.data
                    val title = getUiState(uiState).taskTypeDes
                    val servicePoints = getUiState(uiState).mapPointList
                    // All three lists are the same mapPointList. Each flag filters it by a
                    // different point type plus the equipment serial, so a PointCharging point
                    // with the matching serial sets hasChargingPoint and nothing else.
                    val chargingPoints = getUiState(uiState).mapPointList
                    val rallyPoints = getUiState(uiState).mapPointList
                    val hasServicePoint =
                        servicePoints.any { it.pointType == PointType.PointService.pointType && it.serial == getUiState(uiState).equipment.serial }
                    val hasChargingPoint =
                        chargingPoints.any { it.pointType == PointType.PointCharging.pointType && it.serial == getUiState(uiState).equipment.serial }
                    val hasRallyPoint =
                        rallyPoints.any { it.pointType == PointType.PointRally.pointType && it.serial == getUiState(uiState).equipment.serial }
                    // The match is exact and case-sensitive, so any other deviceType value gives
                    // false.
                    val employeeTask = getUiState(uiState).equipment.deviceType == "delivery"
                    // Commands are sent only when mqttErrNum is zero or above. A negative value
                    // shows the offline toast and drops the command.
                    TaskTypeBar(title, roomChanged, hasServicePoint, hasChargingPoint, hasRallyPoint, { command, value ->
                        if (getUiState(uiState).mqttErrNum < 0) ToastUtils.showResourceToast(R.string.offline_tips)
                        else model.sendTask(command, value)
                    }, employeeTask, { floorName, floorId ->
                        model.selectSingleRoom(floorName, floorId)
                    }, startWork = {
                        startWorkDialog.value = true
                    })
                }

                C103TaskType.loop -> {
                    val hostessRoomChanged2 = getUiState(uiState).roomForServerChanged
                    // Nested room groups are flattened into one list. An empty group adds nothing.
                    val list = hostessRoomChanged2.rooms.flatMap {
                        it.rooms
                    }
                    val submitTask: () -> Unit = {
                        model.submitCurrentRooms()
                    }
                    HostessTask(list, getUiState(uiState).hostessNumberOfTurns,
                        getUiState(uiState).stayTime,
                        { isPlus ->
                            model.adjustCycle(isPlus)
                        }, {
                            model.adjustStopTime(it)
                        }, submitTask, {
                            // Opening the picker sets the flag and calls setAllFloors in the same
                            // click.
                            addHostessPointDialog.value = true
                            model.setAllFloors()
                        })

                }
            }
            // The Box draws later children on top, so this picker sits above the task body.
            when (addHostessPointDialog.value) {
                true -> {
                    TaskTypeBar(getUiState(uiState).taskTypeDes, getUiState(uiState).roomChanged.data, selectedRoom = { floorName, position ->
                        model.toggleRoom(floorName, position)
                    }) {
                        // Closing through this callback clears the flag, resets room mode, then
                        // collects the selected rooms. A back press does the first two steps but
                        // not collectSelectedRooms.
                        addHostessPointDialog.value = false
                        model.resetRoomMode()
                        model.collectSelectedRooms()
                    }
                }

                false -> {}
            }
            // Confirming clears the flag and then submits the selected rooms. Dismissing only
            // clears the flag.
            when (startWorkDialog.value) {
                true -> {
                    // The message comes from a fixed string resource, and the title reuses the
                    // current taskTypeDes.
                    val content = stringResource(R.string.taskTitle_task)
                    val title = getUiState(uiState).taskTypeDes
                    ConfirmDialog(onDismiss = {
                        startWorkDialog.value = false
                    }, title = title, message = content, onConfirm = {
                        startWorkDialog.value = false
                        model.submitSelectedRooms()
                    })
                }

                false -> {}
            }
        }
    }, isLoading = getUiState(uiState).loading)

}
