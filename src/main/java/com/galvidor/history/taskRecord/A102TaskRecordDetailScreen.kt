/*
 * Shows one task record: a map with the recorded route and points, overlaid at its bottom by a
 * white card listing the record's start and end time, duration, mileage, task type and status.
 * TaskRecordDetailScreen collects the view model's UI state and passes parts of it to the map and
 * to TaskHistoryInfo. The card builds its rows from InfoRow, with Divider placed between
 * neighbouring rows.
 */
package com.galvidor.history.taskRecord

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
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvidor.a102.osm.DrawMapView
import com.galvidor.base.R
import com.galvidor.bean.a102.A102TaskHistory
import com.galvidor.componts.CommonTopBar
import com.galvidor.componts.ScreenScaffold
import com.galvidor.componts.bodyText
import com.galvidor.componts.titleText

@Composable
fun TaskRecordDetailScreen(
    model: A102TaskRecordDetailViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. Every
    // read of state.value below is taken during composition, so each new state recomposes the map
    // and the card.
    val state = model.uiState.collectAsStateWithLifecycle()
    val isLoading = state.value.isLoading
    ScreenScaffold(
        topBar = { CommonTopBar(title = stringResource(R.string.task_details)) },
        isLoading = isLoading,
        content = {
            Box(contentAlignment = Alignment.TopStart) {
                // The alignment argument is passed by position between named arguments, so it must
                // stay in the fourth parameter slot.
                DrawMapView(
                    grayLanes = state.value.pointList,
                    model = state.value.taskDetail.mapUrl,
                    mapConfigFile = state.value.mapConfigFile,
                    Alignment.TopStart,
                    renderData = state.value.osmData,
                    iconPoints = state.value.forePoses,
                    trailPoints = state.value.backPoses,
                )
                // Box draws its children in order, so the card is drawn over the map and pinned to
                // the bottom edge, even though the box's default alignment is TopStart.
                TaskHistoryInfo(Modifier.align(Alignment.BottomStart), state.value.taskDetail)
            }
        },
    )
}

@Composable
private fun TaskHistoryInfo(modifier: Modifier = Modifier, a102TaskRecord: A102TaskHistory) {
    // Only the top corners are rounded, so the card reads as a sheet rising from the bottom edge.
    Column(
        modifier = modifier.fillMaxWidth().background(
            Color.White,
            shape =
                RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
        ),
    ) {
        // Six rows with a Divider only between neighbours give five dividers; values are shown
        // exactly as the record provides them.
        InfoRow(stringResource(R.string.start_time), a102TaskRecord.startTimeText)
        Divider()
        InfoRow(stringResource(R.string.end_time), a102TaskRecord.endTimeText)
        Divider()
        InfoRow(stringResource(R.string.duration), a102TaskRecord.spendTime)
        Divider()
        InfoRow(stringResource(R.string.mileage), a102TaskRecord.distanceText)
        Divider()
        InfoRow(stringResource(R.string.taskType), a102TaskRecord.a102TaskMode.desContent)
        Divider()
        InfoRow(stringResource(R.string.taskStatus), a102TaskRecord.a102TaskStatus.desContent)
    }
}

@Composable
fun Divider() {
    val color = colorResource(id = R.color.FFF2F2F2)
    // The padding comes before height and background, so the 1 dp line is drawn inset 16 dp from
    // each side, lining up with InfoRow's padding.
    Spacer(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
            .height(1.dp)
            .background(color),
    )
}

@Composable
fun InfoRow(
    label: String,
    valueStr: String,
) {
    // SpaceBetween pushes the label to the start and the value to the end of each fixed 48 dp row.
    Row(
        modifier =
            Modifier
                .fillMaxWidth().height(48.dp)
                .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        bodyText(text = label)
        titleText(text = valueStr)
    }
}
