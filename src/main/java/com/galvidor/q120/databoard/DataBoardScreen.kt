package com.galvidor.q120.databoard

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvidor.base.R
import com.galvidor.bean.Area
import com.galvidor.bean.DataBoard
import com.galvidor.componts.TitleBar
import com.galvidor.q120.databoard.bar.BarChart
import com.galvidor.q120.databoard.pie.WePieChart
import com.galvidor.utils.DateUtils
import screen.AppContext
import chart.CleanModeItem
import wheel.YearMonthPicker

/**
 * Builds the data board: a background image, then a column with the title bar, the month/year
 * toggle, the date header and a lazy list of cards, and then the date picker and the loading
 * spinner on top. Everything reads the view model's uiState. User actions only call into the view
 * model or flip the local picker flag.
 */
@Composable
fun dataBoardScreen(databoardViewModel: DataBoardViewModel = hiltViewModel()) {
    // Held as a State rather than delegated so the State object itself can be handed to
    // addDataBoardItems. Collection pauses while the lifecycle is below STARTED.
    val uiState = databoardViewModel.uiState.collectAsStateWithLifecycle()
    // rememberSaveable keeps an open picker open after a configuration change; the flag is the
    // only local screen state besides the debounce timestamps.
    var datePickerDialog = rememberSaveable { mutableStateOf(false) }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.F7F7F7))
    ) {
        // Drawn first in the Box so the Column that follows paints over the top 280dp of it.
        Image(
            painter = painterResource(R.mipmap.ic_data_board_bg),
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .height(280.dp),
            contentScale = ContentScale.FillBounds
        )
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            TitleBar(
                title = stringResource(R.string.dataBoard),
                color = colorResource(R.color.FF333333)
            )
            // The toggle only reports a tap that should switch modes. The view model's
            // changeDataFrom decides the new selectMonthYear, and the new isDisplayYear flows back
            // in through uiState.
            yearMonthToggle(isDisplayYear = uiState.value.selectMonthYear.isDisplayYear) {
                changeDataFrom(databoardViewModel)
            }
            // The header text comes from selectMonthYear.displayDate(), so it follows whatever
            // mode and date the view model holds. A tap just raises the picker flag.
            drawDateHeader(uiState.value.selectMonthYear.displayDate()) { showDatePicker(datePickerDialog) }
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .navigationBarsPadding(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)

            ) {
                // All three cards are built from the same uiState snapshot; see addDataBoardItems.
                addDataBoardItems(uiState)

            }
        }
        // The picker is seeded from the current selection. In year mode the year argument is
        // dateYear, otherwise dateMonthYear, and the month is always dateMonthMonth.
        if (datePickerDialog.value) {
            val selected = uiState.value.selectMonthYear
            YearMonthPicker(
                if (selected.isDisplayYear) selected.dateYear else selected.dateMonthYear,
                selected.dateMonthMonth,
                { year, month ->
                    datePickerDialog.value = false
                    // The flag is cleared before the view model is told, so the dialog closes
                    // whether or not the update triggers loading. Dismissing only clears the flag
                    // and changes no date.
                    updateSelectedDate(databoardViewModel, year, month)
                },
                { datePickerDialog.value = false },
            )
        }
        // Placed last in the Box so the spinner is drawn above the list and the picker, centered
        // on the whole screen.
        if (uiState.value.loading)
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = colorResource(R.color.FFFF8730)
            )
    }

}

/**
 * Adds exactly three items: the totals row, the task type pie card and the area bar card. Each
 * lambda reads uiState.value itself, so the item recomposes when the state changes.
 */
private fun LazyListScope.addDataBoardItems(uiState: State<DataBoardUiState>) {
    item {
        // Both totals come from dataBoard, so they match the period chosen in selectMonthYear.
        drawAreaTimeSummary(totalArea = uiState.value.dataBoard.totalArea, uiState.value.dataBoard.totalTime)
    }
    item {
        drawCleanModeCard(uiState.value.dataBoard)
    }
    item {
        // isDisplayYear is passed as isBarChartVisible, and drawAreaList uses it only to choose
        // between the monthly and daily area title.
        drawAreaList(uiState.value.dataBoard.areaList, uiState.value.selectMonthYear.isDisplayYear)
    }
}

