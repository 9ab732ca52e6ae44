/*
 * Shows the fixed-line editing screen: a map image in a zoomable, pannable box, with area, line,
 * virtual-wall and ramp layers drawn on top, and a bottom bar for binding a line to an area. All
 * displayed data comes from FixedRouteViewModel's uiState. User actions go back to the model
 * through its methods: saving, area overlap and taps, binding, deleting, renaming and dismissing
 * the menu. Two local flags open the bind and rename dialogs. The line popup menu is instead shown
 * or hidden by uiState.editLineData, so the model controls it.
 */
package com.galvidor.fixedline

import android.graphics.Region
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvidor.base.R
import com.galvidor.componts.DebouncedButton
import com.galvidor.componts.ActionTitleBar
import com.galvidor.componts.DebouncedTextButton
import com.galvidor.componts.bodyText
import com.galvidor.componts.RemoteImage
import com.galvidor.componts.ScreenScaffold
import com.galvidor.componts.detectZoomOffsetGestures3
import com.galvidor.dialog.DialogAlignment
import com.galvidor.dialog.DialogConfig
import com.galvidor.dialog.AppDialog
import com.galvidor.dialog.PopupMenu
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.utils.ToastUtils
import com.galvidor.utils.dp2px
import com.galvidor.view.DrawArea
import com.galvidor.view.drawMapLines
import com.galvidor.view.rampView
import com.galvidor.view.drawVirtualWall

@Composable
fun FixedRouteScreen(model: FixedRouteViewModel = hiltViewModel()) {
    // The screen recomposes each time the view model emits a new FixedRouteUiState, and collection
    // pauses while the lifecycle is below the started state.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // The MutableState object itself is handed to BindLinesDialog so that dialog can read and
    // clear it, which is why it is not delegated with by like the rename flag below.
    val bindLineDialog = remember { mutableStateOf(false) }
    var updateLineNameDialog by remember { mutableStateOf(false) }
    val context = LocalContext.current
    ScreenScaffold(topBar = {
        ActionTitleBar(
            onClick = {
                RouteNavigatorImpl.navigateBack()
            },
            title = stringResource(id = R.string.fixed_line)
        ) {
            // What the save button persists is decided entirely by model.onActionClick; the screen
            // passes no data with it.
            DebouncedButton(
                onClick = {
                    model.onActionClick()
                },
                colors = ButtonDefaults.buttonColors(
                    contentColor = colorResource(id = R.color.FFFF8730),
                    containerColor = colorResource(id = R.color.white)
                )
            ) {
                Text(text = stringResource(id = R.string.save))
            }
        }
    }, content = {
        Box(modifier = Modifier
            .background(colorResource(id = R.color.FFF2F2F2)), contentAlignment = Alignment.TopStart) {
            // The gesture modifier sits on the box that holds both the image and the overlays, so
            // zoom and pan move them together.
            Box(modifier = Modifier
                .fillMaxSize()
                .detectZoomOffsetGestures3()) {
                RemoteImage(
                    url = uiState.homeEquipmentBean.curMapUrl,
                    modifier = Modifier.fillMaxSize()
                )

                // The overlay box is centred and sized from the map config's display width and
                // height in dp, so the drawn layers use that box rather than the full-size image
                // box.
                MapLayers(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .width(uiState.mapConfigFile.imageDisplayWidthDp().dp)
                        .height(uiState.mapConfigFile.imageDisplayHeightDp().dp),
                    uiState = uiState,
                    onOverLap = {
                        model.onAreaOverlap(it)
                    },
                    onAreaChange = {
                        offset, it -> model.onAreaChange(offset, it)
                    }
                )
            }

            // Declared after the map box inside the outer Box, so the bar is drawn above the map
            // at the bottom edge.
            BindLinesBar(
                modifier = Modifier.align(Alignment.BottomCenter),
                onClick = {
                    // Binding needs exactly one selected area without a line and at least one free line
                    val selectedAreas = uiState.areaDataFlow.areaInfoList.filter { it.isSelected }
                    when (selectedAreas.size) {
                        0 -> ToastUtils.showToast(R.string.noSelectZone)
                        1 -> {
                            // Since exactly one area is selected here, first finds that same area
                            // and cannot throw.
                            val area = uiState.areaDataFlow.areaInfoList.first { it.isSelected }
                            // A non-blank fixedLineIds means the area already has a line, so a
                            // second binding is refused.
                            if (area.fixedLineIds.isNotBlank()) {
                                ToastUtils.showToast(R.string.hasBinded)
                            } else if (uiState.mapLineChanged.mapLineList.any { !it.isSelected }) {
                                // Free lines are those with isSelected false, the same filter
                                // passed to BindLinesDialog below, so the dialog only opens with a
                                // non-empty list.
                                bindLineDialog.value = true
                            } else {
                                ToastUtils.showToast(R.string.noRouteCanBind)
                            }
                        }
                        else -> ToastUtils.showToast(R.string.bindOne)
                    }
                }
            )
        }

        if (uiState.editLineData.showPopWindow) {
            // Both showPopWindow and a non-null screenOffset are needed; with a null offset no
            // menu is drawn even if the flag is set.
            uiState.editLineData.screenOffset?.let { offset ->
                // Menu items: delete line, rename line
                val items = remember {
                    listOf(
                        com.galvidor.routes2.R.string.delete_lines,
                        com.galvidor.routes2.R.string.change_lines_name
                    )
                }
                // The menu is raised 85dp above the tap point, converted to pixels because Offset
                // is in pixels.
                PopupMenu(
                    offset = Offset(offset.x, offset.y - dp2px(context, 85f)),
                    items = items,
                    itemContent = { resId ->
                        bodyText(text = context.getString(resId))
                    },
                    onDismiss = {
                        model.dismissMenu()
                    },
                    onItemClick = { index, _ ->
                        if (index == 0) {
                            // Index 0 is the delete item; any other index, here only the rename
                            // item, opens the rename dialog instead of calling the model directly.
                            model.deleteLine(uiState.editLineData.mapLineItem)
                        } else {
                            updateLineNameDialog = true
                        }
                    }
                )
            }
        }

        BindLinesDialog(
            bindLineDialog,
            uiState.mapLineChanged.mapLineList.filter { !it.isSelected }
        ) { bean ->
            if (bean != null) {
                // An empty code falls back to the id as text, e.g. code "" with id 7 binds "7".
                val code = bean.code
                model.bindLine(if (code.isEmpty()) bean.id.toString() else code)
            }
        }

        if (updateLineNameDialog) {
            // The dialog cannot be closed by back press or outside tap because onDismissRequest
            // does nothing; only LineNameEditor's buttons clear updateLineNameDialog.
            AppDialog(
                cancelable = false,
                config = DialogConfig(
                    dismissOnBackPress = false,
                    direction = DialogAlignment.CENTER
                ),
                onDismissRequest = {}
            ) {
                LineNameEditor(
                    cancel = {
                        updateLineNameDialog = false
                    }
                ) { newLineName ->
                    updateLineNameDialog = false
                    // Empty or whitespace-only names close the dialog without a rename. The line
                    // id is read from editLineData when save is pressed, not when the menu opened.
                    if (newLineName.isNotBlank()) {
                        model.renameLine(uiState.editLineData.mapLineItem.id.toString(), newLineName)
                    }
                }
            }
        }
    }, isLoading = uiState.isLoading)
}

