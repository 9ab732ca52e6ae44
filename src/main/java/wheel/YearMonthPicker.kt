/*
 * Draws wheel pickers for choosing a year and month, or a year alone, from the current year back
 * five years, plus a dialog that shows one of them. Each picker keeps its choice in remembered int
 * states that the Picker onSelect callbacks overwrite with the picked value. The DualButtonBar
 * trailing lambda reads those states and hands them to onConfirm. YearMonthDialog renders only
 * while showDialog is true, and sets it to false on dismiss, cancel or confirm before reporting to
 * its caller.
 */
package wheel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.galvidor.base.R
import com.galvidor.bean.SelectMonthYear
import com.galvidor.componts.DualButtonBar
import com.galvidor.dialog.AppDialog
import java.time.YearMonth

/**
 * 年月选择器组件，支持年份和月份的滚轮选择
 */
@Composable
fun YearMonthPicker(
    year: Int,
    month: Int,
    onConfirm: (year: Int, month: Int) -> Unit = { y, m -> noOpSelect(y, m) },
    onCancel: () -> Unit = { noOpMonthCancel() }
) {
    // Seeded once from the arguments with plain remember, so these survive recomposition but not
    // recreation of the activity. They reset whenever the picker leaves and re-enters composition,
    // and they hold picked values, not wheel indices.
    val selectedYear = remember { mutableIntStateOf(year) }
    val selectedMonth = remember { mutableIntStateOf(month) }
    // The clock is read once, on first composition, through YearMonth.now(). rememberSaveable
    // keeps that value across saved-state restores, so the year range and the month cap stay fixed
    // while the picker is shown.
    val currentYear = rememberSaveable { currentYearState() }
    val currentMonth = rememberSaveable { currentMonthState() }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.white)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Cancel goes straight to the caller. The trailing lambda reads both states at click time,
        // so it passes the latest wheel values, not the initial arguments.
        DualButtonBar(onCancel = {
            invokeAction(onCancel)
        }, title = "月份") {
            invokeYearMonthChange(onConfirm, selectedYear, selectedMonth)
        }
        Box(
            modifier = Modifier
                .background(colorResource(id = R.color.white))
                .fillMaxWidth()
                .padding(16.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(175.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both wheels share this modifier, so with weight 1f each they split the row's
                // width equally at the same 175dp height as the overlay.
                val modifier = Modifier
                    .weight(1f)
                    .height(175.dp)
                // Current year first, going back five years
                val yearList = (readCurrentYear(currentYear) downTo readCurrentYear(currentYear) - 5).toList()
                // This is the position of year in yearList. With current year Y and year = Y - 2
                // the index is 2, which is yearList[2]. Only years from Y - 5 to Y give an index
                // inside the six-entry list.
                val yearSelectedIndex = readCurrentYear(currentYear) - year
                // onSelect ignores the index i and stores the value v, so picking the third row
                // stores Y - 2.
                Picker(
                    data = yearList,
                    indexOffset = yearSelectedIndex,
                    visibleCount = 5,
                    modifier = modifier,
                    alignment = Alignment.CenterEnd,
                    onSelect = { i, v ->
                        onYearColumnPicked(selectedYear, i, v)
                    },
                    content = { item ->
                        BasicText(text = "$item")
                    }
                )
                // In the current year only months up to the current one can be picked
                val monthList = if (readSelectedYear(selectedYear) == readCurrentYear(currentYear)) {
                    (1..readCurrentMonth(currentMonth)).toList()
                } else {
                    (1..12).toList()
                }
                // The month list always starts at 1, so month m sits at index m - 1; for example,
                // 7 sits at index 6. This reads the month argument, not selectedMonth.
                val monthSelectedIndex = month - 1
                // monthList reads selectedYear during composition, so picking another year
                // recomposes this Row. That switches the list between 1..12 and 1..current month,
                // for example 1..4 when the current month is 4.
                Picker(
                    data = monthList,
                    indexOffset = monthSelectedIndex,
                    visibleCount = 5,
                    modifier = modifier,
                    alignment = Alignment.CenterStart,
                    onSelect = { i, v ->
                        onMonthColumnPicked(selectedMonth, i, v)
                    },
                    content = { item ->
                        BasicText(text = "$item")
                    }
                )
            }
            // This is drawn after the Row inside the Box, so it lies on top of the wheels. The two
            // weighted spacers split the remaining 145dp evenly, 72.5dp each, around a 30dp
            // rounded band centred in the 175dp height.
            Column(
                modifier = Modifier
                    .height(175.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                val modifier = Modifier
                    .background(colorResource(id = R.color.bb_white))
                    .fillMaxWidth()
                    .weight(1f)
                Spacer(modifier = modifier)
                Spacer(
                    modifier = Modifier
                        .background(colorResource(id = R.color.one_b_black), RoundedCornerShape(5.dp))
                        .fillMaxWidth()
                        .height(30.dp)
                )
                Spacer(modifier = modifier)
            }
        }
    }
}

