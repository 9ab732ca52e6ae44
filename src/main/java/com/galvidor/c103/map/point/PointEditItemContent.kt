/*
 * Renders the body of the point-edit list item from state that the screen owns: the UI state, a
 * mutable copy of the point, the dialog flag and the view model. Once the device type is known,
 * "express" and "ferryBus" get PointEditScreen and every other type gets PointEditForm. Both
 * receive the current point and send each edit to a matching view-model setter. Asking to change
 * the point type only raises the shared dialog flag, which the screen hands to its coordinate
 * picker. The save button is drawn in every case, even before a device type has arrived.
 */
package com.galvidor.c103.map.point

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.galvidor.base.R
import com.galvidor.bean.MapPointBean
import com.galvidor.componts.GradientTextButton

/**
 * All four fields come from the caller, so a write to showDialog here is seen by the screen that
 * created the state.
 */
internal class PointEditItemContent(
    val uiState: State<PointEditUiState>,
    val mapPointBean: MutableState<MapPointBean>,
    val showDialog: MutableState<Boolean>,
    val model: C103PointEditViewModel,
) {
    @Composable
    fun renderItem(scope: LazyItemScope) {
        val deviceType = uiState.value.deviceType
        // Until the UI state reports a device type, no editor is composed, and only the save
        // button and spacer appear.
        if (deviceType != null) {
            when (deviceType) {
                "express", "ferryBus" -> {
                    PointEditScreen(
                        mapPointBean = mapPointBean.value,
                        deviceType = deviceType,
                        changePointType = {
                            showDialog.value = true
                        },
                        updateLineWidth = {
                            model.setLineWidth(it)
                        },
                        updateNearByPointIds = {
                            model.setPointIds(it)
                        },
                        updateElevatorId = {
                            model.setElevatorId(it)
                        },
                    )
                }
                else -> {
                    // Unlike PointEditScreen, the form also edits the first and second room names.
                    PointEditForm(
                        mapPointBean = mapPointBean.value,
                        deviceType = deviceType,
                        changePointType = {
                            showDialog.value = true
                        },
                        updateLineWidth = {
                            model.setLineWidth(it)
                        },
                        // The form hands on (table number, pager); the model takes (pager, table number).
                        updateFirstRoom = { s, s1 ->
                            model.setRoomNames(s1, s)
                        },
                        updateSecondRoom = { s, s1 ->
                            model.setSecondRoomNames(s1, s)
                        },
                        updateNearByPointIds = {
                            model.setPointIds(it)
                        },
                        updateElevatorId = {
                            model.setElevatorId(it)
                        },
                    )
                }
            }
        }
        // Saving goes through the view model, which holds the edits sent by the callbacks above;
        // nothing here writes mapPointBean.
        GradientTextButton(
            onClick = {
                model.savePointInfo()
            },
            text = stringResource(R.string.save),
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}
