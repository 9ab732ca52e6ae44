/*
 * Shows the floor maps of a multi-floor task as a scrolling list, with a bottom action area whose
 * content depends on the task type (temporary run, adding an appointment, or editing one).
 * FloorListScreen reads the view model state and listens on the current back stack entry's saved
 * state for a "MultiFloor" result, which it passes to the view model. A local flag switches the
 * whole screen between the floor list and a full parameter editor. AppointmentScreen lays out the
 * title bar, the list of MapListItemCard and the bottom panel, and the panel height is reused as
 * the list's bottom padding. Several clickable elements drop repeat taps by comparing against a
 * remembered timestamp.
 */
package com.galvidor.q120.floor

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.galvidor.base.R
import com.galvidor.bean.AppointmentBean
import com.galvidor.bean.MapListItem
import com.galvidor.bean.MultiFloorTaskType
import com.galvidor.bean.Q120MultiFloor
import com.galvidor.bean.TaskSettingDialogType
import com.galvidor.bean.getQ120CleanModeStr
import com.galvidor.componts.ActionTitleBar
import com.galvidor.componts.DebouncedOutlinedButton
import com.galvidor.componts.DebouncedTextButton
import com.galvidor.componts.LoadingContainer
import com.galvidor.componts.TextLabelButton
import com.galvidor.componts.alignedBodyText
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.appoint2.MultiFloorAppointEdit
import com.galvidor.q120.fixline.fromhome.CleanModeBottomSetting
import com.galvidor.utils.ToastUtils
import kotlinx.coroutines.flow.StateFlow
import q120.task.TaskMoreSettingScreen
import wheel.AppointmentDialog

@Composable
fun FloorListScreen(navHostController: NavHostController, viewModel: FloorListViewModel = hiltViewModel()) {
    // Collection follows the lifecycle, so state updates pause while the screen is below STARTED.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    // Plain remember, not rememberSaveable, so after a configuration change the screen reopens on
    // the floor list, not on the parameter editor.
    val showTaskSetting = remember { mutableStateOf(false) }

    // 通过 SavedStateHandle 接收返回的楼层结果
    val result: StateFlow<Q120MultiFloor?>? = navHostController.currentBackStackEntry?.savedStateHandle?.getStateFlow<Q120MultiFloor?>(
        "MultiFloor", null
    )
    // Null when there is no current back stack entry; the effect below then does nothing.
    val resultState = result?.collectAsState()

    // Keyed on the received value, so the effect runs again only when the returned floor differs
    // by equality from the previous one, or when the effect re-enters composition.
    LaunchedEffect(key1 = resultState?.value) {
        resultState?.value?.let { viewModel.receiveSelectedCounter(it) }
    }

    // Back first closes the parameter editor; it leaves the screen through
    // RouteNavigatorImpl.navigateTo() only when the editor is not showing.
    val pressNavigationBack = {
        if (showTaskSetting.value) {
            showTaskSetting.value = false
        } else RouteNavigatorImpl.navigateTo()
    }
    // Covers the system back gesture; the title bar arrow calls navigateTo directly, but that bar
    // is only composed while the editor flag is false.
    BackHandler(onBack = pressNavigationBack)

    // The loading overlay wraps both branches, so it shows over the list and over the editor
    // alike.
    LoadingContainer(uiState.value.isLoading) {
        if (showTaskSetting.value) {
            // Both "more" and "detail" taps set the same flag; the task type chosen here decides
            // which editor opens.
            if (uiState.value.taskType == MultiFloorTaskType.Temporary) {// 临时任务：直接修改清扫参数
                TaskMoreSettingScreen(uiState.value.q120Task, onBack = { showTaskSetting.value = false },
                    onSubmit = { viewModel.setTaskParam(it) })
            } else {//预约任务更新参数则需要更新预约
                // onSure hides the editor first, then hands the edited appointment to
                // setAppointment; onBack discards it.
                MultiFloorAppointEdit(uiState.value.appointmentBean,
                    onBack = { showTaskSetting.value = false },
                    onSure = {
                        showTaskSetting.value = false; viewModel.setAppointment(
                        it
                    )
                    })
            }
        } else AppointmentScreen(
            appointmentBean = uiState.value.appointmentBean, taskType = uiState.value.taskType,
            mapList = uiState.value.mapListChanged.mapLineList,
            selectFloor = { viewModel.selectFloor(it) }, toDetail = { viewModel.navigateToMap(it) },
            statusCleanMode = uiState.value.q120Task.statusCleanMode,
            changeCleanMode = { viewModel.changeCleanMode(it) },
            cleanMode = uiState.value.q120Task.cleanModeStr,
            updateAppointParam = { viewModel.setAppointment(it) },
            showDetailScreen = { showTaskSetting.value = true },
            startClean = { viewModel.startClean() }, showAppointDetail = { showTaskSetting.value = true },
            uploadAppointTask = { viewModel.uploadAppointment() },
            deleteAppoint = { viewModel.deleteAppointment() },
        )
    }
}