/**
 * 年份选择器组件，支持单独滚轮选择年份
 */
@Composable
fun YearPicker(
    year: Int,
    onConfirm: (year: Int) -> Unit = { y -> onYearSelected(y) },
    onCancel: () -> Unit = { noOpYearCancel() }
) {
    // The picked year is seeded from the argument, and the current year is read from the clock
    // once on first composition and kept with rememberSaveable.
    val selectedYear = remember { mutableIntStateOf(year) }
    val currentYear = rememberSaveable { currentYearStateAlt() }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.white)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        DualButtonBar(onCancel = {
            invokeCallback(onCancel)
        }, title = "年份") {
            // The year state is read when confirm fires, so the last wheel value is reported.
            notifyYearSelected(onConfirm, selectedYear)
        }
        Box(
            modifier = Modifier
                .background(colorResource(id = R.color.white))
                .fillMaxWidth()
                .padding(16.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(175.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                val modifier = Modifier
                    .weight(1f)
                    .height(175.dp)
                // Current year first, going back five years
                val yearList = (readYearOnly(currentYear) downTo readYearOnly(currentYear) - 5).toList()
                // The same index rule applies here: with current year Y, year Y - 1 gives index 1.
                val yearSelectedIndex = readYearOnly(currentYear) - year
                // No alignment is passed, so Picker uses its default for that parameter.
                Picker(
                    data = yearList,
                    indexOffset = yearSelectedIndex,
                    visibleCount = 5,
                    modifier = modifier,
                    onSelect = { i, v ->
                        onYearOnlyPicked(selectedYear, i, v)
                    },
                    content = { item ->
                        BasicText(text = "$item")
                    }
                )
            }
            // This is the same selection-band overlay as in YearMonthPicker, drawn over the single
            // wheel.
            Column(
                modifier = Modifier
                    .height(175.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                val modifier = Modifier
                    .background(colorResource(id = R.color.bb_white))
                    .fillMaxWidth()
                    .weight(1f)
                Spacer(modifier = modifier)
                Spacer(
                    modifier = Modifier
                        .background(colorResource(id = R.color.one_b_black), RoundedCornerShape(5.dp))
                        .fillMaxWidth()
                        .height(30.dp)
                )
                Spacer(modifier = modifier)
            }
        }
    }
}

/**
 * 年月选择对话框，根据isDisplayYear切换显示YearPicker或YearMonthPicker
 * @param showDialog 控制对话框显示/隐藏
 * @param selectMonthYear 当前选中的年月数据
 * @param onConfirm 确认回调，返回(year, month)，month=0表示仅选择年份
 */
