/*
 * Shows a paged, pull-to-refresh list of task history records and opens a detail route when a card
 * is tapped. TaskRecordScreen collects the view model's UI state and uses initLoading as the
 * scaffold's loading flag. It passes the task list and the refreshing, loading and finishing flags
 * to SwipeRefresh, whose refresh and load callbacks call back into the view model. Each item is
 * drawn by TaskHistoryCard, which throttles taps and then hands the item, with the equipment from
 * the UI state, to navigateToTaskDetail.
 */
package com.galvidor.a102.taskRecord

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.galvidor.base.R
import com.galvidor.bean.a102.A102TaskHistory
import com.galvidor.componts.ScreenScaffold
import com.galvidor.componts.TextStyles
import com.galvidor.componts.CommonTopBar
import com.galvidor.history.taskRecord.A102TaskRecordUiState
import com.galvidor.history.taskRecord.A102TaskRecordViewModel
import com.galvidor.navigation.Navigator as Navigator2
import com.galvidor.refresh.SwipeRefresh

import app.navigation.A102TaskRecordDetailRoute

/**
 * Card for one history entry. A column shows the station name, the start~end time range and a row
 * of duration, mileage and task type, while the task status sits in the top-right corner.
 */
@Composable
fun TaskHistoryCard(
    history: A102TaskHistory,
    onClick: () -> Unit
) {
    // Starting at 1 lets the first tap through: with now in epoch milliseconds, now - 1000 >= 1
    // holds. Because remember holds the value, it survives recomposition but starts over if the
    // card leaves composition.
    var lastTapTime by remember {
        mutableLongStateOf(1)
    }
    // With indication set to null, taps show no ripple or other visual feedback.
    val source = remember { MutableInteractionSource() }
    // The background is applied before the padding, so white fills the whole rounded box. The
    // clickable comes after the padding, so it covers only the area inside the 16dp inset.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(12.dp))
            .padding(16.dp)
            .clickable(
                interactionSource = source,
                indication = null,
                enabled = true,
                onClick = {
                    // Ignore taps within one second of the last accepted tap
                    val now = System.currentTimeMillis()
                    if (now - 1000 >= lastTapTime) {
                        // The callback runs before the timestamp is updated, and only accepted
                        // taps move lastTapTime. For example, a tap at 5000 is accepted, a tap at
                        // 5800 fails because 4800 < 5000, and a tap at 6000 passes because 5000 >=
                        // 5000.
                        onClick.invoke()
                        lastTapTime = now
                    }
                }
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            TextStyles.titleText(
                text = history.stationName
            )
            // The two preformatted time texts are joined with "~" and no spaces.
            TextStyles.alignedBodyText(
                text = "${history.startTimeText}~${history.endTimeText}",
            )
            // Each of the three texts has weight 1f, so each takes an equal third of the row width
            // whatever its length.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Each cell is one annotated string: a gray label ending in a full-width colon and
                // a space, then the value in a darker color, both at 13sp.
                Text(
                    modifier = Modifier.weight(1f),
                    text = buildAnnotatedString {
                        withStyle(
                            SpanStyle(
                                color = colorResource(R.color.FF666666),
                                fontSize = 13.sp
                            )
                        ) {
                            append(stringResource(id = R.string.duration) + "： ")
                        }

                        withStyle(
                            SpanStyle(
                                color = colorResource(R.color.FF333333),
                                fontSize = 13.sp
                            )
                        ) {
                            append(history.spendTime)
                        }
                    },
                )
                Text(
                    modifier = Modifier.weight(1f),
                    text = buildAnnotatedString {
                        withStyle(
                            SpanStyle(
                                color = colorResource(R.color.FF666666),
                                fontSize = 13.sp
                            )
                        ) {
                            append(stringResource(id = R.string.mileage) + "： ")
                        }

                        withStyle(
                            SpanStyle(
                                color = colorResource(R.color.FF333333),
                                fontSize = 13.sp
                            )
                        ) {
                            append(history.distanceText)
                        }
                    },
                )
                Text(
                    modifier = Modifier.weight(1f),
                    text = buildAnnotatedString {
                        withStyle(
                            SpanStyle(
                                color = colorResource(R.color.FF666666),
                                fontSize = 13.sp
                            )
                        ) {
                            append(stringResource(id = R.string.taskType) + "： ")
                        }

                        withStyle(
                            SpanStyle(
                                color = colorResource(R.color.FF333333),
                                fontSize = 13.sp
                            )
                        ) {
                            // The task mode's desContent string is shown as it is, with no local
                            // mapping.
                            append(history.a102TaskMode.desContent)
                        }
                    },
                )
            }
        }
        // The status is a second child of the Box, outside the Column, so it is placed on its own
        // at the top-right and drawn over the column's area.
        TextStyles.titleText(
            text = history.a102TaskStatus.desContent,
            modifier = Modifier.align(Alignment.TopEnd)
        )
    }
}


@Composable
fun TaskRecordScreen(
    model: A102TaskRecordViewModel = hiltViewModel()
) {
    // The flow is collected only while the lifecycle is at least STARTED, and each new state
    // recomposes the screen.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val init = uiState.initLoading

    // The full-screen loading state follows initLoading only. Later refreshes and page loads are
    // shown through SwipeRefresh's own flags.
    ScreenScaffold(
        topBar = { CommonTopBar(title = stringResource(R.string.task_history)) },
        isLoading = init,
    ) { paddingValues ->
        SwipeRefresh(
            items = uiState.taskList,
            refreshing = uiState.refreshing,
            autoLoad = uiState.loading,
            loadCompleted = uiState.finishing,
            showLoadMore = true,
            onRefresh = { model.refreshTaskList() },
            onLoad = { model.loadNextPage() },
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            key = { index, _ -> index },
        ) { _, item ->
            TaskHistoryCard(
                history = item,
                onClick = {
                    navigateToTaskDetail(item = item, uiState = uiState)
                }
            )
        }
    }
}

/**
 * The route is built from the tapped item plus the equipment bean taken from the uiState captured
 * when the click lambda was last composed.
 */
private fun navigateToTaskDetail(
    item: A102TaskHistory,
    uiState: A102TaskRecordUiState
) {
    Navigator2.navigateTo(
        A102TaskRecordDetailRoute.buildRoute(
            a102TaskHistory = item,
            equipment = uiState.equipmentBean
        )
    )
}
