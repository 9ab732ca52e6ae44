/*
 * Builds a screen for partitioning a map into areas: PartAreaScreen reads PartAreaUiState from
 * PartAreaViewModel and stacks the map bitmap, area and point layers, a point editor, a canvas
 * shown while a point moves, an edit toolbar and a delete-area button. Every user action goes to a
 * view-model method, and the new state flows back through uiState to redraw the layers. The screen
 * holds only currentPosition, which decides when that canvas shows, and selectedIndex, which
 * survives recreation and is copied to the view model on each change.
 */
package com.galvidor.common.partArea

import android.graphics.Region
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.Image
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvidor.bean.PartAreaEditType
import com.galvidor.base.R
import com.galvidor.componts.ActionTitleBar
import com.galvidor.componts.DebouncedTextButton
import com.galvidor.componts.HomeMergeItem
import com.galvidor.componts.SelectableIconButton
import com.galvidor.componts.RemoteImage
import com.galvidor.componts.ScreenScaffold
import com.galvidor.componts.withDebounce
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.view.DrawArea
import com.galvidor.view.DrawMapPoints
import com.galvidor.view.PartAreaEditor
import com.galvidor.view.SelectedAreaCanvas

/**
 * The default argument gets the view model through Hilt, scoped to the current
 * ViewModelStoreOwner, so callers normally pass nothing.
 */
