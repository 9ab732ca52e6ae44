/*
 * Map-building screen that collects the view model's state and shows two things: the robot's
 * temporary map with its position, and a bottom panel whose tip and buttons follow BuildMapState.
 * Start, cancel and finish go back to the view model. Cancelling and leaving mid-build both go
 * through one confirm dialog. Finishing opens a name-and-floor dialog whose answer goes to
 * finishBuilding, and touches on the map are reported through markStartTime.
 */
package com.galvidor.common.map.buildmap

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvidor.base.R
import com.galvidor.common.map.buildmap.build.MapNameDialog
import com.galvidor.componts.ActionTitleBar
import com.galvidor.componts.GradientTextButton
import com.galvidor.componts.ScreenScaffold
import com.galvidor.componts.TextLabelButton
import com.galvidor.componts.detectZoomOffsetGestures2
import com.galvidor.view.drawEquipTrail

/**
 * 建图：开始、结束（输入名称与楼层）、取消，建图中定时显示机器上报的临时地图与机器位置
 */
@Composable
fun BuildMapScreen(model: BuildMapViewModel = hiltViewModel()) {
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // Both dialog flags live only in composition: they survive recomposition but not a
    // configuration change, since plain remember is not saved.
    val showNameDialog = remember { mutableStateOf(false) }
    val showCancelDialog = remember { mutableStateOf(false) }
    // These are the same three states in which BuildMapActions shows the cancel button, so back
    // and cancel agree on when to ask; in Init and the upload states back leaves at once.
    val building = uiState.buildMapState == BuildMapState.Loading || uiState.buildMapState == BuildMapState.Building ||
        uiState.buildMapState == BuildMapState.Finish
    ScreenScaffold(
        topBar = {
            ActionTitleBar(
                // Leaving while the robot builds or the map is unsaved asks first, as the cancel button does.
                onClick = { if (building) showCancelDialog.value = true else model.exitBuilding() },
                title = stringResource(R.string.build_map)
            )
        },
        isLoading = uiState.loading
    ) { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .background(colorResource(R.color.FFF2F2F2))
        ) {
            // Every touch on the map is passed up through markStartTime; the map itself draws only
            // once a bitmap exists.
            BuildingMap(uiState, onTouch = { model.markStartTime() })
            BuildMapActions(
                modifier = Modifier.align(Alignment.BottomCenter),
                state = uiState.buildMapState,
                onStart = { model.beginBuild() },
                onCancel = { showCancelDialog.value = true },
                onFinish = { showNameDialog.value = true }
            )
        }
    }
    // MapNameDialog gets the flag itself plus the floor list; its callback gives the floor before
    // the name, while finishBuilding takes the name first.
    MapNameDialog(showNameDialog, uiState.floorList) { floor, name -> model.finishBuilding(name, floor) }
    // Confirming closes the dialog and calls cancelBuild; dismissing or tapping outside only
    // closes it.
    if (showCancelDialog.value) {
        AlertDialog(
            onDismissRequest = { showCancelDialog.value = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        showCancelDialog.value = false
                        model.cancelBuild()
                    },
                    content = MapButtonComposables.sureButtonText
                )
            },
            dismissButton = {
                TextButton(onClick = { showCancelDialog.value = false }, content = MapButtonComposables.cancelButtonText)
            },
            title = MapButtonComposables.buildMapCancelText,
            text = MapButtonComposables.cancelDialogContent,
            containerColor = Color.White
        )
    }
}

/**
 * The temporary map at its pixel size, panned and zoomed by hand, or onto the robot when a new map
 * arrives and no hand has touched it for a while (detectTouchBean).
 */
@Composable
private fun BuildingMap(uiState: BuildMapUiState, onTouch: () -> Unit) {
    // Until a first map arrives nothing is drawn here, not even the gesture box.
    val bitmap = uiState.bitMap ?: return
    val touch = uiState.detectTouchBean
    val density = LocalDensity.current.density
    // Zoom and offsets come from detectTouchBean, with changedByMachine passed as cancelDisplay
    // and onTouch handed in as changedInfo.
    Box(
        modifier = Modifier.detectZoomOffsetGestures2(
            cancelDisplay = touch.changedByMachine,
            displayScaleValue = touch.zoom,
            displayOffsetX = touch.offsetX,
            displayOffsetY = touch.offsetY,
            changedInfo = onTouch
        )
    ) {
        // One bitmap pixel is one screen pixel: mapSize in px divided by density gives dp, so 900
        // px at density 3 becomes 300 dp.
        val mapModifier = Modifier.size((uiState.mapSize.width / density).dp, (uiState.mapSize.height / density).dp)
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = "",
            modifier = mapModifier,
            contentScale = ContentScale.FillBounds
        )
        val coordinate = uiState.coordinate
        // The robot marker is drawn only for a known position with coordinateType 1; it shares
        // mapModifier so its position lines up with the bitmap's pixels.
        if (coordinate != null && uiState.coordinateType == 1) {
            drawEquipTrail(
                modifier = mapModifier,
                position = coordinate,
                scale = 1f,
                status = 1,
                productionModel = uiState.homeEquipmentBean.productModel
            )
        }
    }
}

/**
 * Bottom panel: a tip line for every state, buttons only for Init and the three building states;
 * it only reports taps and leaves the dialogs to the caller.
 */
@Composable
private fun BuildMapActions(
    modifier: Modifier,
    state: BuildMapState,
    onStart: () -> Unit,
    onCancel: () -> Unit,
    onFinish: () -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The when is exhaustive over BuildMapState, so any new state must get a tip here;
        // Building and Finish share one.
        val tips = when (state) {
            BuildMapState.Init -> R.string.build_map_start_tips1
            BuildMapState.Loading -> R.string.build_map_building_tips1
            BuildMapState.Building, BuildMapState.Finish -> R.string.build_map_building_tips2
            BuildMapState.UploadingMap -> R.string.uploading_map
            BuildMapState.UploadSuccess -> R.string.upload_success
            BuildMapState.UploadFail -> R.string.upload_failed
        }
        Text(text = stringResource(tips), color = colorResource(R.color.FF666666), fontSize = 14.sp)
        Spacer(modifier = Modifier.padding(top = 12.dp))
        // Only Init offers start; the upload states show just their tip, with no buttons.
        when (state) {
            BuildMapState.Init -> GradientTextButton(
                modifier = Modifier.fillMaxWidth(),
                onClick = onStart,
                text = stringResource(R.string.build_map_start)
            )

            // Cancel is there from Loading on, so a build can be abandoned before any map arrives.
            BuildMapState.Loading, BuildMapState.Building, BuildMapState.Finish -> Row {
                TextLabelButton(modifier = Modifier.weight(1f), text = stringResource(R.string.build_map_cancel), onClick = onCancel)
                Spacer(modifier = Modifier.width(16.dp))
                // A map can be named and kept once the robot has sent one.
                if (state != BuildMapState.Loading) {
                    GradientTextButton(
                        modifier = Modifier.weight(1f),
                        onClick = onFinish,
                        text = stringResource(R.string.build_map_finish)
                    )
                }
            }

            else -> {}
        }
    }
}
