/*
 * Draws the running Q120 task from TaskRunViewModelQ120's state. It stacks the map image, the
 * task's area outlines, the map points, the virtual wall and, when the robot is on this map, its
 * trail and position, all in one centred box. A bottom bar shows power and distance and offers
 * cancelling. FloorPopupContent receives the raw state and the view model so it can switch floors
 * through selectPoint.
 */
package com.galvidor.common.task.run

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.foundation.Canvas
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvidor.base.R
import com.galvidor.componts.DebouncedTextButton
import com.galvidor.componts.RemoteImage
import com.galvidor.componts.ScreenScaffold
import com.galvidor.componts.TitleBar
import com.galvidor.view.DrawMapPoints
import com.galvidor.view.drawEquipTrail
import com.galvidor.view.drawVirtualWall

/**
 * 任务执行中 (Q120): the task's map with its areas, the path driven so far and the robot, the
 * robot's power and distance, cancelling the task, and for a multi-floor task the other floors
 * (FloorPopupContent).
 */
@Composable
fun TaskRunningQ120Screen(viewModel: TaskRunViewModelQ120 = hiltViewModel()) {
    // The State object itself is kept, not only its value, because FloorPopupContent takes it
    // below.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val state by uiState
    val context = LocalContext.current
    // Whether the floor popup is open survives recomposition here and is shared with
    // FloorPopupContent, which reads and sets it.
    val showSelectFloorPopup = remember { mutableStateOf(false) }
    ScreenScaffold(
        topBar = {
            TitleBar(title = state.taskItem.name, color = colorResource(R.color.FF333333))
        },
        isLoading = state.loading,
    ) { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .background(colorResource(R.color.F7F7F7)),
        ) {
            val config = state.mapConfigFile
            // One modifier is reused for every layer so the image and all overlays get the same
            // centred size and pixel coordinates line up.
            val mapModifier = Modifier
                .align(Alignment.Center)
                .width(config.imageDisplayWidthDp().dp)
                .height(config.imageDisplayHeightDp().dp)
            // A task without a url passes an empty string to RemoteImage.
            RemoteImage(url = state.taskItem.url ?: "", modifier = mapModifier)
            // The corners of the task's areas, joined.
            Canvas(modifier = mapModifier) {
                // Each inner list is one area: its first corner starts the path and each later
                // corner adds a straight segment to it.
                state.taskPoint.forEach { corners ->
                    val path = Path()
                    corners.forEachIndexed { index, point ->
                        if (index == 0) path.moveTo(point.x, point.y) else path.lineTo(point.x, point.y)
                    }
                    // The outline uses the same orange as the FFFF8730 accent colour, drawn as a
                    // 2-pixel stroke.
                    drawPath(path, Color(255, 135, 48, 255), style = Stroke(width = 2f))
                }
            }
            // The points and the wall get the configuration's scale so they match the map's
            // display size.
            DrawMapPoints(mapModifier, state.mapPointList, config.scale)
            drawVirtualWall(mapModifier, state.virtualWall, config.scale)
            // The trail and robot appear only while the robot reports the loaded map, so a
            // position from another floor's map is not drawn over this one.
            if (state.currentIsMachineMap) {
                drawEquipTrail(
                    modifier = mapModifier,
                    position = state.position,
                    scale = config.scale,
                    status = state.lostLocation,
                    showCurrent = true,
                    list = state.currentPathList ?: listOf(),
                    productionModel = state.productModel,
                )
            }
            // The popup sits at the top-right corner, above the map layers because it comes after
            // them in the Box.
            FloorPopupContent(showSelectFloorPopup, context, uiState, viewModel).renderPopup(Modifier.align(Alignment.TopEnd))
            Row(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .background(colorResource(R.color.white))
                    .padding(16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The power is an integer percentage taken from the equipment at first and then
                // from each status.
                Text(text = "${stringResource(R.string.remain_power)} ${state.statusPower}%", color = colorResource(R.color.FF333333), fontSize = 14.sp)
                // The distance is shown with one decimal, so 12.345 becomes "12.3 m";
                // String.format uses the default locale, so the separator may be a comma.
                Text(text = "%.1f m".format(state.totalDis), color = colorResource(R.color.FF333333), fontSize = 14.sp)
                // The debounced button keeps a burst of taps from sending several cancel requests.
                DebouncedTextButton(onClick = { viewModel.cancelTask() }) {
                    Text(text = stringResource(R.string.cancel), color = colorResource(R.color.FFFF8730), fontSize = 16.sp)
                }
            }
        }
    }
}
