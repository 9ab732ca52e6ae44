/*
 * Shows a pull-to-refresh list of tasks from X221TaskListModel, with each task drawn as a tappable
 * card. taskListContent collects the model's UI state and passes its task list and its refreshing,
 * loading and finished flags to SwipeRefresh. SwipeRefresh calls back into the model's refresh()
 * and startLoading(). Each card shows the creation time, the line name with the span from creation
 * to finish, and the status text. A tap, throttled per card, opens the task detail route with that
 * task and the state's equipmentBean.
 */
package com.galvidor.c103.task.list

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvidor.base.R
import com.galvidor.bean.X221Task
import com.galvidor.componts.ScreenScaffold
import com.galvidor.componts.CommonTopBar
import com.galvidor.componts.alignedBodyText
import com.galvidor.componts.titleText
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.refresh.SwipeRefresh
import com.galvidor.utils.DateUtils
import nav.TaskRoutes

@Composable
private fun TaskItem(
    task: X221Task,
    onClick: () -> Unit = {},
) {
    // Holds the time of the last accepted tap and is remembered across recompositions. Starting at
    // 1 means the first tap passes for any real clock value.
    var lastTapTime by remember { mutableLongStateOf(1L) }
    // A dedicated interaction source paired with indication = null, so the card shows no ripple
    // when pressed.
    val interactionSource = remember { MutableInteractionSource() }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(72.dp)
            .background(Color.White, RoundedCornerShape(12.dp))
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = true
            ) {
                // Worked example: a tap at 5000 is accepted, a tap at 5800 fails because 4800 is
                // less than 5000, and a tap at 6000 passes because 5000 >= 5000.
                val now = System.currentTimeMillis()
                // Ignore taps that come within 1000 ms of the last accepted one
                if (now - 1000 >= lastTapTime) {
                    onClick()
                    // The stamp is updated only on accepted taps, so ignored taps do not extend
                    // the 1000 ms window.
                    lastTapTime = now
                }
            },
        contentAlignment = Alignment.TopStart
    ) {
        titleText(
            text = DateUtils.formatMillis(millis = task.createtime),
        )
        // Pinned to the bottom of the 72 dp box while the title sits at the top-start, so the two
        // lines do not overlap.
        alignedBodyText(
            modifier = Modifier.align(Alignment.BottomStart),
            text = "${task.linename} | ${DateUtils.formatMinutesDiff(task.createtime, task.finishtime)}"
        )
        // Status text and arrow are centred vertically at the end edge, over the same box as both
        // texts.
        Row(
            modifier = Modifier.align(Alignment.CenterEnd),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            titleText(text = task.taskStatusText)
            Spacer(Modifier.width(10.dp))
            Image(
                painter = painterResource(R.drawable.ic_arrow_to),
                contentDescription = "",
                modifier = Modifier.size(8.dp)
            )
        }
    }
}


@Composable
fun taskListContent(x221TaskListModel: X221TaskListModel = hiltViewModel()) {
    // Collection follows the lifecycle, so state updates stop while the screen is not active.
    val uiState by x221TaskListModel.uiState.collectAsStateWithLifecycle()

    // Items are keyed by index, so a card's remembered tap time stays with its list position, not
    // with its task.
    ScreenScaffold({ CommonTopBar(title = "消毒记录") }, content = {
        SwipeRefresh(
            items = uiState.x221TaskList,
            refreshing = uiState.refreshing,
            autoLoad = uiState.loading,
            loadCompleted = uiState.finishing,
            showLoadMore = true,
            onLoad = { x221TaskListModel.startLoading() },
            onRefresh = { x221TaskListModel.refresh() },
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),    // 单位：dp
            key = { index, _ -> index },
            itemContent = { _, item ->
                TaskItem(item) {
                    // uiState is a delegated property read when the tap happens, so the current
                    // equipmentBean is sent along with the tapped task.
                    RouteNavigatorImpl.navigateWithDebounceTask(TaskRoutes.taskDetail(item, uiState.equipmentBean))
                }
            }
        )
    })
}
