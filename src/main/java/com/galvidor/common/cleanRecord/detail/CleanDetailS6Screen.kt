/*
 * A record screen that collects the view model's state and redraws whenever it changes. The
 * scaffold shows loading from that state, and every figure comes from the single taskItem. The map
 * area stacks the remote image and its overlays in one Box. Every overlay uses the same centred
 * modifier sized from mapConfigFile, so all of them share one drawing frame, and later layers are
 * drawn over earlier ones.
 */
package com.galvidor.common.cleanRecord.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvidor.base.R
import com.galvidor.bean.Coordinate
import com.galvidor.componts.AreaText
import com.galvidor.componts.CommonTopBar
import com.galvidor.componts.RemoteImage
import com.galvidor.componts.ScreenScaffold
import com.galvidor.componts.StyledTitleLabel
import com.galvidor.utils.DateUtils
import com.galvidor.view.DrawTaskPointData
import com.galvidor.view.drawEquipTrail
import com.galvidor.view.drawVirtualWall
import com.galvidor.view.rampView

/**
 * An S6 cleaning record: area and time cleaned, when it ran, and its map with the areas it
 * cleaned and the path the device drove.
 */
@Composable
fun CleanDetailS6Screen(model: RecordDetailViewModelS6 = hiltViewModel()) {
    // Collection pauses while the lifecycle is below STARTED and resumes with the latest state.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // Read once per composition, so all fields below come from the same record.
    val task = uiState.taskItem
    ScreenScaffold(
        topBar = { CommonTopBar(title = stringResource(R.string.task_details)) },
        isLoading = uiState.loading,
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {
            Row(
                modifier = Modifier.fillMaxWidth().background(colorResource(R.color.white)).height(75.dp),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    AreaText(area = task.area.toInt().toString())
                    Label(stringResource(R.string.area))
                }
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The spend time is shown as stored, with "min" added only as a label and no
                    // conversion here.
                    StyledTitleLabel(text = task.recordSpendTime.toString(), unit = "min")
                    Label(stringResource(R.string.cleaned_time))
                }
            }
            // Both time lines go through the same formatter and share the grey caption style,
            // differing only in top padding.
            Label(stringResource(R.string.start_time) + "：" + DateUtils.formatSecondsAsDateTime(task.startTime), Modifier.padding(start = 16.dp, top = 8.dp))
            Label(stringResource(R.string.end_time) + "：" + DateUtils.formatSecondsAsDateTime(task.endTime), Modifier.padding(start = 16.dp, top = 4.dp))
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                // Without a map URL, the box stays empty: no image and none of the overlays are
                // drawn.
                task.mapUrl?.let { url ->
                    RemoteImage(url, Modifier.fillMaxSize())
                    val config = uiState.mapConfigFile
                    // A shared modifier keeps points, walls, ramps and the trail aligned with each
                    // other, centred in the box at the configured display size.
                    val mapModifier = Modifier
                        .align(Alignment.Center)
                        .width(config.imageDisplayWidthDp().dp)
                        .height(config.imageDisplayHeightDp().dp)
                    // Walls and ramps never get a factor below 1: a scale of 0.5 gives 1 and a
                    // scale of 2 gives 2. Task points and the trail receive the raw scale instead.
                    val ratio = config.scale.coerceAtLeast(1f)
                    // The draw order sets the stacking: task points first, then walls, then ramps,
                    // then the trail on top.
                    DrawTaskPointData(mapModifier, uiState.taskPoint, task.convertCleanMode(), config.scale)
                    drawVirtualWall(mapModifier, uiState.virtualWall, ratio)
                    rampView(mapModifier, uiState.rampInfo, ratio)
                    // An empty path list draws no trail. Otherwise its last element becomes the
                    // position passed alongside the whole list.
                    uiState.taskPathList.lastOrNull()?.let { end ->
                        // The path ends where the device stood when the task ended.
                        drawEquipTrail(mapModifier, Coordinate(end.x, end.y), config.scale, 1, true, uiState.taskPathList, productionModel = "S6")
                    }
                }
            }
        }
    }
}

/**
 * The grey 13 sp caption shared by the two figure labels and both time lines.
 */
@Composable
private fun Label(text: String, modifier: Modifier = Modifier) {
    Text(text = text, modifier = modifier, color = colorResource(R.color.FF999999), fontSize = 13.sp)
}