@Composable
private fun AppointmentScreen(
    appointmentBean: AppointmentBean, taskType: MultiFloorTaskType, mapList: List<MapListItem>,
    selectFloor: (Int) -> Unit, toDetail: (MapListItem) -> Unit, statusCleanMode: Int,
    changeCleanMode: (Int) -> Unit, cleanMode: String, updateAppointParam: (AppointmentBean) -> Unit,
    showDetailScreen: () -> Unit, startClean: () -> Unit,
    showAppointDetail: () -> Unit, uploadAppointTask: () -> Unit,
    deleteAppoint: () -> Unit,
) {
    // 底部操作区高度：编辑预约时为138（含删除按钮），否则为74
    val bottomPaddingState = remember(taskType) {
        // Example: AppointEdit gives 138 dp, which is the 74 dp parameter row plus the 64 dp
        // delete box in BottomAppointEditSetting; AppointAdd and Temporary give 74 dp. The key
        // makes the value recompute if the task type changes.
        mutableIntStateOf(if (taskType == MultiFloorTaskType.AppointEdit) 138 else 74)
    }
    Box(modifier = Modifier
        .background(colorResource(id = R.color.F7F7F7))
        .fillMaxSize().navigationBarsPadding(), contentAlignment = Alignment.TopStart) {

        // The title bar's back arrow skips BackHandler and navigates away directly.
        ActionTitleBar(title = stringResource(id = R.string.floor),
            onClick = { RouteNavigatorImpl.navigateTo() }, content = {
                // 编辑和添加模式才有保存
                if (taskType == MultiFloorTaskType.AppointEdit || taskType == MultiFloorTaskType.AppointAdd) {
                    // Save uploads the whole appointment; the bottom-panel edits only update local
                    // state through setAppointment.
                    DebouncedTextButton(onClick = uploadAppointTask) {
                        Text(text = stringResource(id = R.string.save))
                    }
                }
            })
        // 底部留出操作区高度，避免列表被遮挡
        LazyColumn(modifier = Modifier
            .padding(top = 50.dp, bottom = bottomPaddingState.intValue.dp)
            .statusBarsPadding(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            // Keys are the map ids, so each mapid must be unique in the list, as LazyColumn
            // rejects duplicate keys. selectFloor receives the item's position in the current
            // list, not its id.
            itemsIndexed(mapList, key = { _, item -> item.mapid }) { index, item ->
                MapListItemCard(Modifier.fillMaxWidth(), item, onClick = { selectFloor.invoke(index) },
                    onElevatorClick = { toDetail.invoke(item) })
            }
        }
        // Temporary gets the clean-mode panel; AppointAdd gets the appointment panel without
        // Delete; every other type, including AppointEdit, gets it with Delete.
        when (taskType) {
            MultiFloorTaskType.Temporary -> {
                CleanModeBottomSetting(statusCleanMode, changeCleanMode,
                    cleanMode, showDetailScreen, startClean)
            }

            MultiFloorTaskType.AppointAdd -> {
                BottomAppointEditSetting(appointmentBean, bottomPaddingState.intValue,
                    hideDelete = true,
                    updateParam = updateAppointParam,
                    onDetail = showAppointDetail)
            }

            else -> {
                BottomAppointEditSetting(appointmentBean, bottomPaddingState.intValue,
                    hideDelete = false,
                    updateParam = updateAppointParam,
                    onDelete = deleteAppoint,
                    onDetail = showAppointDetail)
            }
        }
    }
}

@Composable
fun RowScope.TaskParamSettingWithBorderItem(
    weight: Float, textDes: String,
    iconRes: Int = com.galvidor.base.R.drawable.ic_footer_more_with_border, onClick: () -> Unit,
) {
    // Starting at 1 means the first tap always passes, since the current time minus 1 is far over
    // 1000 ms. A dropped tap does not move the timestamp, so a tap at 400 ms after an accepted one
    // is ignored and one at 1000 ms passes.
    val lastClickTime = remember { mutableLongStateOf(1L) }
    Row(modifier = Modifier
        .border(1.dp, colorResource(id = R.color.FFDEDEDE), RoundedCornerShape(6.dp))
        .height(36.dp, )
        .weight(weight)
        .clickable(indication = null, interactionSource = remember { MutableInteractionSource() }) {
            val lastTime = System.currentTimeMillis()
            val timePressed = lastTime - lastClickTime.longValue

            if (timePressed >= 1000) {
                onClick.invoke()
                lastClickTime.longValue = lastTime
            }
        }
        .padding(horizontal = 10.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(text = textDes,
            color = colorResource(id = R.color.FF333333), modifier = Modifier.wrapContentSize())
        Spacer(modifier = Modifier.weight(1f))
        // Empty contentDescription leaves the icon without a spoken label.
        Image(painter = painterResource(id = iconRes), contentDescription = "")
    }
}

@Composable
private fun BoxScope.BottomAppointEditSetting(
    appointmentBean: AppointmentBean, height: Int, hideDelete: Boolean = false, updateParam:
        (AppointmentBean) -> Unit, onDelete: () -> Unit = {}, onDetail: () -> Unit = {},
) {
    // One dialog serves both the clean-mode and the time button; the type below picks which editor
    // it shows.
    val showSettingDialog = remember { mutableStateOf(false) }
    val settingDialogType = remember { mutableStateOf(TaskSettingDialogType.CleanMode) }
    Column(modifier = Modifier
        .fillMaxWidth()
        .height(height.dp)
        .align(Alignment.BottomStart)
        .background(colorResource(id = R.color.white))
        .padding(horizontal = 16.dp, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        HorizontalDivider(color = colorResource(id = R.color.FFF2F2F2))
        Row(modifier = Modifier
            .fillMaxWidth()
            .height(74.dp),
            verticalAlignment = Alignment.CenterVertically) {
            // Weights 0.34, 0.28, 0.17 and the trailing 0.2 spacer share the width left after the
            // two 8 dp spacers in that ratio.
            TaskParamSettingWithBorderItem(0.34f, appointmentBean.statusCleanmode.getQ120CleanModeStr()) {
                // Both state writes happen in the same click, so the dialog appears already set to
                // the new type on the next recomposition.
                showSettingDialog.value = true
                settingDialogType.value = TaskSettingDialogType.CleanMode
            }
            Spacer(modifier = Modifier.width(8.dp))
            TaskParamSettingWithBorderItem(0.28f, appointmentBean.timeDisplay,
                com.galvidor.base.R.mipmap.ic_time_icon_with_border) {
                showSettingDialog.value = true
                settingDialogType.value = TaskSettingDialogType.Time
            }
            Spacer(modifier = Modifier.width(8.dp))
            // Each control keeps its own timestamp, so a tap on Detail is not blocked by a recent
            // tap on the clean-mode or time button.
            val lastClickTime = remember { mutableLongStateOf(1L) }
            Text(text = stringResource(id = com.galvidor.base.R.string.detail),
                modifier = Modifier
                    .height(36.dp)
                    .weight(0.17f)
                    // 详情按钮的防抖点击
                    .clickable(indication = null, interactionSource = remember {
                        MutableInteractionSource()
                    }) {
                        val lastTime = System.currentTimeMillis()
                        val timePressed = lastTime - lastClickTime.longValue

                        // Same 1000 ms window as TaskParamSettingWithBorderItem.
                        if (timePressed >= 1000) {
                            onDetail.invoke()
                            lastClickTime.longValue = lastTime
                        }
                    }
                    .border(1.dp,
                        colorResource(id = com.galvidor.base.R.color.FFFF8730),
                        RoundedCornerShape(6.dp))
                    .wrapContentSize(), color = colorResource(id = R.color.FFFF8730),
                fontSize = 13.sp)
            // The remaining 0.2 weight keeps the Detail button from stretching to the right edge.
            Spacer(modifier = Modifier.weight(0.2f))
        }
        // The 64 dp delete box is what makes the 138 dp panel height in AppointmentScreen.
        if (!hideDelete)
            Box(modifier = Modifier
                .fillMaxWidth()
                .height(64.dp), contentAlignment = Alignment.TopStart) {
                TextLabelButton(text = stringResource(R.string.delete),
                    backgroundColor = colorResource(id = R.color.FFF6F6F6),
                    textColor = colorResource(id = R.color.FFFF8730), onClick = onDelete)
            }
    }
    // Placed outside the Column, so it is not clipped by the panel height. It receives the
    // MutableState itself rather than its value, and edits go up through updateParam to
    // setAppointment.
    AppointmentDialog(showDialog = showSettingDialog,
        appointBean = appointmentBean,
        dialogType = settingDialogType.value, function = updateParam)
}

@Composable
private fun MapListItemCard(
    modifier: Modifier = Modifier, mapListItem: MapListItem, onClick: () -> Unit = {},
    onElevatorClick: () -> Unit = {},
) {
    // 该楼层是否有电梯，没有时卡片不可用
    val hasElevator = remember(mapListItem) { mutableStateOf(mapListItem.existElevator) }

    // 选中状态，随 isSelected 变化而重置
    val isSelected = rememberSaveable(mapListItem.isSelected) { mutableStateOf(mapListItem.isSelected) }

    // This card uses a 100 ms window, shorter than the 1000 ms used by the bottom panel buttons.
    val lastClickTime = remember { mutableLongStateOf(1L) }

    Column(modifier = modifier
        .fillMaxWidth()
        .background(colorResource(id = if (hasElevator.value) R.color.white else R.color.FFF2F2F2),
            shape = RoundedCornerShape(12.dp))
        .padding(16.dp)
        .clickable(indication = null, interactionSource = remember { MutableInteractionSource() }) {
            val lastTime = System.currentTimeMillis()
            val timePressed = lastTime - lastClickTime.longValue

            // Example: accepted tap at t=0, tap at 50 ms dropped, tap at 150 ms accepted. A floor
            // without an elevator shows a toast instead of selecting, and the timestamp still
            // moves.
            if (timePressed >= 100) {
                if (hasElevator.value)
                    onClick.invoke()
                else ToastUtils.showResourceToast(R.string.multi_floor_cannot_work)
                lastClickTime.longValue = lastTime
            }
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        Row(Modifier
            .fillMaxWidth()
            .alpha(if (!hasElevator.value) 0.5f else 1f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween) {
            Text(text = mapListItem.mapName, color = colorResource(id = R.color.FF333333),
                fontSize = 13.sp)
            // The badge shows the floor's selection order only when selected: a filled circle with
            // the number, otherwise an empty grey-outlined circle.
            Text(text = if (isSelected.value) mapListItem.selectedIndex.toString() else "",
                modifier = Modifier
                    .size(20.dp)
                    .background(
                        if (isSelected.value) colorResource(id = R.color.FFFF8730) else Color.Transparent,
                        shape = CircleShape)
                    .border(1.dp,
                        if (isSelected.value) Color.Transparent else colorResource(
                            id = R.color.FF999999), CircleShape)
                    .align(Alignment.CenterVertically),
                color = Color.White,
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp)
        }
        // Built from the caller's modifier rather than a fresh Modifier, so the card's
        // fillMaxWidth also applies to the image.
        AsyncImage(model = mapListItem.url, contentDescription = null, modifier = modifier
            .padding(vertical = 8.dp, horizontal = 0.dp)
            .height(160.dp)
            .alpha(if (!hasElevator.value) 0.5f else 1f)
            .align(Alignment.CenterHorizontally), contentScale = ContentScale.FillHeight)
        Row(modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.End),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween) {
            alignedBodyText(
                text = stringResource(id = R.string.current_floor) + "：" + mapListItem.floornum)
            // Details does nothing for a floor without an elevator, though the button still
            // appears enabled.
            DebouncedOutlinedButton(onClick = {
                if (hasElevator.value)
                    onElevatorClick.invoke()
            },
                border = BorderStroke(1.dp, colorResource(id = com.galvidor.base.R.color.FFDEDEDE)),
                colors = ButtonDefaults.buttonColors().copy(containerColor = Color.Transparent,
                    contentColor = Color.Black),
                shape = RoundedCornerShape(12.dp)) {
                Text(text = stringResource(id = com.galvidor.base.R.string.detail))
            }
        }
    }
}
