/*
 * Renders a task history list and one row per task, chosen by device type. TaskListScreen collects
 * the view model's uiState and passes its task list and refresh/load flags to SwipeRefresh, which
 * calls back into the model's refresh and startLoading. TaskItemByType picks the row by the
 * equipment's deviceType: "delivery" gets a tappable card that navigates to the task detail route,
 * while "ferryBus" and "express" get a static box with a start/end timeline. Both row kinds derive
 * task type and status from the task, remembered per task value.
 */
package com.galvidor.c103.task.list

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import com.galvidor.base.R
import com.galvidor.bean.C103Task
import com.galvidor.bean.C103TaskStatus
import com.galvidor.componts.bodyText as BodyText
import com.galvidor.componts.secondaryText as CaptionText
import com.galvidor.componts.CommonTopBar
import com.galvidor.componts.ScreenScaffold
import com.galvidor.componts.TitleText
import com.galvidor.refresh.SwipeRefresh
import com.galvidor.utils.DateUtils
import com.galvidor.navigation.RouteNavigatorImpl
import destination.TaskDetailDestination

/**
 * uiState is collected lifecycle-aware, so each new state recomposes the list with the current
 * tasks, flags and equipment.
 */
@Composable
fun TaskListScreen(model: C103TaskListModel = hiltViewModel()) {
    // 观察UI状态
    val uiState by model.uiState.collectAsStateWithLifecycle()

    // The first argument fills the scaffold's top bar. List items are keyed by position, not by
    // task, so inserting at the front shifts every key. Each row's click builds its route from the
    // item and the equipmentBean seen at that recomposition.
    ScreenScaffold(
        { CommonTopBar(title = stringResource(R.string.task_history)) },
        content = {
            SwipeRefresh(
                items = uiState.c103TaskList,
                refreshing = uiState.refreshing,
                autoLoad = uiState.loading,
                loadCompleted = uiState.finishing,
                showLoadMore = true,
                onRefresh = { model.refresh() },
                onLoad = { model.startLoading() },
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                key = { index, _ -> index },
                itemContent = { _, item ->
                    TaskItemByType(
                        type = uiState.equipmentBean.deviceType,
                        task = item,
                        onClick = {
                            RouteNavigatorImpl.navigateTo(
                                TaskDetailDestination.createRoute(item, uiState.equipmentBean)
                            )
                        }
                    )
                }
            )
        }
    )
}

// 渲染任务框项
@Composable
private fun TaskBoxItem(task: C103Task) {
    // Children of this Box overlap, so TaskStatusOverlay positions every piece itself with padding
    // and alignment inside the 16dp by 8dp inner padding.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = Color.White,
                shape = RoundedCornerShape(
                    12.dp,
                )
            )
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        // 状态指示
        TaskStatusOverlay(task)
    }
}