@Composable
fun PartAreaScreen(
    model: PartAreaViewModel = hiltViewModel<PartAreaViewModel>()
) {
    // Collection pauses while the lifecycle is below STARTED, so state changes stop redrawing the
    // screen while it is in the background.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // The Save button in the top bar calls uploadAreaData, while the back arrow only pops the
    // navigation stack.
    ScreenScaffold(
        isLoading = uiState.isLoading,
        topBar = {
            ActionTitleBar(
                onClick = { RouteNavigatorImpl.popBackStack() },
                title = stringResource(R.string.manual_partition),
                content = {
                    DebouncedTextButton(
                        onClick = { model.uploadAreaData() },
                        colors = ButtonDefaults.buttonColors(
                            contentColor = colorResource(R.color.FFFF8730),
                            containerColor = colorResource(R.color.white)
                        )
                    ) { Text(stringResource(R.string.save)) }
                }
            )
        },
        content = {
            var currentPosition by remember { mutableStateOf<Offset?>(null) }
            var selectedIndex by rememberSaveable { mutableIntStateOf(0) }
            Box(
                modifier = Modifier
                    .background(colorResource(R.color.FFF2F2F2))
            ) {
                // Later children draw over earlier ones, so PartAreaEditor sits above the bitmap
                // and area layers and gets the touches. It reports taps as new path points,
                // index-plus-offset updates as point moves (which also set currentPosition), and
                // finish as the end of a move, which clears currentPosition.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .withDebounce()
                ) {
                    // 图片
                    val mapConfigFile = uiState.mapConfigFile
                    // Keyed on mapConfigFile, so the centered, display-sized modifier is rebuilt
                    // only when the config object changes. The area layer, point layer and editor
                    // all use this one modifier, which keeps their drawing coordinates on the same
                    // box; align relies on the enclosing Box scope.
                    val mapRootModifier = remember(mapConfigFile) {
                        mutableStateOf(
                            Modifier
                                .align(Alignment.Center)
                                .width(mapConfigFile.imageDisplayWidthDp().dp)
                                .height(mapConfigFile.imageDisplayHeightDp().dp)
                        )
                    }
                    // The bitmap and the area and point layers appear only once scaleBitmap is
                    // non-null, while the editor below is composed either way.
                    uiState.scaleBitmap?.let { bitmap ->
                        RemoteImage(
                            bitmap,
                            modifier = Modifier.fillMaxSize(),
                        )
                        // Each region list reported by the area layer is handed to
                        // setExcludeRegions.
                        MapWithScrubber(mapRootModifier.value, uiState, onRegionsChange = { model.setExcludeRegions(it) })
                    }
                    // 绘制图
                    PartAreaEditor(
                        modifier = mapRootModifier.value,
                        type = uiState.editType,
                        pointList = uiState.pointChange.pointInfoList,
                        onTap = { offset ->
                            currentPosition = null
                            model.addPathPoint(offset)
                        },
                        onIndexedOffset = { index, offset ->
                            currentPosition = offset
                            model.updatePoint(index, offset)
                        },
                        onBitmapReady = {
                            model.setBitmap(it)
                        },
                        onFinish = { currentPosition = null },
                        pointRadius = uiState.scale,
                        selectedIndex = selectedIndex,
                        offsetX = uiState.mapConfigFile.imageDisplayWidthPx(),
                        offsetY = uiState.mapConfigFile.imageDisplayHeightPx(),
                        onDrag = { offset ->  model.updateSelectedArea(offset)},
                        onIndexChanged = {
                            selectedIndex = it
                            model.setSelectedIndex(it)
                        }
                    )
                }

                // The canvas exists only while a bitmap is loaded and a point move has set
                // currentPosition; a tap or the editor's finish callback sets it back to null and
                // removes it. It is sized by mapWidth and mapHeight from the config, not by the
                // display sizes used above.
                uiState.scaleBitmap?.let { bitmap ->
                    currentPosition?.let { position ->
                        SelectedAreaCanvas(
                            tapOffset = position,
                            imageSize = IntSize(uiState.mapConfigFile.mapWidth, uiState.mapConfigFile.mapHeight),
                            imageBitmap = bitmap,
                            areaList = uiState.areaDataFlow.areaInfoList,
                            pointList = uiState.pointChange.pointInfoList,
                            scale = uiState.mapConfigFile.scale,
                            selectedIndex = selectedIndex
                        )
                    }
                }

                // Toolbar actions map one-to-one onto view-model calls: Add and Exit switch the
                // edit type, revert rolls back the path, confirm saves the change and delete
                // removes the selected point.
                EditToolbar(
                    modifier = Modifier.align(Alignment.BottomStart),
                    uiState.editType,
                    onAddClick = {  model.setEditType(PartAreaEditType.ADD) },
                    onExitClick = {  model.setEditType(PartAreaEditType.None) },
                    onRevertClick = {  model.rollBackPath() },
                    onConfirmClick = { model.saveChange() },
                    onDeleteClick = { model.removeSelectedPoint() }
                )

                // The delete-area entry shows only while savedPathData holds no paths and
                // disappears once any path is saved.
                if (uiState.savedPathData.pathListInfo.isEmpty()) {
                    HomeMergeItem(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(top = 24.dp, end = 16.dp),
                        R.drawable.ic_delete_area_data,
                        stringResource(R.string.delete_area_data),
                        onClick = { model.deleteOrigAreaInfo() }
                    )
                }
            }
        },
    )
}

/**
 * Both layers take the shared modifier from PartAreaScreen so they line up with the editor.
 */
@Composable
private fun MapWithScrubber(
    modifier: Modifier = Modifier,
    uiState: PartAreaUiState,
    onRegionsChange: (List<Region>) -> Unit = {}
) {
    val transform = uiState.mapConfigFile
    // The point layer's scale is the config scale raised to at least 1, so 0.5 becomes 1f and 2.5
    // stays 2.5f, while the area layer gets the raw scale. The value is recomputed only when the
    // scale changes.
    var imageTransform by remember(transform.scale) { mutableFloatStateOf((transform.scale).coerceAtLeast(1f)) }
    val areaInfoList = uiState.areaDataFlow.areaInfoList
    // The second value passed to onRegions is dropped; only the region list is sent up.
    DrawArea(
        modifier = modifier,
        areaList = areaInfoList,
        scale = uiState.mapConfigFile.scale,
        onRegions = { regions, _ -> onRegionsChange(regions) }
    )
    // The point layer is shown only for the "scrubber" device type.
    if (uiState.homeEquipmentBean.deviceType == "scrubber") DrawMapPoints(
        modifier = modifier,
        mapPointList = uiState.mapPointList,
        scale = imageTransform
    )
}

