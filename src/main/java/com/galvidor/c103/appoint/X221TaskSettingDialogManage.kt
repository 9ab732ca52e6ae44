/*
 * Shows one of four appointment dialogs, picked by the dialog type. The time, repeat-count and
 * week dialogs return an edited copy of the appointment bean through updateAppointBean. The route
 * dialog returns the chosen lines through selectedLine instead. Every dialog shares showDialog as
 * its open flag. The route dialog edits copies of the given lines held in a remembered LineChanged
 * state: each tap changes a copy's selection fields and then stores a new LineChanged so the rows
 * redraw. Confirm passes the edited copies out and closes the dialog, while cancel or dismiss only
 * closes it.
 */
package com.galvidor.c103.appoint

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource

import com.galvidor.base.R
import com.galvidor.bean.LineChanged
import com.galvidor.bean.X221AppointBean
import com.galvidor.bean.X221AppointDialogType
import com.galvidor.bean.X221DisinfectLine
import com.galvidor.componts.DualButtonBar
import com.galvidor.componts.divider
import com.galvidor.componts.titleText
import com.galvidor.dialog.AppDialog
import com.galvidor.dialog.WeekSelectDialog
import wheel.TimeSelectDialog
import wheel.repeatNumbersDialog

import java.time.LocalTime

import kotlin.collections.emptyList

/**
 * 预约对话框管理
 */
@Composable
fun AppointDialog(
    showDialog: MutableState<Boolean>,
    appointBean: X221AppointBean,
    dialogType: X221AppointDialogType,
    lineList: List<X221DisinfectLine>,
    updateAppointBean: (X221AppointBean) -> Unit = {},
    selectedLine: (List<X221DisinfectLine>) -> Unit,
    ) {
    when (dialogType) {
        X221AppointDialogType.Time -> {
            // A negative hour or minute counts as unset, so the picker opens at the current local
            // time; for example, with hour -1 at 14:05 it starts on hour 14.
            val hour: Int = when {
                appointBean.hour >= 0 -> appointBean.hour
                else -> LocalTime.now().hour
            }
            val minute: Int = when {
                appointBean.minute >= 0 -> appointBean.minute
                else -> LocalTime.now().minute
            }
            // The lambda's hour and minute shadow the start values above, and copy changes only
            // those two fields of the bean.
            TimeSelectDialog(
                showDialog,
                hour,
                minute
            ) { hour, minute ->
                updateAppointBean(
                    appointBean.copy(hour = hour, minute = minute)
                )
            }
        }
        // The repeat-count dialog starts at the bean's repeatnum and writes back a copy with only
        // repeatnum replaced.
        X221AppointDialogType.CleanTimes -> repeatNumbersDialog(
            showDialog,
            appointBean.repeatnum
        ) { updateAppointBean(appointBean.copy(repeatnum = it)) }
        X221AppointDialogType.Week -> WeekSelectDialog(
            showDialog,
            appointBean.week,
            mReturn = {
                updateAppointBean(appointBean.copy(week = it))
            }
        )
        X221AppointDialogType.ChangeLine -> showLineSelectDialog(
            showDialog, lineList, selectedLine
        )
    }
}

/**
 * 消毒路线选择
 * */
@Composable
private fun showLineSelectDialog(
    showDialog: MutableState<Boolean>,
    lineList: List<X221DisinfectLine>,
    selectedLine: (List<X221DisinfectLine>) -> Unit,
) {
    // Nothing is drawn while the flag is false, and every exit path below sets it back to false.
    if (showDialog.value) {
        AppDialog(
            onDismissRequest = { showDialog.value = false }
        ) {
            DisinfectRouteContent(
                lineList,
                onCancel = {
                    showDialog.value = false
                },
                onLineSelected = {
                    showDialog.value = false
                    selectedLine(it)
                }
            )
        }
    }
}

/**
 * 展示消毒路线
 * */
@Composable
private fun DisinfectRouteContent(
    list: List<X221DisinfectLine> = emptyList(),
    onCancel: () -> Unit = {},
    onLineSelected: (List<X221DisinfectLine>) -> Unit = {},
) {
    // work on copies so that edits only take effect after confirmation
    val lineChanged = remember {
        // remember has no keys, so the copies are made once while this content stays composed, and
        // a later change to list is not picked up.
        mutableStateOf(LineChanged(list.map {
            it.copy()
        }))
    }
    Column(
        modifier = Modifier.background(colorResource(R.color.white)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        DualButtonBar(
            title = stringResource(id = R.string.disinfect_route),
            onCancel = onCancel,
            onConfirm = {
                onLineSelected(lineChanged.value.lineList)
            }
        )
        LazyColumn {
            val lineList = lineChanged.value.lineList
            // Rows are keyed by position, so the row at the same index keeps its identity across
            // taps.
            itemsIndexed(lineList, key = { index, _ -> index }) { index, line ->
                DisinfectLineItem(index, line, lineChanged)
            }
        }
    }
}

/**
 * 一条消毒路线: tapping selects or drops it; the selected lines are numbered 1..n in the order
 * they were chosen (SelectedTimeComparator), on the dialog's copies.
 */
@Composable
private fun DisinfectLineItem(
    index: Int,
    line: X221DisinfectLine,
    lineChanged: MutableState<LineChanged>,
) {
    // Read here so the row redraws when a tap publishes a new LineChanged.
    val lineList = lineChanged.value.lineList
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .clickable {
                // The tap changes the dialog's copy in place, and these fields are not observed by
                // Compose on their own.
                line.isSelected = !line.isSelected
                if (line.isSelected) {
                    // Only selecting stamps a time. A deselected line keeps its old stamp, but the
                    // filter below leaves it out.
                    line.selectedTime = System.currentTimeMillis()
                }
                lineList.filter { it.isSelected }.sortedWith(SelectedTimeComparator()).forEachIndexed { order, selected ->
                    selected.selectedIndex = order + 1
                }
                // Storing a new LineChanged around the same list is what triggers the redraw. The
                // fresh timestamp makes each tap's value differ.
                lineChanged.value = LineChanged(lineList, System.currentTimeMillis())
            }
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The row reads lineList[index], which is the same copy that the tap changes.
        titleText(modifier = Modifier.weight(1f), text = lineList[index].linename)
        // The orange numbered badge appears only on selected lines and shows their pick order.
        if (lineList[index].isSelected) {
            Box(
                modifier = Modifier
                    .size(24.dp)
                    .background(colorResource(R.color.FFFF8730), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Text(text = lineList[index].selectedIndex.toString(), color = colorResource(R.color.white), fontSize = 13.sp)
            }
        }
    }
    // A divider follows every row, the last one included.
    divider()
}
