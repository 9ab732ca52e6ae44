/*
 * Renders a task detail page: a header card for the task from the list and, below it, a vertical
 * step timeline with one row per detail entry. The screen reads its state from a Hilt-provided
 * view model, sends the list-level task to the header and the detail list to the body. The
 * timeline and the detail rows are two separate columns overlaid in one Box, so their alignment
 * rests only on matching fixed heights. Each step and each row takes 112dp, and both put the first
 * row's center 84dp below the top. A height changed in one column needs the same change in the
 * other.
 */
package com.galvidor.c103.task.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvidor.base.R
import com.galvidor.bean.C103Task
import com.galvidor.bean.C103TaskDetail
import com.galvidor.componts.TextStyles
import com.galvidor.componts.TitleBar
import com.galvidor.utils.DateUtils

@Composable
fun TaskDetailScreen(model: C103TaskDetailModel = hiltViewModel()) {
    // Each new state emitted while the lifecycle is at least started recomposes both the header
    // and the list.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.FFF2F2F2))
    ) {
        TaskHeader(uiState.taskFromList)
        TaskDetail(uiState.c103TaskDetails)
    }
}

@Composable
private fun TaskDetail(c103Task: List<C103TaskDetail>) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
    ) {
        // All steps sit in one lazy item, so both overlaid columns are composed and scrolled
        // together as a single unit rather than recycled row by row.
        item {
            // Step timeline and detail rows are stacked on top of each other
            Box(contentAlignment = Alignment.TopStart) {
                showStepList(c103Task)
                showDetailList(c103Task)
            }
        }
    }
}

/**
 * Each step is a 24dp marker slot, a 32dp divider, a 24dp numbered circle and a 32dp divider,
 * 112dp in all, the last step having no trailing divider. The leading 16dp divider puts the first
 * circle's top at 16 + 24 + 32 = 72dp, so its center is at 84dp.
 */
@Composable
private fun showStepList(c103Task: List<C103TaskDetail>) {
    Column(modifier = Modifier.padding(start = 30.dp)) {
        // The leading segment is always drawn in the finished color, whatever the first step's
        // state.
        StepDivider(16, true)
        // taskRate picks what fills the 24dp slot above each circle. Only "finish" marks a step
        // finished, which colors its dividers, circle border and number.
        c103Task.forEachIndexed { index, detail ->
            val finished = when (detail.taskRate) {
                "start" -> {
                    LocationIcon()
                    false
                }

                "finish" -> {
                    StepDivider(24, true)
                    true
                }

                "timeOut", "cancel" -> {
                    FailReasonRow(detail.failReason)
                    false
                }

                else -> {
                    StepDivider(24, false)
                    false
                }
            }
            // The finished flag from the slot choice is reused here, so the segments above and
            // below a circle share its color.
            StepDivider(32, finished)
            val borderColor = if (finished) colorResource(R.color.FFFF8730) else Color.Transparent
            Box(
                modifier = Modifier
                    .size(24.dp)
                    .border(1.dp, borderColor, CircleShape)
                    .background(Color.White, CircleShape),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = (index + 1).toString(),
                    modifier = Modifier.align(Alignment.Center),
                    fontSize = 13.sp,
                    color = colorResource(
                        if (finished) R.color.FF333333 else R.color.FF999999
                    )
                )
            }
            // The last step gets no trailing divider, so the line stops at the final circle.
            if (index != c103Task.size - 1) StepDivider(32, finished)
        }
    }
}

/**
 * The 58dp start padding sits just past the timeline, which ends at 30 + 24 = 54dp. A 64dp top
 * padding plus half the 40dp row height centers the first row at 84dp, matching the first circle.
 * Each later row takes 72 + 40 = 112dp, matching the step pitch.
 */
@Composable
private fun showDetailList(c103Task: List<C103TaskDetail>) {
    Column(modifier = Modifier.padding(start = 58.dp)) {
        c103Task.forEachIndexed { index, detail ->
            val finished = detail.taskRate == "finish"
            // The padding reaches TaskDetailItem ahead of its fixed height, so the 40dp height
            // excludes it.
            TaskDetailItem(
                modifier = Modifier.padding(
                    top = if (index == 0) 64.dp else 72.dp,
                    end = 16.dp
                ),
                c103Task = detail,
                finished = finished
            )
        }
    }
}