// 渲染任务状态覆盖层
@Composable
fun BoxScope.TaskStatusOverlay(task: C103Task) {
    // Keyed on task, so the type is recomputed only when an unequal task is passed in.
    val taskTypeEnum by remember(task) { mutableStateOf(task.getTaskTypeEnum()) }
    val status by remember(task) { mutableStateOf(task.f139TaskStatus) }
    // The title joins the type description and room name with "--".
    TitleText(text = taskTypeEnum.f139Des + "--" + task.roomname)
    // The status text is pinned to the box's top-right corner.
    Text(
        text = status.desContent,
        modifier = Modifier.align(Alignment.TopEnd),
        color = colorResource(id = status.contentColor),
        fontSize = 16.sp
    )
    // The start caption sits 38dp down, near the first timeline dot.
    CaptionText(
        Modifier.padding(start = 10.dp, top = 38.dp),
        stringResource(id = R.string.start) + " " + DateUtils.formatSecondsAsDateTime(task.startTime)
    )
    // With no end time a placeholder is shown; otherwise the status description prefixes the
    // formatted end time.
    CaptionText(
        Modifier.padding(start = 10.dp, top = 75.dp),
        if (task.endtime.isNotEmpty()) status.desContent + " " + DateUtils.formatSecondsAsDateTime(task.endtime)
        else "-   -"
    )
    // 有结束时间时显示耗时
    if (task.endtime.isNotEmpty()) {
        // The elapsed seconds appear bottom-right only when an end time exists, matching the check
        // above.
        BodyText(
            Modifier.align(Alignment.BottomEnd),
            "${DateUtils.durationSeconds(task.startTime, task.endtime)} s"
        )
    }
    // The timeline column starts 47dp down: the first dot spans 47–53dp, the connector 53–84dp and
    // the second dot 84–90dp, lining up with the two captions.
    Column(
        modifier = Modifier
            .padding(top = 47.dp)
            .width(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .size(6.dp)
                .background(colorResource(id = R.color.FF06BD54), CircleShape)
        )
        Box(
            modifier = Modifier
                .size(1.dp, 31.dp)
                .background(colorResource(id = R.color.FFDEDEDE))
        )
        // The end dot is green only for the finish status; any other status draws it red.
        Box(
            modifier = Modifier
                .size(6.dp)
                .background(
                    colorResource(
                        id = if (status == C103TaskStatus.finish) R.color.FF06BD54 else R.color.FFFF4242
                    ),
                    CircleShape
                )
        )
    }
}

// 渲染可点击任务卡片
@Composable
fun TaskClickableCard(task: C103Task, onClick: () -> Unit = {}) {
    // Holds the time of the last accepted tap. The starting value of 1 lets the first tap pass,
    // since current epoch millis minus 1000 far exceeds it.
    val lastTapTime = remember { mutableLongStateOf(1) }
    // Passing indication = null means taps show no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp)
            .background(color = Color.White, shape = RoundedCornerShape(12.dp))
            .clickable(indication = null, interactionSource = interactionSource) {
                // Throttle example: a tap accepted at 5000 ms blocks one at 5800 ms (4800 < 5000),
                // while one at 6000 ms passes.
                val currentTime = System.currentTimeMillis()
                // 1秒内的重复点击不响应
                if (currentTime - 1000 >= lastTapTime.longValue) {
                    onClick.invoke()
                    // The timestamp is updated only for accepted taps, so ignored taps do not
                    // extend the one-second window.
                    lastTapTime.longValue = currentTime
                }
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        TaskInfoRow(task)
    }
}

// 渲染任务信息行
@Composable
private fun RowScope.TaskInfoRow(task: C103Task) {
    val taskType by remember(task) { mutableStateOf(task.getTaskTypeEnum()) }
    // The status is used as a pair: first is the label text, second is a color resource id.
    val taskStatus by remember(task) { mutableStateOf(task.c103TaskStatus) }
    Image(
        painter = painterResource(id = taskType.iconRes),
        contentDescription = "",
        modifier = Modifier
            .padding(start = 16.dp)
            .size(20.dp)
    )
    // Filling the 60dp row height with SpaceBetween puts the description at the top and the start
    // time at the bottom.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .wrapContentWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        BodyText(text = taskType.c103Des)
        // 开始时间
        Text(
            text = DateUtils.formatSecondsAsDateTime(task.startTime),
            color = colorResource(id = R.color.FF666666),
            fontSize = 10.sp
        )
    }
    // The weighted spacer takes all leftover width, pushing the status label to the right edge.
    Spacer(modifier = Modifier.weight(1f))
    Text(
        text = taskStatus.first,
        color = colorResource(id = taskStatus.second),
        fontSize = 13.sp
    )
    // The fixed spacer keeps the status label 16dp from the card's right edge.
    Spacer(modifier = Modifier.width(16.dp))
}

// 渲染项目内容
@Composable
fun TaskItemByType(type: String, task: C103Task, onClick: () -> Unit = {}) {
    // Matching is on exact strings; any other device type renders nothing for the item.
    when (type) {
        "delivery" -> TaskClickableCard(task, onClick)
        "ferryBus", "express" -> TaskBoxItem(task)
        else -> {}
    }
}
