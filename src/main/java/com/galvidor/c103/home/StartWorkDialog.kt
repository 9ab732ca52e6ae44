/*
 * Builds the start-work dialog, where the user picks how to start a task on a device.
 * ShowStartWorkDialog wraps StartWorkDialog in AppDialog. It ties both dismissal and the cancel
 * button to clearing the shared showDialog flag. StartWorkDialog chooses its rows by device type:
 * "disinfect" gets two fixed route choices reported through onResult, and other types get one row
 * per task type, reported through the task-type callback. Picking a row does not clear showDialog
 * itself, so callers close the dialog from their callbacks if needed.
 */
package com.galvidor.c103.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.galvidor.base.R
import com.galvidor.bean.C103TaskType
import com.galvidor.bean.getTaskTypeList
import com.galvidor.componts.DebouncedTextButton
import com.galvidor.componts.alignedBodyText
import com.galvidor.componts.titleText
import com.galvidor.dialog.AppDialog

@Composable
fun ShowStartWorkDialog(
    deviceType: String,
    showDialog: MutableState<Boolean>,
    onTaskTypeSelected: (taskType: C103TaskType) -> Unit = {},
    onResult: (result: Boolean) -> Unit = {}
) {
    // Dismissal and the cancel button both just set the shared flag to false, while the two
    // selection callbacks are passed through untouched.
    AppDialog(onDismissRequest = { showDialog.value = false }) {
        StartWorkDialog(
            deviceType = deviceType,
            startWorkC103Work = onTaskTypeSelected,
            cancelWork = {
                showDialog.value = false
            },
            onResult = onResult
        )
    }
}

@Composable
fun StartWorkDialog(
    deviceType: String,
    startWorkC103Work: (taskType: C103TaskType) -> Unit,
    cancelWork: () -> Unit,
    onResult: (result: Boolean) -> Unit = {}
) {
    // Keyed on deviceType, so the list is rebuilt only when the device type changes, not on every
    // recomposition.
    val taskTypeList by remember(deviceType) {
        mutableStateOf(getTaskTypeList(deviceType))
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Color.White,
                shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header repeats the sheet's rounded top corners so its white background does not
        // square them off.
        alignedBodyText(
            text = stringResource(R.string.taskTitle_task),
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(
                    Color.White,
                    shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
                )
                .wrapContentSize(align = Alignment.Center)
        )
        // onResult(true) means the default disinfection route and onResult(false) means the user
        // wants to select a route; the task-type callback is not called in this branch.
        if (deviceType == "disinfect") {
            Divider(1)
            TaskOption(stringResource(R.string.default_disinfectionRoute)) {
                onResult(true)
            }
            Divider(1)
            TaskOption(stringResource(R.string.select_disinfectionRoute)) {
                onResult(false)
            }
        } else {
            // Each task type gets a thin divider above its row, and its label comes from getDes
            // for the current device type.
            taskTypeList.forEach {
                Divider(1)
                TaskOption(it.getDes(deviceType)) {
                    startWorkC103Work(it)
                }
            }
        }
        // The thicker 8 dp divider visually separates the option rows from the cancel button.
        Divider(8)
        DebouncedTextButton(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            onClick = { cancelWork() }
        ) {
            Text(
                text = stringResource(id = R.string.negative),
                color = Color(0xFF212121)
            )
        }
    }
}

@Composable
fun Divider(
    thickness: Int
) {
    // The Int thickness is converted to dp, so Divider(1) is 1 dp and Divider(8) is 8 dp.
    HorizontalDivider(thickness = thickness.dp, color = colorResource(R.color.FFF2F2F2))
}

@Composable
fun TaskOption(
    desContent: String,
    onClick: () -> Unit,
) {
    // Starting at 1 means the first tap passes for any real clock value; after an accepted tap at
    // 5000 ms, a tap at 5600 gives 4600 < 5000 and is ignored, while one at 6000 gives 5000 >=
    // 5000 and is accepted.
    var lastTapTime by remember { mutableLongStateOf(1L) }
    // With indication set to null the row shows no ripple or press feedback on tap.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(Color.White)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = true,
                onClick = {
                    // Ignore taps within one second of the last accepted one
                    val now = System.currentTimeMillis()
                    if (now - 1000 >= lastTapTime) {
                        onClick()
                        lastTapTime = now
                    }
                }
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        titleText(text = desContent)
    }
}