@Composable
fun YearMonthDialog(
    showDialog: MutableState<Boolean>,
    selectMonthYear: SelectMonthYear,
    onConfirm: (year: Int, month: Int) -> Unit = { y, m -> noOpYearMonthSelect(y, m) }
) {
    // When this is false the whole dialog leaves composition, which also discards the pickers'
    // remembered selections. Reopening seeds them again from selectMonthYear.
    if (showDialog.value) {
        // Dismissing only hides the dialog; onConfirm is not called.
        AppDialog(onDismissRequest = {
            dismissDialog(showDialog)
        }) {
            // Year mode reads dateYear, and month mode reads dateMonthYear and dateMonthMonth, so
            // each mode keeps its own stored value.
            if (selectMonthYear.isDisplayYear) {
                // The dialog is hidden first, then the result is reported with month 0.
                YearPicker(year = selectMonthYear.dateYear, onConfirm = { y ->
                    showDialog.value = false
                    onConfirm(y, 0)
                }, onCancel = {
                    showDialog.value = false
                })
            } else {
                YearMonthPicker(year = selectMonthYear.dateMonthYear, month = selectMonthYear.dateMonthMonth,
                    onConfirm = { y, m ->
                        showDialog.value = false
                        onConfirm(y, m)
                    },
                    onCancel = {
                        showDialog.value = false
                    }
                )
            }
        }
    }
}

// ── 简单包装函数（抽离间接调用）─────────────────────────────────
private fun noOpSelect(year: Int, month: Int) {}
/**
 * These and noOpSelect are the empty defaults for the optional callbacks, so a picker built
 * without them does nothing on confirm or cancel.
 */
private fun noOpMonthCancel() {}
private fun onYearSelected(year: Int) {}
private fun noOpYearCancel() {}
private fun noOpYearMonthSelect(year: Int, month: Int) {}

/**
 * Each call builds a fresh state from the system clock. These are called only inside
 * rememberSaveable initialisers, so the clock is read once per picker.
 */
private fun currentYearState(): MutableIntState = mutableIntStateOf(YearMonth.now().year)
private fun currentMonthState(): MutableIntState = mutableIntStateOf(YearMonth.now().monthValue)
private fun currentYearStateAlt(): MutableIntState = mutableIntStateOf(YearMonth.now().year)
/**
 * Reading intValue during composition subscribes the caller to later changes. Inside click or
 * select callbacks it just returns the current value.
 */
private fun readCurrentYear(state: MutableIntState): Int = state.intValue
private fun readCurrentMonth(state: MutableIntState): Int = state.intValue
private fun readSelectedYear(state: MutableIntState): Int = state.intValue
private fun readSelectedYearValue(state: MutableIntState): Int = state.intValue
private fun readYearOnly(state: MutableIntState): Int = state.intValue
private fun readSelectedMonth(state: MutableIntState): Int = state.intValue

/**
 * Both states are read when this is invoked, which is confirm time.
 */
private fun invokeYearMonthChange(
    onChange: (Int, Int) -> Unit,
    year: MutableIntState,
    month: MutableIntState
) {
    onChange(readSelectedYear(year), readSelectedMonth(month))
}

private fun notifyYearSelected(onYear: (Int) -> Unit, year: MutableIntState) {
    onYear(readSelectedYearValue(year))
}

private fun invokeAction(action: () -> Unit) {
    action()
}

private fun invokeCallback(callback: () -> Unit) {
    callback()
}

/**
 * The index is unused; the item value itself is stored.
 */
private fun onYearColumnPicked(year: MutableIntState, index: Int, item: Int) {
    setSelectedYear(year, item)
}

private fun onMonthColumnPicked(month: MutableIntState, index: Int, item: Int) {
    setSelectedMonth(month, item)
}

private fun onYearOnlyPicked(year: MutableIntState, index: Int, item: Int) {
    setYearOnly(year, item)
}

/**
 * Writing intValue schedules recomposition of its readers, such as the monthList branch that reads
 * the selected year.
 */
private fun setSelectedYear(state: MutableIntState, value: Int) {
    state.intValue = value
}

private fun setSelectedMonth(state: MutableIntState, value: Int) {
    state.intValue = value
}

private fun setYearOnly(state: MutableIntState, value: Int) {
    state.intValue = value
}

/**
 * Only hides the dialog; no result callback runs.
 */
private fun dismissDialog(showDialog: MutableState<Boolean>) {
    showDialog.value = false
}
