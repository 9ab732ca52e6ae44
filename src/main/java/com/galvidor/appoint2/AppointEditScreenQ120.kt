/*
 * Builds the screen for adding or editing a scheduled cleaning task over a map image, using state
 * from AppointEditViewModelQ120 and sending every user action back to it. AppointEditScreen shows
 * one of two views. The first is a full-screen fixed-line picker. The second is a scaffold that
 * stacks the map image, a MapPanel of areas, points, lines, walls and edit boxes, the zone action
 * buttons and the settings card. Setting rows report a TaskSettingDialogType, which opens
 * AppointmentDialog for that setting. The dialog's result goes to updateAppointBean, and the new
 * uiState recomposes the card.
 */
package com.galvidor.appoint2

import android.graphics.Region
import android.util.Size
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvidor.base.R
import com.galvidor.bean.AppointmentBean
import com.galvidor.bean.EditBoxBean
import com.galvidor.bean.TaskSettingDialogType
import com.galvidor.bean.getQ120CleanModeStr
import com.galvidor.bean.getQ120WaterLevelStr
import com.galvidor.bean.getQ120WindLevelStr
import com.galvidor.componts.MapDeletedPlaceholder
import com.galvidor.componts.RemoteImage
import com.galvidor.componts.zoomGesture
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.utils.dp2px
import com.galvidor.view.DrawArea
import com.galvidor.view.DrawCleanBox
import com.galvidor.view.DrawMapPoints
import com.galvidor.view.drawMapLines
import com.galvidor.view.drawVirtualWall
import wheel.AppointmentDialog

/**
 * Entry composable for the screen. Local UI flags decide between the fixed-line picker and the map
 * editor, while all data changes go through the view model.
 */
