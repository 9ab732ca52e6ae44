/*
 * Shows a remote map image in a page-background box and, once that image reports a successful
 * load, layers a lane drawing and equipment markers over it. The lane drawer and every marker
 * share one modifier sized from mapConfigFile, so they sit in the same box with the same
 * alignment. Taps on the lane layer go to onTap together with that layer's last known layout
 * coordinates. A failed load shows a placeholder instead.
 */
package com.galvidor.a102.osm

import android.graphics.PointF
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp

import com.galvidor.bean.Coordinate
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.SerialBean
import com.galvidor.bean.a102.A102PointBean
import com.galvidor.bean.a102.MapRenderData
import com.galvidor.componts.EmptyMapPlaceholder
import com.galvidor.componts.RemoteImage
import com.galvidor.componts.pageBackground
import com.galvidor.view.drawEquipTrail

/** A102 地图视图：底图加载成功后叠加车道与设备位置，并响应点击；加载失败时显示占位。 */
@Composable
fun DrawMapView(
    grayLanes: List<A102PointBean>? = null,
    model: String? = "",
    mapConfigFile: MapConfigFile,
    alignment: Alignment = Alignment.Center,
    renderData: MapRenderData? = null,
    positions: List<SerialBean>? = null,
    coordinate: Coordinate? = null,
    pointIndex: Int = -1,
    iconPoints: List<PointF?>? = null,
    trailPoints: List<PointF?>? = null,
    onTap: (Offset, LayoutCoordinates?) -> Unit = { _, _ -> }
) {
    // Written by onGloballyPositioned of the lane layer and read by the tap handler; null until
    // that layer has been laid out.
    var coordinates by remember { mutableStateOf<LayoutCoordinates?>(null) }
    // Stays null until RemoteImage reports, so neither branch below runs while the image is
    // loading.
    var loadMapSuccess by remember { mutableStateOf<Boolean?>(null) }

    Box(modifier = Modifier.pageBackground()) {
        // Keyed on mapConfigFile, so the display width and height are recomputed only when a
        // different config is passed.
        val imgSize by remember(mapConfigFile) {
            mutableStateOf(
                Modifier
                    .align(alignment)
                    .width(mapConfigFile.imageDisplayWidthDp().dp)
                    .height(mapConfigFile.imageDisplayHeightDp().dp)
            )
        }
        RemoteImage(
            url = model.orEmpty(),
            modifier = Modifier.fillMaxSize(),
            alignment = alignment,
            onStateChanged = {
                loadMapSuccess = it
            }
        )
        // Overlays appear only after a load is reported as successful, so lanes are never drawn
        // over a missing image.
        if (loadMapSuccess == true) {
            OsmLaneDrawer(
                modifier = imgSize
                    .onGloballyPositioned { coordinates = it }
                    .pointerInput(Unit) {
                        // Reads the coordinates state at tap time, so it gets the latest position
                        // rather than the value from the first composition.
                        detectTapGestures { offset -> onTap(offset, coordinates) }
                    },
                data = renderData,
                mapConfigFile = mapConfigFile,
                allPoints = grayLanes,
                graysList = iconPoints,
                bluePosList = trailPoints
            )
            // Each bean with a null position is skipped, and every marker gets the same pointIndex
            // status.
            positions?.forEach { point ->
                point.position?.let {
                    drawEquipTrail(
                        modifier = imgSize,
                        position = it,
                        scale = mapConfigFile.scale,
                        status = pointIndex,
                        productionModel = "A102"
                    )
                }
            }
            // An extra single marker, drawn the same way as the position list.
            coordinate?.let {
                drawEquipTrail(
                    modifier = imgSize,
                    position = it,
                    scale = mapConfigFile.scale,
                    status = pointIndex,
                    productionModel = "A102"
                )
            }
        } else if (loadMapSuccess == false) {
            EmptyMapPlaceholder()
        }
    }
}