@Composable
private fun drawDateHeader(displayDate: String, onDateClick: () -> Unit = {}) {
    // Starts at 1 so the first tap always passes, because any real currentTimeMillis minus 1000 is
    // far above 1.
    val lastClickTime = remember { mutableLongStateOf(1) }
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier
            .padding(start = 16.dp, top = 16.dp)
            .clickable(interactionSource = interactionSource, indication = null) {
                // ignore taps within one second of the last accepted one
                val clickTime = System.currentTimeMillis()
                // A tap is accepted only if at least 1000 ms have passed since the last accepted
                // one. With a last tap at t, a tap at t+800 is dropped and one at t+1000 goes
                // through. Only accepted taps move the timestamp.
                if (clickTime - 1000 >= lastClickTime.longValue) {
                    onDateClick()
                    lastClickTime.longValue = clickTime
                }
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = displayDate,
            color = colorResource(R.color.FF333333),
            fontSize = 16.sp
        )
        Spacer(Modifier.width(16.dp))
        Image(painter = painterResource(R.drawable.ic_footer_more), contentDescription = "")
    }
}

/**
 * Two labels share one row and one underline. The underline is 64dp wide and its x offset is (0 or
 * 1) * 96 + 16, so it sits at 16dp under the monthly label and at 112dp under the annual one. Each
 * label debounces taps with its own 1000 ms timestamp.
 */
@Composable
private fun yearMonthToggle(isDisplayYear: Boolean = false, onToggleYear: () -> Unit = {}) {
    // This timestamp is never read by either label's handler, so row taps do not block label taps.
    val rowLastClickTime = remember { mutableLongStateOf(1) }
    val rowInteractionSource = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier
            .clickable(interactionSource = rowInteractionSource, indication = null) {
                // taps on the row itself only update the debounce time
                val clickTime = System.currentTimeMillis()
                if (clickTime - 1000 >= rowLastClickTime.longValue) {
                    rowLastClickTime.longValue = clickTime
                }
            }
            .padding(top = 6.dp)
    ) {
        // The timestamp is remembered inside the Row's content, so it lives as long as this label
        // stays in composition.
        val monthLastClickTime = remember { mutableLongStateOf(1) }
        val monthInteractionSource = remember { MutableInteractionSource() }
        Text(
            text = stringResource(R.string.monthlyData),
            modifier = Modifier
                .padding(start = 16.dp)
                .clickable(interactionSource = monthInteractionSource, indication = null) {
                    val clickTime = System.currentTimeMillis()
                    if (clickTime - 1000 >= monthLastClickTime.longValue) {
                        // onToggleYear fires only when the screen is in year mode. Tapping the
                        // label that is already selected does nothing but restart its debounce
                        // window.
                        if (isDisplayYear) onToggleYear()
                        monthLastClickTime.longValue = clickTime
                    }
                },
            color = colorResource(if (!isDisplayYear) R.color.FFFF8730 else R.color.FF666666),
            fontSize = 16.sp
        )
        val yearLastClickTime = remember { mutableLongStateOf(1) }
        val yearInteractionSource = remember { MutableInteractionSource() }
        Text(
            text = stringResource(R.string.annualData),
            modifier = Modifier
                .padding(start = 32.dp)
                .clickable(interactionSource = yearInteractionSource, indication = null) {
                    val clickTime = System.currentTimeMillis()
                    if (clickTime - 1000 >= yearLastClickTime.longValue) {
                        // Mirror of the monthly label: it switches only while month mode is shown,
                        // so two quick taps on different labels still toggle at most once per
                        // label per second.
                        if (!isDisplayYear) onToggleYear()
                        yearLastClickTime.longValue = clickTime
                    }
                },
            color = colorResource(if (isDisplayYear) R.color.FFFF8730 else R.color.FF666666),
            fontSize = 16.sp
        )
    }
    // underline moves below the selected label
    HorizontalDivider(
        modifier = Modifier
            .height(2.dp)
            .width(64.dp)
            .offset(x = ((if (isDisplayYear) 1 else 0) * 96 + 16).dp),
        color = colorResource(R.color.FFFF8730)
    )
}