/**
 * Draws four layers with the same modifier, in order: areas, lines, virtual walls, then ramps, so
 * later layers paint over earlier ones. Areas and lines get the raw config scale, while walls and
 * ramps get a copy clamped to at least 1. Area callbacks are adapted to the simpler signatures the
 * screen uses.
 */
@Composable
private fun MapLayers(
    modifier: Modifier = Modifier,
    uiState: FixedRouteUiState,
    onOverLap: (List<Region>) -> Unit = {},
    onAreaChange: (Offset, LayoutCoordinates) -> Unit = { _, _ -> }
) {
    // Keyed on the scale, so the clamp is recomputed when it changes, e.g. 0.5 becomes 1f while
    // 2.5 stays 2.5.
    val scaleFactor = remember(uiState.mapConfigFile.scale) { mutableFloatStateOf(uiState.mapConfigFile.scale.coerceAtLeast(1f)) }

    DrawArea(
        modifier,
        uiState.areaDataFlow.areaInfoList,
        scale = uiState.mapConfigFile.scale,
        onRegions = remember(onOverLap) { { it, _ -> onOverLap(it) } },
        clickArea = remember(onAreaChange) { { offset, coords -> coords?.let { onAreaChange(offset, it) } } }
    )
    drawMapLines(modifier, uiState.mapLineChanged.mapLineList, uiState.mapConfigFile.scale)

    drawVirtualWall(modifier, uiState.virtualWall, scaleFactor.floatValue)
    rampView(modifier, uiState.rampInfo, scaleFactor.floatValue)
}

