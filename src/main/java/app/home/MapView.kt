/*
 * Shows a robot map: MapScreen loads the remote map image and, only after it reports success,
 * overlays MapView, which stacks the drawing layers sized to the image's display dimensions. The
 * shared loadingState decides whether the overlay, the empty placeholder or neither is shown.
 * Inside MapView the layers are emitted in call order, so each later layer (ending with the
 * editable clean boxes) lies above the earlier ones.
 */
package app.home

import android.graphics.Region
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.dp
import com.galvidor.bean.EditBoxBean
import com.galvidor.componts.EmptyMapPlaceholder
import com.galvidor.componts.RemoteImage
import com.galvidor.routes2.S6HomeUiState
import com.galvidor.view.DrawArea
import com.galvidor.view.DrawCleanBox
import com.galvidor.view.DrawMapPoints
import com.galvidor.view.drawEquipTrail
import com.galvidor.view.drawMapLines
import com.galvidor.view.drawVirtualWall
import com.galvidor.view.rampView
import kotlin.math.max

/**
 * Area taps are forwarded only when DrawArea supplies non-null coordinates; a null coordinates
 * value drops the region or offset event.
 */
@Composable
fun MapView(
    modifier: Modifier = Modifier,
    uiState: S6HomeUiState,
    addRegions: (List<Region>, LayoutCoordinates) -> Unit,
    onOffset: (Offset, LayoutCoordinates) -> Unit = { _, _ -> },
    onLongChange: (Long) -> Unit = { _ -> },
    onEditBoxChange: (EditBoxBean) -> Unit = { _ -> }
) {
    // Keyed on the config scale, so it is recomputed whenever that value changes; it is clamped to
    // at least 1 (0.5 becomes 1, 2.5 stays 2.5). The points, virtual wall, ramp and clean-box
    // layers use this value, while the area, line and trail layers get the raw config scale.
    val scale by remember(uiState.mapConfigFile.scale) { mutableFloatStateOf(max(uiState.mapConfigFile.scale, 1f)) }
    //绘制地区信息
    DrawArea(
        modifier, uiState.dataFlow.areaInfoList,
        scale = uiState.mapConfigFile.scale,
        { regions, coordinates -> coordinates?.let { addRegions(regions, it) } },
        { offset, coordinates -> coordinates?.let { onOffset(offset, it) } }
    )
    //绘制矿点区
    DrawMapPoints(modifier, uiState.mapPointList, scale)
    //绘制虚拟線
    drawMapLines(modifier, uiState.lineList, uiState.mapConfigFile.scale)
    //绘制虚拟墙/禁区
    drawVirtualWall(modifier, uiState.virtualWall, scale)
    //绘制坡道
    rampView(modifier, uiState.rampInfo, scale)
    //绘制机器人历史轨迹
    uiState.position?.let {
        // The trail is drawn only when a position exists, and it also receives the localization
        // status.
        drawEquipTrail(
            modifier, it, uiState.mapConfigFile.scale,
            uiState.hardwareBean.status_localization
        )
    }
    //绘制实时清扫区域（用户选中的清扫框）
    DrawCleanBox(
        modifier,
        uiState.cleanEditFlow.editBoxList,
        scale,
        onLongChange, onEditBoxChange
    )


}

@Composable
fun MapScreen(
    modifier: Modifier = Modifier,
    addRegions: (List<Region>, LayoutCoordinates) -> Unit,
    onOffset: (Offset, LayoutCoordinates) -> Unit = {_, _ ->},
    uiState: S6HomeUiState,
    onLongChange: (Long) -> Unit = { _ -> },
    onEditBoxChange: (EditBoxBean) -> Unit = { _ -> }
) {
    // -1 means the image has not reported yet, 1 loaded, 0 failed.
    val loadingState = remember { mutableIntStateOf(-1) }
    Box(modifier) {
        // The Boolean from the image loader is mapped to 1 for success and 0 for failure.
        RemoteImage(
            url = uiState.equipmentBean.curMapUrl,
            modifier = Modifier.fillMaxSize(), onStateChanged = { loadingState.intValue = if (it) 1 else 0 }
        )
        if (loadingState.intValue == 1) {
            // Centred at the configured display size so the overlay lines up with the fitted
            // image.
            MapView(
                modifier = Modifier
                    .align(Alignment.Center)
                    .width(uiState.mapConfigFile.imageDisplayWidthDp().dp)
                    .height(uiState.mapConfigFile.imageDisplayHeightDp().dp),
                uiState = uiState,
                addRegions = addRegions,
                onOffset = { offset, coordinates -> onOffset(offset, coordinates) },
                onLongChange = onLongChange,
                onEditBoxChange,
            )
        }
    }
    // While the state is still -1, neither the overlay nor this placeholder is shown.
    if (loadingState.intValue == 0) {
        // 地图加载失败，显示空白占位符
        EmptyMapPlaceholder(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 60.dp)
        )
    }
}
