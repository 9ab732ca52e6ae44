package home

import android.content.Context
import android.content.res.Configuration
import android.graphics.Region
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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galvidor.base.R
import com.galvidor.bean.AddPointData
import com.galvidor.bean.C03MapPointEdit
import com.galvidor.bean.EditBoxBean
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.PointType
import com.galvidor.bean.PopupEditType
import com.galvidor.bean.Q120TaskParam
import com.galvidor.bean.S6Status
import com.galvidor.bean.TaskItem
import com.galvidor.componts.HomeMergeItem
import com.galvidor.componts.SelectableIconButton
import com.galvidor.componts.zoomGesture
import com.galvidor.dialog.showItemPopup
import com.galvidor.dialog.showMapPointMenu
import com.galvidor.navigation.Q120FixedLineFromHomeRoute
import com.galvidor.navigation.Q120MoreRoute
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.navigation.VirtualWallRoute
import com.galvidor.routes.Q120HomeUiState
import com.galvidor.q120.StartCleanDialog
import com.galvidor.q120.home.Q120HomeTitle
import com.galvidor.utils.ConvertUtils
import com.galvidor.utils.dpToPx
import com.galvidor.view.TaskItem as TaskItemView
import q120.task.MoreTaskSettingsScreen
import app.ui.text.WorkStatus

/**
 * Home screen layout. Box draws later children on top, so the map stays underneath the bar,
 * buttons and dialogs.
 */
@Composable
fun HomeContent(
    uiState: Q120HomeUiState,
    addRegions: (List<Region>, LayoutCoordinates?) -> Unit,
    clickArea: (Offset, LayoutCoordinates?) -> Unit,
    onMapImageSize: (Long) -> Unit = {},
    onEditBoxClick: (EditBoxBean) -> Unit = {},
    cancelTask: () -> Unit = {},
    backToWorkStation: (Boolean) -> Unit = {},
    onZoneClean: (Offset) -> Unit = {},
    onFloorClick: () -> Unit = {},
    onTaskItemClick: () -> Unit = {},
    onDismissPopup: () -> Unit = {},
    onEditPoint: () -> Unit = {},
    onDeletePoint: () -> Unit = {},
    onSelectPointType: (Int, String?) -> Unit = { _, _ -> },
    onStartClean: (Int) -> Unit = {},
    updateScale: (Float) -> Unit = {},
    putParam: (Q120TaskParam) -> Unit = {},
) {
    // Owned here so HomeBar can only open the dialog while HomeDialog can also close it. A plain
    // remember keeps it across recompositions but not once HomeContent leaves the composition.
    val showStartCleanDialog: MutableState<Boolean> = remember { mutableStateOf(false) }
    val context: Context = LocalContext.current
    val configuration: Configuration = LocalConfiguration.current

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.F7F7F7)),
    ) {
        // The gesture's two extra arguments are dropped, and only the scale goes up to the caller.
        MapView(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .zoomGesture { scale, _, _ -> updateScale(scale) },
            curMapUrl = uiState.equipmentBean.curMapUrl,
            mapSize = Size(uiState.mapConfigFile.imageDisplayWidthDp(), uiState.mapConfigFile.imageDisplayHeightDp()),
            placeholderKind = uiState.equipmentBean.mapNum,
            coordinate = uiState.position,
            editBoxList = uiState.cleanEditFlow.editBoxList,
            mapType = uiState.hardwareBean.status_localization,
            areaInfoList = uiState.areaDataFlow.areaInfoList,
            bean = uiState.virtualWall,
            mapPointList = uiState.mapPointList,
            scale = uiState.mapConfigFile.scale,
            productModel = uiState.equipmentBean.productModel,
            addRegions = addRegions,
            clickArea = clickArea,
            onLongChange = onMapImageSize,
            onEditBoxSelect = onEditBoxClick,
        )

        HomeBar(
            hardwareBean = uiState.hardwareBean,
            equipmentBean = uiState.equipmentBean,
            currentMapName = uiState.mapConfigFile.name,
            hasWorkStation = uiState.hasWorkStation,
            cancelTask = cancelTask,
            backToWorkStation = backToWorkStation,
            showStartCleanDialog = { showStartCleanDialog.value = true },
        )

        // Both button groups sit 90 dp up, clear of the 74 dp action row along the bottom edge.
        ButtonColumn(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 16.dp, bottom = 90.dp),
            onFixedLineClick = {
                RouteNavigatorImpl.navigate(Q120FixedLineFromHomeRoute.buildRoute(uiState.equipmentBean))
            },
            onZoneCleanClick = {
                // Zone cleaning starts from the centre of the screen, in pixels
                val screenWidthPx = context.dpToPx(configuration.screenWidthDp / 2f)
                val screenHeightPx = context.dpToPx(configuration.screenHeightDp / 2f)
                onZoneClean(Offset(screenWidthPx, screenHeightPx))
            },
            onForbiddenZoneClick = {
                RouteNavigatorImpl.navigate(VirtualWallRoute.buildRoute(uiState.equipmentBean))
            },
        )

        FloorButton(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = 16.dp, bottom = 90.dp),
            onFloorClick = onFloorClick,
        )

        HomeDialog(
            taskItem = uiState.taskItem,
            addPointData = uiState.addPointData,
            showStartCleanDialog = showStartCleanDialog,
            onTaskItemClick = onTaskItemClick,
            onDismissPopup = onDismissPopup,
            onEditPoint = onEditPoint,
            onDeletePoint = onDeletePoint,
            onSelectPointType = onSelectPointType,
            onStartClean = onStartClean,
            putParam = putParam,
        )
    }
}