@Composable
fun AppointEditScreen(viewModel: AppointEditViewModelQ120 = hiltViewModel()) {
    // Lifecycle-aware collection stops pulling state while the screen is below STARTED, and each
    // new AppointEditUiState recomposes the whole screen.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Holds three states. It stays null until RemoteImage reports a result, so neither the map
    // overlay nor the placeholder is drawn before the image has loaded or failed.
    val loadMapSuccess = remember { mutableStateOf<Boolean?>(null) }
    // Saveable, so the fixed-line picker stays open across a configuration change, unlike the
    // other remembered flags.
    val showFixedLine = rememberSaveable { mutableStateOf(false) }
    val fixedLineUpdateTag = remember { mutableLongStateOf(0L) }
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val showSettingDialog = remember { mutableStateOf(false) }
    val settingDialogType = remember { mutableStateOf(TaskSettingDialogType.CleanMode) }
    // Back first closes the fixed-line picker and passes the last recorded timestamp to
    // unselectLinesAfter. Only when the picker is closed does it leave the screen.
    BackHandler {
        if (showFixedLine.value) {
            showFixedLine.value = false
            viewModel.unselectLinesAfter(fixedLineUpdateTag.longValue)
        } else {
            RouteNavigatorImpl.navigateTo()
        }
    }
    // The picker is shown only when the flag is set and the map config id is nonzero.
    if (showFixedLine.value && uiState.mapConfigFile.id != 0L) {
        // Stored on every composition of the picker branch, so it holds the time of the latest
        // recomposition. This is the value the back handler later hands to the view model.
        fixedLineUpdateTag.longValue = System.currentTimeMillis()
        com.galvidor.componts.selectLine.lineList(
            mapLineList = uiState.lineList,
            zoom = uiState.mapConfigFile.mapHeight * uiState.mapConfigFile.scale,
            origMapSize = Size(
                uiState.mapConfigFile.mapWidth,
                uiState.mapConfigFile.mapHeight
            ),
            mapUrl = uiState.appointBean.url,
            onReLocateClick = remember<() -> Unit>(showFixedLine) { { showFixedLine.value = false } },
            toFixedLineDetail = { selectLine ->
                viewModel.selectMapLine(selectLine)
            }
        )
        // Returning here skips the scaffold entirely, so the line picker replaces the whole editor
        // rather than overlaying it.
        return
    }
    com.galvidor.componts.ScreenScaffold(
        topBar = {
            com.galvidor.componts.ActionTitleBar(
                onClick = { RouteNavigatorImpl.navigateTo() },
                title = stringResource(
                    if (uiState.isAdd) R.string.add_new_appoint_task else R.string.edit_appoint_task
                ),
                content = { modifier ->
                    AppointEditButtonContent(viewModel = viewModel)(modifier)
                }
            )
        },
        content = { _ ->
            Box(modifier = Modifier.fillMaxSize()) {
                // Zoom gestures are applied to this inner box only, so the zone buttons and
                // settings card stay unscaled while the map and its overlays zoom together.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .zoomGesture(onZoom = { zoom, _, _ -> viewModel.updateZoomLevel(zoom) })
                ) {
                    RemoteImage(
                        url = uiState.appointBean.url,
                        modifier = Modifier.fillMaxSize(),
                        onStateChanged = remember<(Boolean) -> Unit> { { success -> loadMapSuccess.value = success } },
                        alignment = Alignment.TopStart
                    )
                    // If the image load succeeds, MapPanel is drawn at the config's display size
                    // in dp. If it fails, only the deleted-map placeholder is shown.
                    loadMapSuccess.value?.let { success ->
                        if (success) {
                            MapPanel(
                                modifier = Modifier
                                    .width(uiState.mapConfigFile.imageDisplayWidthDp().dp)
                                    .height(uiState.mapConfigFile.imageDisplayHeightDp().dp),
                                state = uiState,
                                regions = { regions, coordinates -> viewModel.updateRegions(regions, coordinates) },
                                clickArea = { offset -> viewModel.selectArea(offset) },
                                onLength = { length -> viewModel.deleteBox(length) },
                                onEdit = { editBox -> viewModel.updateBox(editBox) }
                            )
                        } else {
                            MapDeletedPlaceholder(Modifier.fillMaxWidth())
                        }
                    }
                }
                // isSingle is fed from uiState.isAdd. A new task therefore gets the zone,
                // fixed-line and floor buttons, while editing an existing task shows only the
                // zone-clean button.
                ZoneActions(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 24.dp, end = 16.dp),
                    isSingle = uiState.isAdd,
                    onFixedLineClick = remember<() -> Unit>(showFixedLine) { { showFixedLine.value = true } },
                    onCleanClick = {
                        // Screen center in pixels
                        viewModel.addEditBox(
                            Offset(
                                dp2px(context, configuration.screenWidthDp / 2f),
                                dp2px(context, configuration.screenHeightDp / 2f)
                            )
                        )
                    },
                    onFloorClick = { viewModel.onFloorListClick() }
                )
                AppointmentInfoCard(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(bottom = 10.dp),
                    appointItem = uiState.appointBean,
                    isAdd = uiState.isAdd,
                    onDelete = { viewModel.deleteAppointment() },
                    onChange = remember<(TaskSettingDialogType) -> Unit> {
                        { dialogType ->
                            showSettingDialog.value = true
                            settingDialogType.value = dialogType
                        }
                    }
                )
                // The dialog receives the mutable flag itself rather than its value, so it can
                // close itself. The current settingDialogType selects which setting it edits.
                AppointmentDialog(showSettingDialog, uiState.appointBean, settingDialogType.value) { appointment ->
                    viewModel.updateAppointBean(appointment)
                }
            }
        },
        isLoading = uiState.isLoading
    )
}

/**
 * Card listing the task's settings. When editing an existing task, it also shows a delete button
 * below the list.
 */
