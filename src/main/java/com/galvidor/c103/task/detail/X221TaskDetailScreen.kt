/*
 * Shows one task's details as a read-only card: the screen observes the view model's uiState and
 * lays out fields of taskFromList as label/value rows split by dividers. InfoRow puts each label
 * at the start and its value at the end of a full-width row. The card recomposes whenever uiState
 * emits a new task.
 */
package com.galvidor.c103.task.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvidor.componts.ScreenScaffold
import com.galvidor.componts.bodyText
import com.galvidor.componts.divider
import com.galvidor.componts.titleText
import com.galvidor.utils.DateUtils

@Composable
fun TaskDetailScreen(model: X221TaskDetailModel = hiltViewModel()) {
    // Collection follows the lifecycle, so updates pause while the screen is below the started
    // state and resume with the latest value.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    ScreenScaffold({ }, content = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .background(Color.White, RoundedCornerShape(12.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            InfoRow(
                title = "任务状态",
                content = uiState.taskFromList.taskStatusText
            )
            divider()
            InfoRow(
                title = "开始时间",
                content = DateUtils.formatMillis(millis = uiState.taskFromList.createtime)
            )
            divider()
            InfoRow(
                title = "消毒",
                content = DateUtils.getDurationText(
                    (uiState.taskFromList.createtime/1000L).toString(),
                    (uiState.taskFromList.finishtime/1000L).toString()
                )
            )
            divider()
            InfoRow(
                title = "楼层",
                content = "${(uiState.taskFromList.floornum)}楼"
            )
            divider()
            InfoRow(
                title = "线路",
                content = uiState.taskFromList.linename
            )
            divider()
            InfoRow(
                title = "任务类型",
                content = uiState.taskFromList.taskType
            )
        }
    })
}

@Composable
fun InfoRow(title: String, content: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        bodyText(text = title)
        // The weighted spacer takes all leftover width, pushing the value to the row's right edge
        // however long the label is.
        Spacer(modifier = Modifier.weight(1f))
        titleText(text = content)
    }
}