/**
 * Status bar and bottom action row. Both are derived from the hardware status and the equipment
 * bean.
 */
@Composable
fun BoxScope.HomeBar(
    hardwareBean: S6Status,
    equipmentBean: HomeEquipmentBean,
    currentMapName: String,
    hasWorkStation: Boolean,
    cancelTask: () -> Unit,
    backToWorkStation: (Boolean) -> Unit,
    showStartCleanDialog: () -> Unit,
) {
    // Keyed on status_work, so both flags are recomputed only when the work status changes. Busy
    // means the device is recharging, that is, heading back to the station.
    val isBusy: Boolean by remember(hardwareBean.status_work) {
        mutableStateOf(hardwareBean.status_work == WorkStatus.STATUS_RECHARGE.statusType)
    }
    // Manual mode counts as working, so the main button offers pause and cancels the task in that
    // mode too.
    val isWorking: Boolean by remember(hardwareBean.status_work) {
        mutableStateOf(
            hardwareBean.status_work == WorkStatus.STATUS_WORKING.statusType ||
                hardwareBean.status_work == WorkStatus.STATUS_MANUAL.statusType
        )
    }

    // When offline the status is always the offline string, whatever the hardware flags report.
    val statusText: String = if (equipmentBean.isOnLine) {
        ConvertUtils.getStatusText(
            hardwareBean.status_work,
            hardwareBean.status_charge,
            hardwareBean.status_display,
            equipmentBean.deviceType == "scrubber",
            hardwareBean.isinlift == 1,
            hardwareBean.status_output_water == 1,
            hardwareBean.status_input_water == 1,
        )
    } else {
        stringResource(R.string.offline)
    }

    // A power reading of zero or below falls back to the last power held on the equipment bean. A
    // positive reading is truncated, so 57.9 shows as 57.
    Q120HomeTitle(
        equipName = equipmentBean.name,
        statusInfo = statusText,
        cleanWater = hardwareBean.status_sensor_cleanwater,
        stateOfCharge = if (hardwareBean.status_power > 0f) hardwareBean.status_power.toInt() else equipmentBean.power,
        sewage = hardwareBean.status_sensor_wastewater,
        mapName = currentMapName,
    )

    ActionRow(
        modifier = Modifier.align(Alignment.BottomStart),
        clickCleanSettingMore = {
            if (isWorking) {
                cancelTask()
            } else {
                showStartCleanDialog()
            }
        },
        onMoreClick = { RouteNavigatorImpl.navigate(Q120MoreRoute.buildRoute(equipmentBean)) },
        onWorkStationClick = { backToWorkStation(isBusy) },
        workStationEnabled = hasWorkStation,
        isBusy = isBusy,
        isOnline = equipmentBean.isOnLine,
        isWorking = isWorking,
    )
}

/**
 * Overlays: the task item card, the map point popups, the start-clean picker and the task settings
 * screen.
 */
@Composable
fun BoxScope.HomeDialog(
    taskItem: TaskItem,
    addPointData: AddPointData,
    showStartCleanDialog: MutableState<Boolean>,
    onTaskItemClick: () -> Unit = {},
    onDismissPopup: () -> Unit = {},
    onEditPoint: () -> Unit = {},
    onDeletePoint: () -> Unit = {},
    onSelectPointType: (Int, String?) -> Unit = { _, _ -> },
    onStartClean: (Int) -> Unit = {},
    putParam: (Q120TaskParam) -> Unit = {},
) {
    val showTaskSetting: MutableState<Boolean> = remember { mutableStateOf(false) }
    val context: Context = LocalContext.current

    // The task card is drawn only while a task item is present.
    if (!taskItem.isEmpty()) {
        TaskItemView(
            Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 100.dp),
            onTaskItemClick,
        )
    }

    // The flag alone is not enough, because nothing is drawn while screenOffset is null.
    if (addPointData.showPopWindow) {
        addPointData.screenOffset?.let { screenOffset ->
            if (addPointData.popupEditType == PopupEditType.EditPoint) {
                showMapPointMenu(
                    screenOffset,
                    onDismissPopup,
                    onEditPoint,
                    onDeletePoint,
                )
            } else {
                // Built once each time this branch enters the composition. The list order is the
                // menu order.
                val pointTypes = remember {
                    mutableStateListOf(
                        C03MapPointEdit(R.string.set_workstation, R.mipmap.ic_map_point_work_station, PointType.PointCharging.pointType),
                        C03MapPointEdit(R.string.set_elevator_ride_point, R.mipmap.ic_map_point_elevator_take, PointType.PointElevator.pointType),
                        C03MapPointEdit(R.string.set_elevator_waiting_point, R.mipmap.ic_map_point_elevator_waiting, PointType.PointElevatorDoor.pointType),
                        C03MapPointEdit(R.string.set_refer_point, R.mipmap.ic_map_point_location, PointType.PointRoom.pointType)
                    )
                }
                // Selecting an entry forwards only its point type, with null as the second
                // argument. The row index is ignored.
                showItemPopup(
                    width = 200,
                    offset = Offset(screenOffset.x, screenOffset.y),
                    list = pointTypes,
                    itemView = { item -> LabelRow(item.iconRes, context.getString(item.des)) },
                    dismissPop = onDismissPopup,
                    onItemClick = { _, item -> onSelectPointType(item.pointType, null) },
                )
            }
        }
    }

    // Both actions close the picker first, so it never stays open together with task settings or a
    // started task.
    StartCleanDialog(
        dialog = showStartCleanDialog,
        onModeClick = { index ->
            showStartCleanDialog.value = false
            onStartClean(index)
        },
        onClick = {
            showStartCleanDialog.value = false
            showTaskSetting.value = true
        },
    )

    // Cancel only hides the screen. Save hides it and then hands the edited parameters to
    // putParam.
    if (showTaskSetting.value) {
        MoreTaskSettingsScreen(
            onBack = { showTaskSetting.value = false },
            onChange = {
                showTaskSetting.value = false
                putParam(it)
            },
        )
    }
}