@Composable
fun AppointmentInfoCard(
    modifier: Modifier = Modifier,
    appointItem: AppointmentBean,
    isAdd: Boolean = false,
    onDelete: () -> Unit = {},
    onChange: (type: TaskSettingDialogType) -> Unit = {}
) {
    var lastClickTime by remember { mutableLongStateOf(1L) }
    val interactionSource = remember { MutableInteractionSource() }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            // Consumes taps on the card without a ripple
            .clickable(
                interactionSource = interactionSource, indication = null
            ) {
                // The handler only advances the timestamp when at least 1000 ms have passed. It
                // never calls anything else, so a tap on the card does nothing beyond being
                // consumed.
                val currentClickTime = System.currentTimeMillis()
                if (currentClickTime - 1000 >= lastClickTime) {
                    lastClickTime = currentClickTime
                }
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The inner column receives the caller's modifier again, plus a white background with 12
        // dp rounded corners.
        Column(
            modifier = modifier
                .background(
                    colorResource(id = R.color.white), shape = RoundedCornerShape(12.dp)
                ), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            TaskSettingsList(appointItem, onChange)
        }
        // A new task has nothing to delete yet, so the delete button is only composed when isAdd
        // is false.
        if (!isAdd) {
            Spacer(Modifier.height(16.dp))
            com.galvidor.componts.DebouncedButton(
                modifier = Modifier
                    .height(48.dp)
                    .fillMaxWidth(),
                onClick = onDelete,
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(R.color.white),
                    contentColor = colorResource(R.color.FFFF8730),
                ),
                shape = RoundedCornerShape(12.dp),
            ) {
                Text(text = stringResource(R.string.delete))
            }
        }
    }
}

/**
 * Emits six setting rows separated by dividers. Each row's value text comes from a display field
 * or a Q120 string extension on the bean, and its click reports the matching TaskSettingDialogType
 * to the callback.
 */
@Composable
fun TaskSettingsList(appointItem: AppointmentBean, function: (TaskSettingDialogType) -> Unit = {}) {
    SettingRow(
        title = stringResource(id = R.string.start_time),
        value = appointItem.timeDisplay,
        onClick = { function(TaskSettingDialogType.Time) }
    )
    com.galvidor.componts.divider()
    SettingRow(
        title = stringResource(id = R.string.clean_mode),
        value = appointItem.statusCleanmode.getQ120CleanModeStr(),
        onClick = { function(TaskSettingDialogType.CleanMode) }
    )
    com.galvidor.componts.divider()
    SettingRow(
        title = stringResource(id = R.string.wind_level),
        value = appointItem.statusLevelWaterfan.getQ120WindLevelStr(),
        onClick = { function(TaskSettingDialogType.WindLevel) }
    )
    com.galvidor.componts.divider()
    SettingRow(
        title = stringResource(id = R.string.water_level),
        value = appointItem.statusLevelWaterpump.getQ120WaterLevelStr(),
        onClick = { function(TaskSettingDialogType.WaterLevel) }
    )
    com.galvidor.componts.divider()
    SettingRow(
        title = stringResource(id = R.string.clean_times),
        value = appointItem.clearNumDisplayForMultiFloor,
        onClick = { function(TaskSettingDialogType.CleanTimes) }
    )
    com.galvidor.componts.divider()
    SettingRow(
        title = stringResource(id = R.string.repeat), value = appointItem.weeksDisplay, onClick = { function(TaskSettingDialogType.Week) }
    )
}

/**
 * One tappable row of title, value and arrow. The modifier parameter is applied separately to each
 * of the three children, not to the row.
 */
@Composable
fun SettingRow(
    modifier: Modifier = Modifier, title: String = "", value: String = "--", onClick: () -> Unit = {},
) {
    // Starts at 1, so the first real tap always passes the one-second check.
    var updateValueTag by remember { mutableLongStateOf(1L) }
    val interactionSource = remember { MutableInteractionSource() }
    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp, vertical = 12.dp)
        .clickable(
            interactionSource = interactionSource, indication = null
        ) {
            // Ignores repeated taps within one second
            val currentClickTag = System.currentTimeMillis()
            // Example: a tap at 5000 ms fires and stores 5000. A tap at 5600 fails because 4600 <
            // 5000, and a tap at 6000 fires because 5000 >= 5000.
            if (currentClickTag - 1000 >= updateValueTag) {
                onClick()
                updateValueTag = currentClickTag
            }
        }) {
        Text(title, modifier = modifier, fontSize = 16.sp, color = colorResource(id = R.color.FF333333))
        Spacer(modifier = Modifier.weight(1f))
        Text(value, modifier = modifier.padding(end = 16.dp), fontSize = 13.sp, color = colorResource(id = R.color.FF666666))
        Image(
            painter = painterResource(id = R.drawable.ic_arrow_to), contentDescription = "", modifier = modifier.size(8.dp),
        )
    }
}

