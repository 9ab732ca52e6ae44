/*
 * Renders the S6 task-in-progress screen: TaskRunScreen collects TaskRunUiState from a
 * Hilt-provided view model, bound to the lifecycle, and reads it through extractUiState at each
 * use. When the task has a map URL, it draws the remote map image and then MapScreen, which stacks
 * map overlays inside a centered box sized from the map config. A column drawn on top holds
 * CleanStats and the current map name. CleanStats shows the cleaned count next to two SummaryItem
 * entries.
 */
package com.galvidor.common.task.run2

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
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvidor.base.R
import com.galvidor.componts.AreaText
import com.galvidor.componts.RemoteImage
import com.galvidor.componts.ScreenScaffold
import com.galvidor.componts.StyledTitleLabel
import com.galvidor.componts.pageBackground
import com.galvidor.view.DrawMapPoints
import com.galvidor.view.DrawTaskPointData
import com.galvidor.view.drawEquipTrail
import com.galvidor.view.drawMapLines
import com.galvidor.view.drawVirtualWall
import com.galvidor.view.rampView
import com.galvidor.componts.ActionTitleBar
import com.galvidor.navigation.RouteNavigatorImpl

/**
 * Returns the latest emitted value, so every call site reads the current state during
 * recomposition.
 */
private fun extractUiState(state: State<TaskRunUiState>): TaskRunUiState = state.value

@Composable
private fun MapScreen(
    modifier: Modifier = Modifier,
    uiState: TaskRunUiState
) {
    // Keyed on the config scale, so ratio resets whenever the scale changes. coerceAtLeast keeps
    // it at 1 or more: a scale of 0.5 gives 1, while 2.5 stays 2.5. Points, walls and ramps use
    // ratio, but task points, lines and the trail get the raw scale.
    var ratio by remember(uiState.mapConfigFile.scale) { mutableFloatStateOf(uiState.mapConfigFile.scale.coerceAtLeast(1f)) }
    // Every layer receives the same modifier, so they overlap in one box and later calls draw over
    // earlier ones.
    DrawTaskPointData(
        modifier = modifier,
        taskRows = uiState.taskPoint,
        list = uiState.taskItem.convertCleanMode(),
        scale = uiState.mapConfigFile.scale
    )
    DrawMapPoints(
        modifier,
        uiState.mapPointList,
        ratio,
    )
    drawVirtualWall(
        modifier,
        uiState.virtualWall,
        ratio,
    )
    drawMapLines(
        modifier,
        uiState.lineList,
        uiState.mapConfigFile.scale
    )
    rampView(
        modifier,
        uiState.rampInfo,
        ratio,
    )
    // A lostLocation of -1 skips the trail entirely, and any other value is passed through to
    // drawEquipTrail.
    if (uiState.lostLocation != -1) {
        drawEquipTrail(
            modifier,
            uiState.position,
            uiState.mapConfigFile.scale,
            uiState.lostLocation,
            true,
            uiState.taskPathList,
            productionModel = "S6",
        )
    }
}

@Composable
private fun CleanStats(
    modifier: Modifier = Modifier,
    stateOfCharge: Int,
    cleanedMinutes: Int,
    cleanedCount: Int
) {
    // The row has a fixed 75dp height and a white background. SpaceAround spreads its three
    // columns evenly.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(R.color.white))
            .height(75.dp),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The count goes through AreaText instead of SummaryItem, so it shows no unit.
            AreaText(area = cleanedCount.toString())
            Text(
                text = stringResource(id = R.string.has_cleaned),
                modifier = Modifier.padding(top = 8.dp),
                color = colorResource(id = R.color.FF999999),
                fontSize = 13.sp
            )
        }
        // The unit suffixes are literal strings, while the labels come from resources.
        SummaryItem(value = stateOfCharge.toString(), unit = "%", label = stringResource(R.string.State_of_charge))
        SummaryItem(value = cleanedMinutes.toString(), unit = "min", label = stringResource(R.string.cleaned_time))
    }
}

@Composable
private fun SummaryItem(
    value: String,
    unit: String,
    label: String,
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        // The value and the unit are passed separately, so StyledTitleLabel can style them apart.
        StyledTitleLabel(
            text = value,
            unit = unit,
        )
        Text(
            text = label,
            modifier = Modifier.padding(top = 8.dp),
            color = colorResource(id = R.color.FF999999),
            fontSize = 13.sp
        )
    }
}

@Composable
fun TaskRunScreen(
    viewModel: TaskRunViewModelS6 = hiltViewModel()
) {
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    // The back action calls navigateTo with no arguments. The state's loading flag is passed to
    // ScreenScaffold as isLoading.
    ScreenScaffold(
        topBar = { ActionTitleBar(onClick = { RouteNavigatorImpl.navigateTo() }, title = stringResource(R.string.tasking)) },
        isLoading = extractUiState(uiState).loading
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            Box(
                modifier = Modifier.pageBackground(),
                contentAlignment = Alignment.TopStart,
            ) {
                // Without a map URL, neither the image nor any overlay is drawn.
                extractUiState(uiState).taskItem.mapUrl?.let { mapImageUrl ->
                    RemoteImage(mapImageUrl, Modifier.fillMaxSize())
                    val mapConfig = extractUiState(uiState).mapConfigFile
                    // Remembered per mapConfig, so the display width and height in dp are
                    // recomputed only when the config changes. align(Center) comes from the
                    // enclosing BoxScope, so the modifier must be built inside this Box.
                    val modifier = remember(mapConfig) {
                        mutableStateOf(
                            Modifier
                                .align(Alignment.Center)
                                .width(mapConfig.imageDisplayWidthDp().dp)
                                .height(mapConfig.imageDisplayHeightDp().dp)
                        )
                    }
                    MapScreen(
                        modifier = modifier.value,
                        uiState = extractUiState(uiState),
                    )
                }
            }
            // Declared after the map Box, so the stats and the map label are drawn over the map.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // cleanedMinutes uses the wall-clock time at composition, so it updates only when
                // the screen recomposes. toInt truncates totalDis, so 12.9 shows as 12.
                CleanStats(
                    stateOfCharge = extractUiState(uiState).statusPower,
                    cleanedMinutes = extractUiState(uiState).taskItem.getSpendTime(System.currentTimeMillis()),
                    cleanedCount = extractUiState(uiState).totalDis.toInt(),
                )
                // The map name is appended after the label with a full-width colon.
                Text(
                    text = stringResource(R.string.current_map) + "：" + extractUiState(uiState).mapConfigFile.name,
                    modifier = Modifier.padding(16.dp),
                    color = colorResource(id = R.color.FF999999),
                    fontSize = 13.sp
                )
            }
        }
    }
}