/**
 * Fixed line, zone clean and forbidden zone shortcuts, stacked top to bottom with 16 dp gaps.
 */
@Composable
fun ButtonColumn(
    modifier: Modifier = Modifier,
    onFixedLineClick: () -> Unit = {},
    onZoneCleanClick: () -> Unit = {},
    onForbiddenZoneClick: () -> Unit = {},
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        HomeMergeItem(
            iconRes = R.drawable.ic_fixed_line,
            label = stringResource(R.string.fixed_line),
            onClick = { onFixedLineClick() },
        )
        Spacer(
            modifier = Modifier.height(16.dp),
        )
        HomeMergeItem(
            iconRes = R.drawable.icon_zone_clean,
            label = stringResource(R.string.district_cleaning),
            onClick = { onZoneCleanClick() },
        )
        Spacer(
            modifier = Modifier.height(16.dp),
        )
        HomeMergeItem(
            iconRes = R.drawable.ic_forbidden_zone,
            label = stringResource(R.string.forbidden_edit),
            onClick = { onForbiddenZoneClick() },
        )
    }
}

@Composable
fun FloorButton(
    modifier: Modifier = Modifier,
    onFloorClick: () -> Unit = {},
) {
    HomeMergeItem(
        modifier = modifier,
        iconRes = R.drawable.ic_select_floor,
        label = stringResource(R.string.floor),
        onClick = { onFloorClick() },
    )
}

/**
 * Three equal slots: more functions, start or pause, and the work station.
 */
@Composable
fun ActionRow(
    modifier: Modifier = Modifier,
    clickCleanSettingMore: () -> Unit,
    onMoreClick: () -> Unit = {},
    onWorkStationClick: () -> Unit = {},
    workStationEnabled: Boolean = true,
    isBusy: Boolean = false,
    isOnline: Boolean = false,
    isWorking: Boolean = false,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(74.dp)
            .background(colorResource(R.color.white)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Row(
            modifier
                .height(74.dp)
                .background(colorResource(R.color.white))
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Each slot takes weight 1, so the three controls split the row width evenly.
            SelectableIconButton(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f),
                iconRes = R.drawable.ic_more,
                label = stringResource(R.string.more_function),
                onClick = { onMoreClick() },
            )
            // A pause icon shows while working and a start icon otherwise, matching what a tap
            // will do.
            val backRes: Int = if (isWorking) {
                R.drawable.is_s6_taak_pause
            } else {
                R.drawable.ic_s6_task_start
            }

            // Starting at 1 lets the first tap through, since any real clock reading is far past
            // 1001. Only accepted taps move the window. For example, after a tap accepted at 5000
            // ms, a tap at 5800 is dropped and one at 6000 is accepted.
            var lastClickTime by remember { mutableLongStateOf(1L) }
            Image(
                painter = painterResource(backRes),
                contentDescription = "",
                modifier = Modifier
                    .weight(1f)
                    .padding(top = 13.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = true,
                        onClick = {
                            // Ignore clicks within one second of the last accepted one
                            val currentTimeMillis = System.currentTimeMillis()
                            if (currentTimeMillis - 1000 >= lastClickTime) {
                                clickCleanSettingMore()
                                lastClickTime = currentTimeMillis
                            }
                        },
                    )
            )

            // Enabled only when a work station exists and the device is online. It is shown as
            // selected while recharging.
            SelectableIconButton(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f),
                iconRes = R.drawable.ic_work_station,
                label = stringResource(if (isBusy) R.string.cancel else R.string.return_to_charging),
                onClick = onWorkStationClick,
                selected = isBusy,
                enabled = workStationEnabled && isOnline,
            )
        }
    }
}