/**
 * Shows the pie of task types for the current period, with the bold title overlaid at the top left
 * of the same white rounded Box.
 */
@Composable
private fun drawCleanModeCard(dataBoard: DataBoard) {
    // Keyed on dataBoard, so the four slices are rebuilt only when a different dataBoard arrives.
    // Modes 1 to 4 each take their value from getCleanNumByMode and get a fixed label and color.
    // Labels are read through AppContext.context because this block runs outside composable scope.
    var cleanModeItems by remember(dataBoard) {
        mutableStateOf(
            listOf(
                CleanModeItem(
                    dataBoard.getCleanNumByMode(1),
                    AppContext.context.getString(R.string.clean_mode_only_sweep),
                    Color(255, 135, 48)
                ),
                CleanModeItem(
                    dataBoard.getCleanNumByMode(2),
                    AppContext.context.getString(R.string.clean_mode_only_suck),
                    Color(247, 92, 92)
                ),
                CleanModeItem(
                    dataBoard.getCleanNumByMode(3),
                    AppContext.context.getString(R.string.clean_mode_wash_floor),
                    Color(69, 109, 253)
                ),
                CleanModeItem(
                    dataBoard.getCleanNumByMode(4),
                    AppContext.context.getString(R.string.clean_mode_strong_clean),
                    Color(30, 206, 160)
                )
            )
        )
    }
    Box(
        modifier = Modifier
            .background(Color.White, RoundedCornerShape(12.dp))
    ) {
        Text(
            text = stringResource(R.string.task_type_statistics),
            color = colorResource(R.color.FF333333),
            modifier = Modifier.padding(16.dp),
            fontSize = 16.sp,
            fontWeight = FontWeight.W700
        )
        // The 55dp top padding keeps the chart below the title, since the Box stacks its children
        // at TopStart.
        WePieChart(modifier = Modifier.padding(top = 55.dp), dataSource = cleanModeItems)
    }
}

/**
 * Two equal cards show total area and total time over a background image, each with a small title
 * and a bold value.
 */
