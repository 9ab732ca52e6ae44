/*
 * Shows a seven-day picker for a repeat setting and reports the chosen days as a comma-separated
 * string of day indexes. WeekSelectPanel holds the days in one remembered state, checks the days
 * named by its selected string on first composition, flips a day on each tap and builds the result
 * on confirm. WeekSelectDialog wraps the panel in a CommonDialog driven by a caller-owned Boolean
 * state. WeekCheckButton draws one row per day.
 */
package com.galvidor.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galvidor.base.R
import com.galvidor.componts.DualButtonBar
import com.galvidor.componts.click
import screen.AppContext

@Composable
@Preview
fun WeekSelectPanel(modifier: Modifier = Modifier, selected:String = "1,2", readonly: () -> Unit = {}, mReturn: (string: String) -> Unit = {}) {
    // The list position is the day number, from Sunday at 0 through Saturday at 6, so both the
    // indexes parsed from selected and the indexes written on confirm address this list directly.
    val weekChanged = remember {
        mutableStateOf(
            WeekChanged(
                weekList = listOf(
                    WeekSelect(
                        0,
                        AppContext.context().getString(R.string.every_sunday)
                    ),
                    WeekSelect(
                        1,
                        AppContext.context().getString(R.string.every_monday)
                    ),
                    WeekSelect(
                        2,
                        AppContext.context().getString(R.string.every_tuesday)
                    ),
                    WeekSelect(
                        3,
                        AppContext.context().getString(R.string.every_wednesday)
                    ),
                    WeekSelect(
                        4,
                        AppContext.context().getString(R.string.every_thursday)
                    ),
                    WeekSelect(
                        5,
                        AppContext.context().getString(R.string.every_friday)
                    ),
                    WeekSelect(
                        6,
                        AppContext.context().getString(R.string.every_saturday)
                    )
                )
            )
        )
    }
    // Applies the initial selection only once
    val showDialog = remember { mutableStateOf(true) }
    // An empty selected string leaves every day unchecked; clearing the flag after the first pass
    // keeps later recompositions from re-checking days the user has since unchecked.
    if(selected.isNotEmpty() && showDialog.value){
        val arr = selected.split(",")
        arr.forEach {
            // Entries that aren't integers become -1 and, like numbers outside 0 to 6, are
            // skipped, so "1,x,9" checks only Monday.
            val index = it.toIntOrNull() ?: -1
            if(index >= 0 && index < weekChanged.value.weekList.size)
            weekChanged.value.weekList[index].checked = true
        }
        showDialog.value = false
    }
    Column(
        modifier = modifier
            .background(colorResource(R.color.white)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        DualButtonBar(title = stringResource(R.string.repeat),
            onCancel = {
                readonly.invoke()
            },
            onConfirm = {
                var back = ""
                weekChanged.value.weekList.forEachIndexed { index, item ->
                    if (item.checked) {
                        // Indexes are added in list order, so checking Wednesday and then Monday
                        // still yields "1,3".
                        if(back.isNotEmpty()) back += ","
                        back += "${index}"
                    }
                }
                if(back.isEmpty()){
                    // With no day checked, the result is "7" rather than an empty string.
                    back = "7"
                }
                mReturn.invoke(back)
            }
        )
        // Keys are list positions, which stay unique because the list always holds the same seven
        // items.
        LazyColumn {
            itemsIndexed(
                weekChanged.value.weekList,
                key = { index, _ ->
                    // Return a stable + unique key for the item
                    index
                }
            ) { index, week ->
                WeekCheckButton(
                    modifier = Modifier.click {
                        // The item is flipped in place, and the next line stores a copy with a new
                        // timeLong so the state receives a new value and the rows are drawn again
                        // with the changed check mark.
                        weekChanged.value.weekList[index].checked = !week.checked
                        weekChanged.value = weekChanged.value.copy(timeLong = System.currentTimeMillis())
                    },
                    week = week
                )
            }
        }
    }
}

@Composable
fun WeekSelectDialog(showDialog: MutableState<Boolean>, week: String, mReturn: (string: String) -> Unit = {}) {
    // The panel lives inside this branch, so closing the dialog drops its remembered state, and
    // the next opening applies the week string again from scratch.
    if (showDialog.value) {
        CommonDialog(onDismiss = { showDialog.value = false }) {
            // Cancel and confirm both close the dialog; only confirm passes the chosen string on
            // to mReturn, after the state is set to false.
            WeekSelectPanel(
                selected = week,
                readonly = { showDialog.value = false },
                mReturn = {
                    showDialog.value = false
                    mReturn.invoke(it)
                }
            )
        }
    }
}

/**
 * One day of the week: its label, and a check mark while it is checked.
 */
@Composable
fun WeekCheckButton(modifier: Modifier = Modifier, week: WeekSelect) {
    // A full-width row of fixed 48dp height; the label's weight of 1 takes the free space, so the
    // check icon sits at the end.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = week.labelDisplay,
            modifier = Modifier.weight(1f),
            color = colorResource(R.color.FF333333),
            fontSize = 16.sp,
        )
        if (week.checked) {
            Icon(
                imageVector = Icons.Default.Check,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = colorResource(R.color.FFFF8730),
            )
        }
    }
}
