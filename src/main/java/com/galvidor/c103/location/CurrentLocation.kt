/*
 * Builds a Compose screen that shows a device's current location on a remote map image, with a
 * status card, a map name and a pause/resume control bar. CurrentLocationContent is the entry
 * point and must be called inside a BoxScope. It stacks the map view, a header background image,
 * the title and status column, and the control bar, so each later child paints over the earlier
 * ones. The caller holds all state and passes it in as values and callbacks; the only local state
 * is whether the map image has loaded. Map taps go out through tapGestures, and when addPointData
 * asks for a popup, its single menu item calls sendLocation.
 */
package com.galvidor.c103.location

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galvidor.base.R
import com.galvidor.bean.AddPointData
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.MapPointBean
import com.galvidor.bean.SerialBean
import com.galvidor.bean.X221DisinfectLine
import com.galvidor.bean.X221PointBean
import com.galvidor.componts.DebouncedTextButton
import com.galvidor.componts.StartCleanButton
import com.galvidor.componts.RemoteImage
import com.galvidor.componts.TitleBar
import com.galvidor.componts.alignedBodyText
import com.galvidor.componts.debounceModifier
import com.galvidor.componts.titleText
import com.galvidor.dialog.showItemPopup
import com.galvidor.view.DrawC103MapPointWithLine
import com.galvidor.view.DrawX221Points
import com.galvidor.view.drawEquipTrail
import com.galvidor.view.drawLinesInCanvas
import app.ui.text.WorkStatus

/**
 * Draws the map image, and once it has loaded, draws the C103 points, the X221 points, the
 * disinfect line and every equipment position over it, then shows the send-point popup on request.
 */
@Composable
fun CurrentLocationView(
    modifier: Modifier = Modifier,
    mapPoints: List<MapPointBean>?,
    x221Points: List<X221PointBean>?,
    line: X221DisinfectLine?,
    mapUrl: String,
    currentSerial: String,
    mapConfigFile: MapConfigFile,
    count:Int,
    addPointData: AddPointData,
    productModel: String,
    dismissSendLocationPopup: () -> Unit,
    sendLocation: () -> Unit,
    equipPosition: List<SerialBean>,
    tapGestures: (Offset,LayoutCoordinates?) -> Unit
) {
    // Starts as null and becomes whatever RemoteImage reports, so the overlays stay hidden both
    // while loading (null) and after a failure (false).
    var loadMapSuccess by remember { mutableStateOf<Boolean?>(null) }
    Box(modifier = modifier.statusBarsPadding().navigationBarsPadding().debounceModifier()) {
        // Keyed on mapConfigFile, so the sized modifier is rebuilt only when the config changes.
        // Every overlay shares this one centered box of imageDisplayWidthDp by
        // imageDisplayHeightDp, which keeps their drawn coordinates aligned with each other.
        val modifierByDensity by remember(mapConfigFile) {
            mutableStateOf(
                Modifier
                    .align(Alignment.Center)
                    .width(mapConfigFile.imageDisplayWidthDp().dp)
                    .height(mapConfigFile.imageDisplayHeightDp().dp)
            )
        }
        // The image fills the whole Box while the overlays use the display-sized box; both are
        // centered, so they share a center point but not necessarily their edges.
        RemoteImage(
            url = mapUrl,
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center),
            onStateChanged = { loadMapSuccess = it })
        // Overlays are drawn only once the map image has loaded
        if (loadMapSuccess == true) {
            // A null list skips this overlay, but an empty list still calls the drawer. The same
            // holds for x221Points and line below.
            mapPoints?.apply {
                DrawC103MapPointWithLine(
                    modifier = modifierByDensity,
                    mapPointList = this,
                    currentSerial = currentSerial,
                    scale = mapConfigFile.scale,
                    tapGestures = tapGestures
                )
            }
            x221Points?.apply {
                DrawX221Points(
                    modifier = modifierByDensity,
                    mapPointList = this,
                    scale = mapConfigFile.scale
                )
            }
            line?.apply {
                drawLinesInCanvas(
                    modifier = modifierByDensity,
                    pointList = this.pointScreenList,
                    scale = mapConfigFile.scale
                )
            }

            // Entries whose position is null are skipped. The same count value goes to every trail
            // as its status.
            equipPosition.forEach {
                it.position?.let {
                    drawEquipTrail(
                        modifier = modifierByDensity,
                        position = it,
                        scale = mapConfigFile.scale,
                        status = count,
                        productionModel = productModel
                    )
                }
            }

        }
    }
    // The popup needs both showPopWindow and a non-null screenOffset; if either is missing,
    // nothing is shown.
    if (addPointData.showPopWindow) {
        addPointData.screenOffset?.let {
            val popItems = listOf(stringResource(R.string.send_refer_point))
            // Keyed on sendLocation so the click lambda stays stable across recompositions. The
            // index and text are ignored because the list holds only one item.
            val onItemClick = remember<(Int, String) -> Unit>(sendLocation) {
                { _, _ ->
                    sendLocation()
                }
            }
            showItemPopup(
                offset = it,
                list = popItems,
                itemView = { item -> Text(item) },
                dismissPop = dismissSendLocationPopup,
                onItemClick = onItemClick
            )
        }
    }
}

/**
 * Shows a white rounded card, 132dp tall, with a status title in the top corner and a larger
 * centered line that describes the current task.
 */