@Composable
private fun TaskHeader(c103Task: C103Task) {
    val imageRes = ImageBitmap.imageResource(R.mipmap.ic_c103_task_detail_bg)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .drawBehind {
                // Stretches the bitmap to the column's measured size, so the header height comes
                // from the title bar, spacer and card, not from the image.
                drawImage(
                    image = imageRes,
                    dstSize = IntSize(this.size.width.toInt(), this.size.height.toInt())
                )
            }
    ) {
        TitleBar(title = stringResource(R.string.task_details))
        Spacer(modifier = Modifier.height(16.dp))
        // Padding comes before background, so the white card is inset 16dp from each side.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(70.dp)
                .padding(horizontal = 16.dp)
                .background(Color.White, RoundedCornerShape(12.dp)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            TaskInfoItemView(c103Task)
        }
    }
}

@Composable
private fun RowScope.TaskInfoItemView(c103Task: C103Task) {
    // Keyed on the task, so a different C103Task instance recomputes both values while the same
    // one keeps them. The status value is a pair whose first item is the label and whose second is
    // a color resource id.
    val taskTypeState = remember(c103Task) { mutableStateOf(c103Task.getTaskTypeEnum()) }
    val statusState = remember(c103Task) { mutableStateOf(c103Task.c103TaskStatus) }
    Image(
        painter = painterResource(taskTypeState.value.iconRes),
        contentDescription = "",
        modifier = Modifier
            .padding(start = 16.dp)
            .size(20.dp)
    )
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .wrapContentWidth()
            .padding(vertical = 8.dp, horizontal = 12.dp),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        TextStyles.titleText(text = taskTypeState.value.c103Des)
        TextStyles.alignedBodyText(text = DateUtils.formatSecondsAsDateTime(c103Task.startTime))
    }
    // The weighted spacer takes all leftover width, pushing the status label to the row's end.
    Spacer(modifier = Modifier.weight(1f))
    Text(
        text = statusState.value.first,
        fontSize = 16.sp,
        color = colorResource(statusState.value.second)
    )
    Spacer(modifier = Modifier.width(16.dp))
}

@Composable
private fun TaskDetailItem(modifier: Modifier = Modifier, c103Task: C103TaskDetail, finished: Boolean) {
    val imageRes: ImageBitmap = ImageBitmap.imageResource(R.mipmap.c103_task_item_bg)
    // The caller's modifier goes first, so its padding lies outside the 40dp height and the
    // background image is drawn only within the row's own bounds.
    Row(
        modifier = Modifier
            .then(modifier)
            .fillMaxWidth()
            .height(40.dp)
            .drawBehind {
                drawImage(
                    image = imageRes,
                    dstSize = IntSize(this.size.width.toInt(), this.size.height.toInt())
                )
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(25.dp))
        Text(
            text = c103Task.roomname,
            color = colorResource(if (finished) R.color.FF333333 else R.color.FF999999),
            fontSize = 16.sp
        )
        Spacer(modifier = Modifier.weight(1f))
        // An end time is shown only for the states "finish", "timeOut" and "cancel", and a dash
        // otherwise. Its color follows the finished flag, so timeOut and cancel times get the
        // unfinished color.
        Text(
            text = when (c103Task.taskRate) {
                "finish", "timeOut", "cancel" -> {
                    DateUtils.formatSecondsAsDateTime(c103Task.endtime)
                }

                else -> "-"
            },
            color = colorResource(if (finished) R.color.FF666666 else R.color.FF999999),
            fontSize = 10.sp
        )
        Spacer(modifier = Modifier.width(16.dp))
    }
}

/**
 * The 24dp height fills the step slot exactly. The 4dp padding plus the 16dp icon centers the icon
 * 12dp from the column start, on the divider line.
 */
@Composable
private fun FailReasonRow(failReason: String) {
    Row(modifier = Modifier.height(24.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(
            imageVector = Icons.Outlined.Clear,
            contentDescription = null,
            modifier = Modifier
                .padding(start = 4.dp)
                .size(16.dp),
            tint = Color.Red
        )
        TextStyles.primaryText(
            modifier = Modifier.padding(start = 16.dp),
            text = failReason
        )
    }
}

/**
 * The 12dp start padding places the 1dp line under the horizontal center of the 24dp circles and
 * 24dp icons in the same column.
 */
@Composable
private fun StepDivider(height: Int, finished: Boolean) {
    VerticalDivider(
        modifier = Modifier
            .padding(start = 12.dp)
            .height(height.dp),
        thickness = 1.dp,
        color = colorResource(if (finished) R.color.FFFF8730 else R.color.FFDEDEDE)
    )
}

/**
 * The fixed 24dp height keeps this marker the same height as the other slot options, preserving
 * the 112dp step pitch.
 */
@Composable
private fun LocationIcon() {
    Row(
        modifier = Modifier.height(24.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.ic_location_arrow_to),
            modifier = Modifier.size(24.dp),
            contentDescription = null
        )
    }
}
