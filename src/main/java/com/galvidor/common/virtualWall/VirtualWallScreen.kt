/*
 * Renders the virtual wall editor: the screen collects the view model's uiState and lays out a
 * title bar with back navigation and the upload action, a zoomable map image with overlays stacked
 * on a centred map-sized area, and a bottom bar for adding walls. State flows down from uiState
 * into VirtualWallContent, which draws areas, ramp, device position and walls. User input flows
 * back up only as view model calls: setZoom, updateRegions, selectVirtualWall, deleteVirtualWall,
 * updateVirtualWall and addVirtualWall.
 */
package com.galvidor.common.virtualWall

import android.graphics.Region
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvidor.base.R
import com.galvidor.bean.EditBoxBean
import com.galvidor.componts.ClickableIconLabel
import com.galvidor.componts.RemoteImage
import com.galvidor.componts.ScreenScaffold
import com.galvidor.componts.ActionTitleBar
import com.galvidor.componts.zoomGesture
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.utils.dpToPx
import com.galvidor.view.DrawArea
import com.galvidor.view.drawEquipPosition
import com.galvidor.view.drawVirtualWall
import com.galvidor.view.rampView

@Composable
fun VirtualWallScreen(
    model: VirtualWallViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // screen updates from model state only while visible.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val configuration = LocalConfiguration.current

    ScreenScaffold(
        topBar = {
            ActionTitleBar(
                title = stringResource(R.string.forbidden_edit),
                onClick = { RouteNavigatorImpl.navigateBack() }
            ) {
                // A new ClearButtonContent is built on each recomposition of the slot and invoked
                // at once with the modifier the title bar supplies.
                ClearButtonContent(model)(it)
            }
        },
        content = {
            Box(
                modifier = Modifier.background(colorResource(R.color.FFF2F2F2))
            ) {
                // Only the zoom factor from the gesture reaches the model; the other two gesture
                // arguments are ignored.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .zoomGesture { zoom, _, _ -> model.setZoom(zoom) }
                ) {
                    RemoteImage(uiState.homeEquipmentBean.curMapUrl, Modifier.fillMaxSize())
                    // Centered map area sized to the displayed map image
                    val mapModifier by remember(uiState.mapConfigFile) {
                        // Keyed on mapConfigFile, the modifier is rebuilt only when the map config
                        // changes; its size is the config's image display size in dp, so every
                        // overlay shares the image's on-screen box.
                        mutableStateOf(
                            Modifier
                                .align(Alignment.Center)
                                .width(uiState.mapConfigFile.imageDisplayWidthDp().dp)
                                .height(uiState.mapConfigFile.imageDisplayHeightDp().dp)
                        )
                    }
                    // Every overlay callback is forwarded straight to the view model; the edit box
                    // delete action arrives here as onLongPress and becomes deleteVirtualWall.
                    VirtualWallContent(
                        modifier = mapModifier,
                        uiState = uiState,
                        addRegions = { allRegions, coor -> model.updateRegions(allRegions, coor) },
                        onTap = { model.selectVirtualWall(it) },
                        onLongPress = { model.deleteVirtualWall(it) },
                        onEdit = { model.updateVirtualWall(it) }
                    )
                }
                // The new wall starts at the screen centre in pixels, e.g. a 360 by 800 dp screen
                // gives dp values 180 and 400 before dpToPx converts them.
                AddForbiddenButton(
                    onClick = {
                        model.addVirtualWall(
                            Offset(
                                context.dpToPx(configuration.screenWidthDp / 2f),
                                context.dpToPx(configuration.screenHeightDp / 2f)
                            )
                        )
                    },
                    modifier = Modifier.align(Alignment.BottomStart)
                )
            }
        },
        isLoading = uiState.isLoading
    )

}

@Composable
private fun AddForbiddenButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // Seeded with 1 so the first tap always passes the 1000 ms check.
    val lastClickTime = remember { mutableLongStateOf(1L) }
    // With indication null and its own interaction source, the bar shows no ripple when tapped.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = modifier
            .background(colorResource(R.color.white))
            .fillMaxWidth()
            .height(52.dp)
            .clickable(interactionSource = interactionSource, indication = null) {
                // The bar itself has no action; it only records the tap time
                val now = System.currentTimeMillis()
                // A tap is recorded only if at least 1000 ms passed since the last recorded one,
                // e.g. taps at t and t plus 600 leave lastClickTime at t.
                if (now - 1000 >= lastClickTime.longValue) {
                    lastClickTime.longValue = now
                }
            },
        contentAlignment = Alignment.TopStart
    ) {
        // The add action is wired to the centred icon label, not to the bar itself.
        ClickableIconLabel(
            modifier = Modifier.align(Alignment.Center),
            icon = R.drawable.ic_add_virtual_wall,
            title = stringResource(R.string.add_forbidden_area),
            onClick = onClick
        )
    }
}


/**
 * Draws the overlays in order with one shared modifier (areas, ramp, optional device position,
 * then walls), so in the parent Box later ones paint over earlier ones.
 */
@Composable
fun VirtualWallContent(
    modifier: Modifier = Modifier,
    uiState: VirtualWallUiState,
    addRegions: (List<Region>, LayoutCoordinates?) -> Unit,
    onTap: (Offset) -> Unit = {},
    onLongPress: (Long) -> Unit = {},
    onEdit: (EditBoxBean) -> Unit = {},
) {
    // Floored at 1 and reset whenever the config scale changes, e.g. config scale 0.6 gives 1.0
    // for ramp and walls, while DrawArea and drawEquipPosition still get the raw 0.6.
    var scale by remember(uiState.mapConfigFile.scale) {
        mutableFloatStateOf(uiState.mapConfigFile.scale.coerceAtLeast(1f))
    }
    DrawArea(
        modifier = modifier,
        areaList = uiState.areaDataFlow.areaInfoList,
        scale = uiState.mapConfigFile.scale,
        onRegions = addRegions,
        clickArea = { offset, _ ->
            onTap.invoke(offset)
        },
    )
    rampView(
        modifier = modifier,
        rampBean = uiState.rampInfo,
        width = scale,
    )

    // A lostLocation of -1 hides the device marker; any other value is passed on as its status.
    if (uiState.lostLocation != -1) {
        drawEquipPosition(
            modifier = modifier,
            position = uiState.position,
            scale = uiState.mapConfigFile.scale,
            status = uiState.lostLocation,
            productionModel = uiState.homeEquipmentBean.productModel
        )
    }

    // With drawEditBox true each wall shows an edit box; its delete action reports a Long to
    // onLongPress and its click reports an EditBoxBean to onEdit.
    drawVirtualWall(
        modifier = modifier,
        wallBean = uiState.virtualWall.virtualWallBean,
        scale = scale,
        drawEditBox = true,
        onEditBoxDeleteClick = { onLongPress.invoke(it) },
        onEditBoxClick = { onEdit.invoke(it) }
    )
}