@Composable
private fun drawAreaTimeSummary(totalArea: Float, totalTime: Long) {
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        // Both cards use weight 0.5f, so they split the width left after the 16dp Spacer evenly
        // and each has a fixed height of 88dp.
        Box(
            modifier = Modifier
                .weight(0.5f)
                .height(88.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(R.drawable.ic_clear_data_area_bg),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
            Text(
                text = stringResource(R.string.areaSwept_total_title),
                modifier = Modifier.padding(start = 16.dp, top = 16.dp),
                color = Color.White,
                fontSize = 13.sp
            )
            // toLong truncates toward zero, so a totalArea of 12.9 is shown as "12m²".
            Text(
                text = "${totalArea.toLong()}m²",
                modifier = Modifier.padding(start = 16.dp, top = 45.dp),
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.W700
            )
        }
        Spacer(Modifier.width(16.dp))
        Box(
            modifier = Modifier
                .weight(0.5f)
                .height(88.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(R.drawable.ic_clear_data_time_bg),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
            Text(
                text = stringResource(R.string.cleaningTime_total_title),
                modifier = Modifier.padding(start = 16.dp, top = 16.dp),
                color = Color.White,
                fontSize = 13.sp
            )
            // totalTime is passed unchanged to DateUtils.formatSecondsAsDuration, which produces
            // the whole displayed string.
            Text(
                text = DateUtils.formatSecondsAsDuration(totalTime),
                modifier = Modifier.padding(start = 16.dp, top = 45.dp),
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.W700
            )
        }
    }
}

/**
 * Draws the per-period area bar chart in a white card. The chart scrolls sideways when there are
 * more bars than fit the card, and a tips hint appears only in that case.
 */
@Composable
private fun drawAreaList(areaList: List<Area>, isBarChartVisible: Boolean = false) {
    val configuration = LocalConfiguration.current
    // Recomputed only when areaList changes; getCleanModeItems turns each Area into one bar.
    val barUsefulData by rememberSaveable(areaList) { mutableStateOf(getCleanModeItems(areaList)) }
    // chart is at least as wide as the card, wider when there are many bars
    var barWidth = remember(areaList.size) {
        mutableIntStateOf(
            (barUsefulData.size * 45).coerceAtLeast(configuration.screenWidthDp - 64)
        )
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(12.dp)),
        Arrangement.Top,
        Alignment.Start
    ) {
        Row(modifier = Modifier.padding(start = 16.dp, top = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(id = if (isBarChartVisible) R.string.monthlyCleaningArea else R.string.dailyCleaningArea),
                color = colorResource(R.color.FF333333),
                fontSize = 16.sp,
                fontWeight = FontWeight.W700
            )
            // The hint appears only when the width rose above the minimum, that is, only when the
            // chart is actually wider than the card and can scroll.
            if (barWidth.intValue > configuration.screenWidthDp - 64) {
                Spacer(modifier = Modifier.width(16.dp))
                Text(text = "Tips", color = colorResource(R.color.FFCCCCCC), fontSize = 10.sp)
                Spacer(modifier = Modifier.width(4.dp))
                Image(
                    painter = painterResource(id = R.mipmap.ic_databoard_tips),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp)
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = stringResource(R.string.databoard_tips),
                    color = colorResource(R.color.FFCCCCCC),
                    fontSize = 10.sp
                )
            }
        }

        Text(
            text = stringResource(R.string.areas),
            modifier = Modifier.padding(start = 16.dp, top = 7.dp),
            color = colorResource(R.color.FF999999),
            fontSize = 10.sp
        )
        // horizontalScroll comes before fillMaxWidth and the padding, so the visible window is
        // card-wide while its content, the BarChart, may be barWidth wide.
        Box(
            modifier = Modifier
                .horizontalScroll(rememberScrollState())
                .padding(top = 16.dp)
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .height(150.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The explicit width is what makes the content overflow the scroll window; without it
            // the chart would only fill the visible width.
            BarChart(
                barChartData = barUsefulData,
                modifier = Modifier.width(barWidth.intValue.dp)
            )
        }
        // The axis caption sits under the chart, aligned to the card's end.
        Text(
            text = stringResource(R.string.date),
            modifier = Modifier
                .padding(top = 20.dp, end = 16.dp, bottom = 7.dp)
                .align(Alignment.End),
            color = colorResource(R.color.FF999999),
            fontSize = 10.sp
        )
    }
    // This adds 32dp of space below the card, on top of the LazyColumn's 16dp item spacing.
    Spacer(Modifier.height(32.dp))
}

/**
 * Passes the picked year and month straight to the view model, which owns the selected date.
 */
private fun updateSelectedDate(databoardViewModel: DataBoardViewModel, year: Int, month: Int) {
    databoardViewModel.updateSelectedDate(year, month)
}

/**
 * Asks the view model to switch between month and year data; the new mode is read back from
 * uiState.
 */
private fun changeDataFrom(databoardViewModel: DataBoardViewModel) {
    databoardViewModel.changeDataFrom()
}

/**
 * Only raises the flag; dataBoardScreen shows YearMonthPicker while it is true.
 */
private fun showDatePicker(datePickerDialog: MutableState<Boolean>) {
    datePickerDialog.value = true
}

/**
 * Each bar's label is the last two characters of Area.date, and its value is the area truncated to
 * a whole number. A date ending in "07" with area 12.6 becomes label "07" with value 12f. Every
 * bar gets the same color, blue by default.
 */
private fun getCleanModeItems(list: List<Area>, color: Color = Color(59, 150, 255)): List<CleanModeItem> {
    return try {
        list.map {
            // A date shorter than two characters makes substring throw, which is caught below.
            val day = it.date.substring(it.date.length - 2)
            CleanModeItem(it.area.toLong().toFloat(), day, color = color)
        }
    } catch (e: Exception) {
        // Any exception while mapping discards the whole list, so the chart then has no bars and
        // barWidth falls back to its minimum.
        listOf<CleanModeItem>()
    }
}
