/*
 * Renders a map editing screen for saving preferences, driven entirely by the uiState flow of
 * PreferenceSavingViewModel. The top bar holds back navigation and a save action, and the body
 * stacks a remote map image under area, virtual wall and ramp overlays. Every user action is
 * forwarded to the view model, which updates the state that recomposes this screen: pinch scaling,
 * taps, long presses, box edits, toggling ramp mode and adding a ramp. Ramp controls exist only
 * when deviceType is "cleaning". The bottom add-marking bar depends only on addRampStatus.
 */
package com.galvidor.common.preference

import android.graphics.Region
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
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
import com.galvidor.componts.ActionTitleBar
import com.galvidor.componts.ClickableIconLabel
import com.galvidor.componts.DebouncedTextButton
import com.galvidor.componts.HomeMergeItem
import com.galvidor.componts.RemoteImage
import com.galvidor.componts.ScreenScaffold
import com.galvidor.componts.zoomGesture as transformGesture
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.utils.dp2px as dpToPx
import com.galvidor.view.DrawArea
import com.galvidor.view.drawVirtualWall
import com.galvidor.view.rampView

@Composable
fun PreferenceSavingScreen(model: PreferenceSavingViewModel = hiltViewModel()) {
    // Collected with lifecycle awareness, so collection pauses while the screen is below the
    // started state, and every read of uiState below sees the latest emission.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val config = LocalConfiguration.current
    ScreenScaffold(
        topBar = {
            ActionTitleBar(
                title = stringResource(R.string.saving_prefrence),
                onClick = { RouteNavigatorImpl.navigationBack() }) {
                // Saving sits in the title bar's trailing content, and the whole current state is
                // persisted by the view model's savePreference.
                DebouncedTextButton(
                    onClick = { model.savePreference() },
                    colors = ButtonDefaults.buttonColors(
                        contentColor = colorResource(R.color.FFFF8730),
                        containerColor = colorResource(R.color.white)
                    )
                ) {
                    Text(text = stringResource(R.string.save))
                }
            }
        },
        isLoading = uiState.isLoading,
        content = {
            Box(modifier = Modifier
                .background(colorResource(R.color.FFF2F2F2))) {
                // Only the scale factor from the gesture reaches the model; the other two gesture
                // values are ignored, so panning or rotation here changes nothing.
                Box(modifier = Modifier
                    .fillMaxSize()
                    .transformGesture { scale, _, _ ->
                        model.updateScale(scale)
                    }) {
                    val deviceDataInfo = uiState
                    RemoteImage(url = deviceDataInfo.homeEquipmentBean.curMapUrl, modifier = Modifier.fillMaxSize())
                    // The overlays are centred and sized to the map config's display width and
                    // height in dp, so they cover only the image's display area rather than the
                    // full-size box behind them.
                    PreferenceMapContent(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .width(deviceDataInfo.mapConfigFile.imageDisplayWidthDp().dp)
                            .height(deviceDataInfo.mapConfigFile.imageDisplayHeightDp().dp),
                        uiState = uiState,
                        addRegions = { regions, coordinates ->
                            model.updateTouchRegions(regions, coordinates)
                        },
                        onOffset = { offset ->
                            model.handleTap(offset)
                        },
                        onLong = {
                            model.deleteRamp(it)
                        },
                        onEditBox = {
                            model.updateRampBean(it)
                        }
                    )
                }
                // A deviceType of "cleaning" is the only value that shows the ramp toggle, whose
                // icon and label switch between exit and add depending on addRampStatus.
                val equipmentTab = uiState.homeEquipmentBean.deviceType
                //设置扫地机器人
                if (equipmentTab == "cleaning") {
                    HomeMergeItem(modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 24.dp, end = 16.dp),
                        iconRes = if (uiState.addRampStatus) R.drawable.ic_exit_edit_map
                        else R.drawable.ic_add_ramp_icon,
                        label = stringResource(if (uiState.addRampStatus) R.string.cancel
                        else R.string.ramp_marking),
                        onClick = {
                            model.updateAddRampStatus()
                        })
                }
                if (uiState.addRampStatus)
                    // The new ramp is placed at the screen centre in pixels, for example a 360 dp
                    // wide screen gives 180 dp, which dpToPx converts to pixels. This point is
                    // relative to the screen, not to the map box.
                    addMarkingButton(modifier = Modifier.align(Alignment.BottomStart), onClick = {
                        // Place the new marking at the centre of the screen
                        model.addRamp(
                            Offset(
                                dpToPx(context, config.screenWidthDp / 2f),
                                dpToPx(context, config.screenHeightDp / 2f)
                            )
                        )
                    })
            }
        }
    )
}

/**
 * Draws three layers with the same modifier, so they share one size and position: clickable areas,
 * virtual walls and, for "cleaning" devices, ramps.
 */
@Composable
private fun PreferenceMapContent(
    modifier: Modifier = Modifier,
    uiState: PreferenceSavingUiState,
    addRegions: (regions: List<Region>, coordinates: LayoutCoordinates?) -> Unit,
    onOffset:(v: Offset)->Unit = {},
    onLong:(v:Long)->Unit = {},
    onEditBox:(it: EditBoxBean)->Unit = {}
) {
    // Rebuilt only when the config scale changes, and clamped to at least 1, so a config scale of
    // 0.5 draws walls and ramps at 1.0 while DrawArea below still receives the raw 0.5.
    val scale by remember(uiState.mapConfigFile.scale) { mutableFloatStateOf(uiState.mapConfigFile.scale.coerceAtLeast(1.0f)) }
    // Tap offsets go to onOffset with the second click argument dropped, and the region list plus
    // layout coordinates are handed up through addRegions.
    DrawArea(
        modifier = modifier,
        areaList = uiState.areaDataFlow.areaInfoList,
        scale = uiState.mapConfigFile.scale,
        onRegions = addRegions,
        clickArea = { offset, _ -> onOffset(offset) }
    )
    // Walls are drawn after the areas, so they appear on top of them.
    drawVirtualWall(modifier, uiState.virtualWall, scale)
    val equipmentTab = uiState.homeEquipmentBean.deviceType
    //设置扫地机器人
    if (equipmentTab == "cleaning") {
        // A long press reports a ramp's Long identifier for deletion, and an edit reports an
        // EditBoxBean for updating. The addRampStatus flag is passed through to rampView.
        rampView(
            modifier = modifier,
            uiState.rampInfo.rampBean,
            scale,
            uiState.addRampStatus,
            { onLong(it) },
            { onEditBox(it) }
        )
    }
}

/**
 * Shows a white, full-width 52 dp bar with a centred icon label, and the label's own click is what
 * invokes the caller's onClick.
 */
@Composable
private fun addMarkingButton(modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    //按钮防抖
    var lastClickTime by remember { mutableLongStateOf(1L) }
    // Passing this source with a null indication makes the outer bar show no ripple when pressed.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = modifier
            .background(colorResource(id = R.color.white))
            .fillMaxWidth()
            .height(52.dp)
            .clickable(interactionSource, null) {
                val currentTime = System.currentTimeMillis()
                if (currentTime - 1000 >= lastClickTime) {
                    lastClickTime = currentTime
                }
            },
        contentAlignment = Alignment.TopStart
    ) {
        //添加标记按钮
        ClickableIconLabel(
            modifier = Modifier.align(Alignment.Center),
            icon = R.drawable.ic_add_ramp_icon,
            title = stringResource(R.string.add_marking),
            onClick = { onClick() }
        )
    }
}