/**
 * Puts revert at the top left and confirm at the top right, each with its own one-second throttle,
 * and three labelled buttons along the bottom that call their callbacks directly. Only the Add
 * button takes a selected state from type.
 */
@Composable
private fun EditToolbar(
    modifier: Modifier = Modifier,
    type: PartAreaEditType = PartAreaEditType.None,
    onAddClick: () -> Unit = {},
    onDeleteClick: () -> Unit = {},
    onExitClick: () -> Unit = {},
    onConfirmClick: () -> Unit = {},
    onRevertClick: () -> Unit = {}
) {
    // each click handler below ignores taps that come within one second of the last accepted one
    var toolbarLastClick by remember { mutableLongStateOf(1L) }
    // A tap on the toolbar's empty area lands on this clickable, which shows no ripple and calls
    // no callback; it only advances toolbarLastClick.
    Box(
        modifier = modifier
            .background(colorResource(R.color.white))
            .fillMaxWidth()
            .height(92.dp)
            .padding(bottom = 10.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                val currentTimeMillis = System.currentTimeMillis()
                // Timers start at 1, so the first tap always passes. With the last accepted tap at
                // 10_000 ms, a tap at 10_600 gives 9_600 < 10_000 and is ignored, while one at
                // 11_000 gives 10_000 >= 10_000 and is accepted. Ignored taps leave the timestamp
                // alone, so repeated tapping does not extend the window.
                if (currentTimeMillis - 1000 >= toolbarLastClick) {
                    toolbarLastClick = currentTimeMillis
                }
            }
    ) {
        // Each image keeps its own timer, so a tap on revert does not throttle confirm.
        var revertLastClick by remember { mutableLongStateOf(1L) }
        // Modifier order sets the sizes: outer horizontal padding, then a 32dp clickable target,
        // then 8dp inner padding, so the icon paints in 16dp while the touch area stays 32dp.
        Image(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .size(32.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - 1000 >= revertLastClick) {
                        onRevertClick()
                        revertLastClick = currentTimeMillis
                    }
                }
                .padding(8.dp),
            painter = painterResource(R.drawable.ic_edit_revert),
            contentDescription = ""
        )
        var confirmLastClick by remember { mutableLongStateOf(1L) }
        // Uses the same throttled pattern as revert, aligned to the top-right corner and calling
        // onConfirmClick.
        Image(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(horizontal = 16.dp)
                .size(32.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - 1000 >= confirmLastClick) {
                        onConfirmClick()
                        confirmLastClick = currentTimeMillis
                    }
                }
                .padding(8.dp),
            painter = painterResource(R.drawable.ic_edit_check),
            contentDescription = ""
        )
        SelectableIconButton(
            modifier = Modifier
                .padding(start = 56.dp)
                .align(Alignment.BottomStart),
            iconRes = R.drawable.ic_add_line,
            label = stringResource(R.string.add_line),
            selected = type == PartAreaEditType.ADD,
            onClick = { onAddClick() }
        )
        // Delete and Exit pass no selected flag, so their look does not follow the edit type.
        SelectableIconButton(
            modifier = Modifier.align(Alignment.BottomCenter),
            iconRes = R.drawable.ic_delete_focused_point,
            label = stringResource(R.string.delete_point),
            onClick = { onDeleteClick() }
        )
        SelectableIconButton(
            modifier = Modifier
                .padding(end = 56.dp)
                .align(Alignment.BottomEnd),
            iconRes = R.drawable.ic_exit_edit_map,
            label = stringResource(R.string.exit_edit),
            onClick = { onExitClick() }
        )
    }
}