/**
 * Draws the map overlays in a fixed order: areas, points, selected lines, virtual wall, then edit
 * boxes. Later layers paint over earlier ones. Callbacks are forwarded to the screen with small
 * adaptations.
 */
@Composable
fun MapPanel(
    modifier: Modifier = Modifier,
    state: AppointEditUiState,
    regions: (List<Region>, LayoutCoordinates) -> Unit,
    clickArea: (Offset) -> Unit,
    onLength: (Long) -> Unit = {},
    onEdit: (EditBoxBean) -> Unit = {}
) {
    // Keyed on state.mapConfigFile.scale so it is rebuilt whenever the scale changes. Points, walls and
    // edit boxes use this value, while areas and lines take bean.scale directly.
    val scaleState = remember(state.mapConfigFile.scale) {
        // Example: a config scale of 0.5 gives 1.0 here, so points, walls and boxes are drawn at
        // 1.0 while areas and lines still use 0.5.
        mutableFloatStateOf(state.mapConfigFile.scale.coerceAtLeast(1.0f))
    }
    // DrawArea may report null coordinates. Those reports are dropped, so regions only receives
    // non-null LayoutCoordinates. The second clickArea argument is ignored.
    DrawArea(
        modifier, state.areaDataFlow.areaInfoList, state.mapConfigFile.scale, onRegions = { list, coords -> coords?.let { regions(list, it) } }, clickArea = { offset, _ ->
            clickArea(offset)
        })
    DrawMapPoints(modifier, state.mapPointList, scaleState.floatValue)
    // Only lines whose isSelected is true are drawn. This is the selection made in the fixed-line
    // picker through selectMapLine.
    drawMapLines(modifier, state.lineList.filter { it.isSelected }, scale = state.mapConfigFile.scale)
    drawVirtualWall(modifier, wallBean = state.virtualWall, scale = scaleState.floatValue)
    // A time change on an edit box reports a Long length, which the screen passes to
    // viewModel.deleteBox. A tap on a box passes the bean to updateBox.
    DrawCleanBox(
        modifier, state.cleanEditFlow.editBoxList, scale = scaleState.floatValue, onTimeChange = { length -> onLength(length) }, onBeanClick = { editBox -> onEdit(editBox) })
}

/**
 * Extension on BoxScope so the single-button branch can align itself inside the parent Box.
 */
@Composable
private fun BoxScope.ZoneActions(
    modifier: Modifier = Modifier,
    isSingle: Boolean,
    onFixedLineClick: () -> Unit = {},
    onCleanClick: () -> Unit = {},
    onFloorClick: () -> Unit = {}
) {
    // The three-button column uses the caller's modifier. The else branch ignores it and applies
    // its own top-end alignment and padding with the same 24 and 16 dp values.
    if (isSingle) {
        Column(
            modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            com.galvidor.componts.HomeMergeItem(iconRes = R.drawable.icon_zone_clean,
                label = stringResource(R.string.district_cleaning),
                onClick = onCleanClick
            )
            Spacer(modifier = Modifier.height(16.dp))
            com.galvidor.componts.HomeMergeItem(iconRes = R.drawable.ic_fixed_line, label = stringResource(R.string.fixed_line), onClick = onFixedLineClick)
            Spacer(modifier = Modifier.height(16.dp))
            com.galvidor.componts.HomeMergeItem(iconRes = R.drawable.ic_select_floor, label = stringResource(R.string.floor), onClick = onFloorClick)
        }
    } else {
        com.galvidor.componts.HomeMergeItem(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 24.dp, end = 16.dp),
            iconRes = R.drawable.icon_zone_clean,
            label = stringResource(R.string.district_cleaning),
            onClick = onCleanClick
        )
    }
}
