/*
 * Builds the local recording screen: it collects the view model's UI state and shows a date header
 * above a pull-to-refresh list of recordings, with a calendar that opens when the header is
 * tapped. One remembered boolean, showCalendar, is shared by the back handler, the title bar's
 * back action, the header and the calendar, so back closes the calendar before it leaves the
 * screen. Picking a day hides the calendar and passes the date to the view model, changing month
 * asks the view model which days have data, and tapping a row asks it to open playback. Taps on
 * rows and on the header are ignored if they come within DEFAULT_INTERVAL of the last accepted
 * tap.
 */
package com.galvidor.remotemonitoring.localrecording

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.galvidor.base.R
import com.galvidor.bean.LocalRecordBean
import com.galvidor.componts.ActionTitleBar
import com.galvidor.componts.DEFAULT_INTERVAL
import com.galvidor.componts.ScreenScaffold
import com.galvidor.componts.getLastTapTime
import com.galvidor.componts.setLastTapTime
import com.galvidor.componts.titleText
import com.galvidor.componts.calendar.CalendarView
import com.galvidor.navigation.Navigator as Navigator2
import com.galvidor.refresh.SwipeRefresh

@Composable
fun LocalVideoScreen(
    viewModel: LocalVideoViewModel = hiltViewModel()
) {

    // Every new state the view model emits recomposes the screen, and collection pauses while the
    // lifecycle is below STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Plain remember keeps the flag across recompositions but not across a configuration change,
    // so the calendar starts closed again after one.
    val showCalendar = remember {
        mutableStateOf(false)
    }

    // Negating a flag that is true always gives false, so the first back press only closes the
    // calendar and a later one navigates up.
    BackHandler {
        if (showCalendar.value) {
            showCalendar.value = !showCalendar.value
        } else {
            Navigator2.navigateUp()
        }
    }

    // The same isLoading value drives the scaffold's loading state and the list's refreshing
    // indicator.
    ScreenScaffold(
        topBar = {
            ActionTitleBar(
                onClick = {
                    if (showCalendar.value) {
                        showCalendar.value = !showCalendar.value
                    } else  {
                        Navigator2.navigateUp()
                    }
                },
                title = stringResource(id = R.string.local_recording)
            )
        },
        isLoading = uiState.isLoading,
        content = {
        // 刷新控件 + 空态占位
        Column (
            modifier = Modifier.fillMaxSize().background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The header can only open the calendar; closing it is done by back, the title bar,
            // onMinimize or picking a day.
            TimeHeader(uiState.selectedTimeStr) {
               showCalendar.value = true
            }
            // onLoad does nothing and emptyContent draws nothing, so the list changes only when a
            // pull-to-refresh calls getLocalRecordList.
            SwipeRefresh(
                uiState.recordChanged.recordList,
                refreshing = uiState.isLoading,
                autoLoad = false,
                loadCompleted = true,
                onRefresh = {
                    viewModel.getLocalRecordList()
                },
                onLoad = {},
                emptyContent = {},
                modifier = Modifier.fillMaxSize()
            ) { _, item ->
                RecordItem(item) {
                    // Each row's lambda captures its own item, so the tapped recording is the one
                    // passed to openPlayback.
                    viewModel.openPlayback(item)
                }
            }
        }

        if (showCalendar.value && uiState.calendarModel != null) {
            // Composed only while the flag is set and calendarModel is non-null. The !! below
            // depends on that check, because uiState is a delegated local and cannot be
            // smart-cast.
            CalendarView(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White),
                calendarModel = uiState.calendarModel!!,
                selectedDate = uiState.selectedTime,
                localHasDate = uiState.localHasDataChanged.localDataBooleans,
                onMinimize = {
                    showCalendar.value = false
                },
                onMonthChanged = { month, year ->
                    viewModel.localHasData(month, year)
                },
                onDaySelected = { time, day, week ->
                    showCalendar.value = false
                    viewModel.setSelectedDate(
                        time,
                        day,
                        week
                    )
                }
            )
        }
        }
    )
}

/**
 * Draws one 72dp tappable row for a recording: a camera icon, its display time and, at the far
 * end, the value from getSpendTime.
 */
@Composable
fun RecordItem(localRecordBean: LocalRecordBean, toVideoPlaying: () -> Unit ) {
    // Holds the time of the last accepted tap for this row. A tap sooner than DEFAULT_INTERVAL
    // after it returns early, and the time is saved only after the callback has run.
    val lastTapTime = remember { mutableLongStateOf(1L) }
    // Paired with indication = null, so a tap shows no visual press feedback.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier.fillMaxWidth().height(72.dp)
            .padding(horizontal = 16.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = true,
                onClick = {
                    val currentTime = System.currentTimeMillis()
                        if (currentTime - getLastTapTime(lastTapTime) < DEFAULT_INTERVAL) return@clickable
                    toVideoPlaying()
                    setLastTapTime(lastTapTime, currentTime)
                }
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(24.dp)
    ) {
        Image(
            painter = painterResource(
                id = R.mipmap.ic_video_camera_icon
            ),
            contentDescription = "",
            modifier = Modifier.size(40.dp)
        )
        titleText(
            text = localRecordBean.displayTIme,
            fontWeight = FontWeight.W500
        )
        // The weighted spacer takes all leftover width and pushes the duration text to the end of
        // the row.
        Spacer(modifier = Modifier.weight(1f))
        titleText(
            text = localRecordBean.getSpendTime(),
            fontWeight = FontWeight.W500
        )
    }
}

/**
 * Draws the 56dp tappable header row with a calendar icon, the selected date text and a small
 * trailing icon, debounced the same way as RecordItem.
 */
@Composable
fun TimeHeader(time: String, showCalendar: () -> Unit) {
    val lastTapTime = remember { mutableLongStateOf(1L) }
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier.fillMaxWidth().height(56.dp).padding(start = 16.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = true,
                onClick = {
                    val currentTime = System.currentTimeMillis()
                    if (currentTime - getLastTapTime(lastTapTime) < DEFAULT_INTERVAL) return@clickable
                    showCalendar()
                    setLastTapTime(lastTapTime, currentTime)
                }
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Image(
            painter = painterResource(id = R.mipmap.ic_video_canlender),
            contentDescription = ""
        )
        // time is shown exactly as given; the screen passes uiState.selectedTimeStr.
        titleText(text = time, fontWeight = FontWeight.W500)
        Image(
            painter = painterResource(id = R.drawable.ic_footer_more),
            contentDescription = "",
            modifier = Modifier.size(8.dp)
        )
    }
}