@Composable
private fun BindLinesBar(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {   },
) {
    // Starting at 1 lets the first tap pass, since the current time minus 1000 is far above 1.
    val lastClickTime = remember { mutableLongStateOf(1L) }
    val interSource = remember { MutableInteractionSource() }
    val debounceInterval = 1000

    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
            .background(colorResource(id = R.color.white))
            .fillMaxWidth()
            .height(52.dp)
            .clickable(interactionSource = interSource, indication = null, onClick = {
                // Only records the tap time, so taps on the bar itself do nothing
                var currentClickTime = System.currentTimeMillis()
                if ((currentClickTime - debounceInterval) >= lastClickTime.longValue) {
                    lastClickTime.longValue = currentClickTime
                }
            })
    ) {
        // This button has its own one-second debounce, so onClick reaches the screen's binding
        // checks at most once per second.
        IconLabelButton(
            modifier = Modifier
                .align(Alignment.Center),
            iconRes = R.mipmap.ic_bound_line,
            label = stringResource(id = R.string.bind_lines),
            selected = false
        ) { onClick.invoke() }
    }
}

@Composable
fun IconLabelButton(
    modifier: Modifier = Modifier,
    iconRes: Int,
    label: String,
    selected: Boolean = false,
    onClick: () -> Unit
) {
    // Each IconLabelButton remembers its own last-click time, so two buttons do not debounce each
    // other.
    val lastClickTime = remember { mutableLongStateOf(1L) }
    val interSource = remember { MutableInteractionSource() }
    val debounceInterval = 1000
    // One resource id colours both icon and label: orange when selected, dark grey otherwise.
    val c = if (selected) R.color.FFFF8730 else R.color.FF333333
    Column(
        modifier = modifier.clickable(interactionSource = interSource, indication = null, onClick = {
            // Ignores taps that come within 1s of the last handled one
            var currentClickTime = System.currentTimeMillis()
            if ((currentClickTime - debounceInterval) >= lastClickTime.longValue) {
                // Example: with last handled tap at 10000, a tap at 10500 gives 9500 < 10000 and
                // is dropped; a tap at 11000 gives 10000 >= 10000, runs, and moves the mark to
                // 11000.
                onClick.invoke()
                lastClickTime.longValue = currentClickTime
            }
        }),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = "",
            modifier = Modifier
                .size(15.dp),
            tint =  colorResource(id = c)
        )
        Spacer(modifier = Modifier.height(7.dp))
        Text(
            text = label,
            color = colorResource(id = c),
            fontSize = 13.sp
        )
    }
}

/**
 * Holds the typed name in local state that starts empty each time the dialog enters composition,
 * so a previous name is not prefilled. Cancel ignores the text, and save passes it as typed,
 * leaving blank checks to the caller.
 */
@Composable
private fun LineNameEditor(
    cancel: () -> Unit = {},
    sure: (String) -> Unit,
) {
    var text by remember {
        mutableStateOf("")
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(200.dp)
            .padding(horizontal = 16.dp)
            .background(colorResource(id = R.color.white), RoundedCornerShape(12.dp))
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = R.string.update_lines_name),
                color = colorResource(id = R.color.FF333333),
                fontSize = 16.sp
            )
            OutlinedTextField(
                value = text,
                onValueChange = { newText ->
                    text = newText
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 23.dp, end = 16.dp),
                shape = RoundedCornerShape(12.dp)
            )
            Divider(
                modifier = Modifier.padding(top = 33.dp),
                color = colorResource(id = R.color.FFF6F6F6)
            )
            // The row fills the space left in the 200dp box and splits it between two equal-weight
            // buttons with a 1dp divider between them.
            Row(modifier = Modifier.fillMaxSize()) {
                DebouncedTextButton(
                    modifier = Modifier.weight(1f),
                    onClick = {
                        cancel.invoke()
                    }
                ) {
                    Text(text = stringResource(id = R.string.cancel))
                }
                Spacer(
                    modifier = Modifier
                        .width(1.dp)
                        .fillMaxHeight()
                        .background(colorResource(id = R.color.FFF6F6F6))
                )
                DebouncedTextButton(
                    modifier = Modifier.weight(1f),
                    onClick = {
                        sure.invoke(text)
                    }
                ) {
                    Text(text = stringResource(id = R.string.save))
                }
            }
        }
    }
}