@Composable
fun TaskStatusBar(
    modifier: Modifier = Modifier,
    status: WorkStatus?,
    currentRoomName: String,
    productModel: String,
    lineName:String
) {
    val context = LocalContext.current
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp)
            .height(132.dp)
            .background(
                Color.White,
                shape = RoundedCornerShape(12.dp)
            )
    ) {
        // A null status gives an empty title. STATUS_WORKING on model X221 shows the disinfecting
        // string; every other non-null case shows the string resource in status.description.
        val content = when (status) {
            null -> null
            WorkStatus.STATUS_WORKING -> if (productModel == "X221") stringResource(R.string.disinfecting) else context.getString(
                status.description
            )
            else -> context.getString(status.description)
        }
        titleText(
            modifier = Modifier.padding(16.dp),
            text = content ?: ""
        )
        // For lead-way, cruise and working, X221 shows the line name, which is empty when there is
        // no line. Other models show the "go" string joined directly to the room name, with no
        // separator. Any other status, including null, shows the no-task string.
        val line1 = when (status) {
            WorkStatus.STATUS_LEAD_WAY,
            WorkStatus.STATUS_CRUISE,
            WorkStatus.STATUS_WORKING -> if (productModel == "X221") lineName else stringResource(R.string.go) + currentRoomName
            else -> stringResource(R.string.no_task)
        }
        Text(
            text = line1,
            modifier = Modifier.align(Alignment.Center),
            color = colorResource(R.color.FF333333),
            fontSize = 28.sp,
            fontWeight = FontWeight.W500
        )
    }
}

/**
 * Shows a 48dp row with two buttons of equal weight: a standby button on the left and a
 * pause/resume button on the right.
 */
@Composable
fun ControlBar(
    modifier: Modifier = Modifier,
    isPaused: Boolean = false,
    toStandBy: () -> Unit,
    controlTask: (Boolean) -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp)
            .height(48.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
    ) {
        // Copies the default button colors and replaces only the container and content colors.
        val btnColors = ButtonDefaults.buttonColors().copy(
            containerColor = Color.White,
            contentColor = colorResource(R.color.FFFF8730)
        )
        DebouncedTextButton(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f)
                .padding(start = 16.dp),
            onClick = toStandBy,
            border = BorderStroke(1.dp, colorResource(R.color.FFDEDEDE)),
            shape = RoundedCornerShape(12.dp),
            colors = btnColors,
            content = { }
        )
        // Keyed on isPaused and controlTask, so the click always passes the current paused flag.
        // For example, with isPaused true the button shows the start icon and the continue text,
        // and a click calls controlTask(true).
        StartCleanButton(
            modifier = Modifier
                .weight(1f),
            onClick = remember(isPaused, controlTask) {
                { controlTask(isPaused) }
            },
            icon = if (isPaused) R.drawable.ic_start_clean else R.drawable.ic_pause,
            text = stringResource(if (isPaused) R.string.continue_ else R.string.stop)
        )
    }
}

/**
 * Lays out the whole screen inside the caller's Box. The map view goes first so it sits
 * underneath, and the header image, text column and control bar are drawn over it in that order.
 */
@Composable
fun BoxScope.CurrentLocationContent(
    status: WorkStatus?,
    mapPoints: List<MapPointBean>?,
    x221Points: List<X221PointBean>?,
    line: X221DisinfectLine?,
    currentTaskRoom: String,
    mapUrl: String,
    currentSerial: String,
    mapConfigFile: MapConfigFile,
    count: Int,
    currentMapName: String,
    isPaused: Boolean,
    addPointData: AddPointData,
    productModel: String,
    toStandBy: () -> Unit,
    dismissSendLocationPopup: () -> Unit,
    sendLocation: () -> Unit,
    equipPosition: List<SerialBean>,
    tapGestures: (Offset, LayoutCoordinates?) -> Unit,
    controlTask: (Boolean) -> Unit,
) {
    CurrentLocationView(
        modifier = Modifier.fillMaxSize(),
        mapPoints,
        x221Points,
        line,
        mapUrl,
        currentSerial,
        mapConfigFile,
        count,
        addPointData,
        productModel,
        dismissSendLocationPopup,
        sendLocation,
        equipPosition,
        tapGestures
    )
    // The header background takes the full width, scales its height to match, and has a white
    // fill. Box's default top-start alignment places it at the top, where it covers the top of the
    // map.
    Image(
        painter = painterResource(R.mipmap.ic_c103_location_bg),
        contentDescription = "",
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        contentScale = ContentScale.FillWidth
    )
    Column(
        modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        TitleBar(title = stringResource(R.string.current_location))
        // When there is no line, the status card receives an empty line name.
        TaskStatusBar(status = status, currentRoomName = currentTaskRoom, productModel = productModel, lineName = line?.linename ?: "")
        Spacer(Modifier.height(32.dp))
        alignedBodyText(
            modifier = Modifier.padding(start = 16.dp),
            text = currentMapName
        )
    }
    // Aligned to the bottom of the enclosing BoxScope and drawn last, so it sits above the map
    // with its own gray background and clears the navigation bar.
    ControlBar(
        modifier = Modifier
            .background(colorResource(R.color.FFF2F2F2))
            .navigationBarsPadding()
            .align(Alignment.BottomCenter),
        isPaused = isPaused,
        toStandBy = toStandBy,
        controlTask = controlTask
    )
}
