/*
 * Shows a map as a remote image and decides what to draw on top of it from the value that the
 * image's state callback reports. A true value draws the map overlays in a box sized from mapSize.
 * A false value shows one of two placeholders, chosen by placeholderKind. Before any report, only
 * the image is drawn. The overlays are drawn by MapContent, which passes the callbacks and the
 * scale to the draw layers unchanged, apart from clamping the scale.
 */
package home

import android.graphics.Region

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.dp

import com.galvidor.bean.AreaBean
import com.galvidor.bean.Coordinate
import com.galvidor.bean.EditBoxBean
import com.galvidor.bean.MapPointBean
import com.galvidor.bean.VirtualWallBean
import com.galvidor.componts.EmptyMapPlaceholder
import com.galvidor.componts.MapDeletedPlaceholder
import com.galvidor.componts.RemoteImage
import com.galvidor.view.DrawArea
import com.galvidor.view.DrawCleanBox
import com.galvidor.view.DrawMapPoints
import com.galvidor.view.drawEquipTrail
import com.galvidor.view.drawVirtualWall


/**
 * 地图组件，mapSize 为地图内容的宽和高
 */
@Composable
fun MapView(
    modifier: Modifier = Modifier,
    curMapUrl: String,
    mapSize: Size,
    placeholderKind: Int = 0,
    coordinate: Coordinate?,
    editBoxList: List<EditBoxBean>,
    mapType: Int,
    areaInfoList: List<AreaBean>,
    bean: VirtualWallBean? = VirtualWallBean(),
    mapPointList: List<MapPointBean>,
    scale: Float = 1f,
    productModel: String,
    addRegions: (List<Region>, LayoutCoordinates?) -> Unit,
    clickArea: (Offset, LayoutCoordinates?) -> Unit,
    onLongChange: (Long) -> Unit = {},
    onEditBoxSelect: (EditBoxBean) -> Unit = {}
) {

    // Starts as null so that nothing is drawn over the image until RemoteImage first reports. It
    // is remembered, so recompositions keep the last reported value.
    var showLoadingError: Boolean? by remember { mutableStateOf(null) }

    // Box stacks its children, so the image is at the bottom and each layer that MapContent emits
    // is painted over the ones before it.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The callback writes the reported value into showLoadingError, which triggers a
        // recomposition that picks the overlay or placeholder branch.
        RemoteImage(
            url = curMapUrl,
            modifier = Modifier.fillMaxSize(),
            onStateChanged = {
                showLoadingError = it
            },
        )

        // The also block runs only for a non-null value, so the null start state draws neither
        // branch.
        showLoadingError?.also { hasError ->

            if (hasError) {

                // The mapSize floats are used directly as dp, so a size of 300 by 200 gives a
                // centred box of 300.dp by 200.dp, and every layer shares this modifier.
                MapContent(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .width(mapSize.width.dp)
                        .height(mapSize.height.dp),
                    coordinate = coordinate,
                    editBoxList = editBoxList,
                    mapType = mapType,
                    areaInfoList = areaInfoList,
                    bean = bean,
                    mapPointList = mapPointList,
                    scale = scale,
                    productModel = productModel,
                    addRegions = addRegions,
                    clickArea = clickArea,
                    onLongChange = onLongChange,
                    onEditBoxChange = onEditBoxSelect
                )

            } else {
                //无图/地图被删除
                when (placeholderKind) {
                    // Only 0 selects the empty placeholder, and any other value (such as 1 or -1)
                    // selects the deleted one. Both build on the caller's modifier, which the Box
                    // also uses.
                    0 -> EmptyMapPlaceholder(modifier = modifier
                        .fillMaxSize()
                        .padding(top = 60.dp)
                    )

                    else -> MapDeletedPlaceholder(modifier = modifier
                        .fillMaxSize()
                        .padding(top = 60.dp)
                    )

                }
            }
        }
    }
}

/**
 * 具体的地图信息
 * 包含：分区/点阵地图/虚拟墙/扫地机位置
 */
@Composable
fun MapContent(
    modifier: Modifier = Modifier,
    coordinate: Coordinate?,
    editBoxList: List<EditBoxBean>,
    mapType: Int,
    areaInfoList: List<AreaBean>,
    bean: VirtualWallBean? = VirtualWallBean(),
    mapPointList: List<MapPointBean>,
    scale: Float = 1f,
    productModel: String,
    addRegions: (List<Region>, LayoutCoordinates?) -> Unit,
    clickArea: (Offset, LayoutCoordinates?) -> Unit = { _, _ -> },
    onLongChange: (Long) -> Unit = {},
    onEditBoxChange: (EditBoxBean) -> Unit = {}
) {

    // Keyed on scale, so the state is rebuilt when scale changes, and it is clamped to a minimum
    // of 1. For example, 0.5 becomes 1.0, while 2.0 stays 2.0.
    val newScale by remember(scale) {
        mutableFloatStateOf(
            scale.coerceAtLeast(1f)
        )
    }

    //清扫区域
    DrawArea(
        modifier = modifier,
        areaList = areaInfoList,
        scale = newScale,
        onRegions = addRegions,
        clickArea = { offset, coordinates -> clickArea(offset, coordinates) }
    )

    //点阵地图
    DrawMapPoints(
        modifier = modifier,
        mapPointList = mapPointList,
        scale = newScale,
        true
    )
    //虚拟墙
    drawVirtualWall(
        modifier = modifier,
        wallBean = bean ?: VirtualWallBean(),
        scale = newScale
    )

    //扫地机位置轨迹
    coordinate?.let {
        // Drawn only when coordinate is non-null. It receives the unclamped scale and passes
        // mapType as its status, so with a scale of 0.5 it gets 0.5 while the other layers get
        // 1.0.
        drawEquipTrail(
            modifier = modifier,
            position = it,
            scale = scale,
            status = mapType,
            productionModel = productModel
        )
    }

    //选区域框
    DrawCleanBox(
        modifier = modifier,
        cleanBeanList = editBoxList,
        scale = newScale,
        onTimeChange = onLongChange,
        onBeanClick = onEditBoxChange
    )

}
