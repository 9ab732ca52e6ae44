/*
 * Builds the appointment editing screen: a zoomable map with drawn overlays, and a bottom card
 * with start time, repeat and clean-count rows that open a setting dialog. Rendering comes from
 * the uiState of AppointEditViewModelS6, and user actions go back to view-model methods such as
 * onMapZoom, onMapClick, onRegionsChanged and onAppointmentChange instead of changing state here.
 * The card and the dialog share two local states, a visibility flag and a dialog type, and each
 * row click sets both together. Map overlays are drawn only after the remote map image reports a
 * successful load.
 */
package com.galvidor.s6.appoint

import android.graphics.Region
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvidor.bean.AppointmentBean
import com.galvidor.bean.EditBoxBean
import com.galvidor.bean.TaskSettingDialogType
import com.galvidor.base.R
import com.galvidor.componts.ActionTitleBar
import com.galvidor.componts.DebouncedButton
import com.galvidor.componts.DebouncedTextButton
import com.galvidor.componts.HomeMergeItem
import com.galvidor.componts.MapDeletedPlaceholder
import com.galvidor.componts.RemoteImage
import com.galvidor.componts.ScreenScaffold
import com.galvidor.componts.click
import com.galvidor.componts.divider
import com.galvidor.componts.zoomGesture
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.utils.dpToPx
import com.galvidor.view.DrawArea
import com.galvidor.view.DrawCleanBox
import com.galvidor.view.DrawMapPoints
import com.galvidor.view.drawMapLines
import com.galvidor.view.drawVirtualWall
import com.galvidor.view.rampView
import wheel.AppointmentDialog

@Composable
fun AppointEditScreen(viewModel: AppointEditViewModelS6 = hiltViewModel()) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Three states: null means RemoteImage has not reported yet, so nothing is drawn over the map;
    // true draws the overlays; false shows the deleted-map placeholder.
    var loadMapSuccess by remember { mutableStateOf<Boolean?>(null) }
    // AppointmentDialog receives this holder itself rather than its current Boolean, while the
    // card callbacks set it to true.
    val showSettingDialog = remember { mutableStateOf(false) }
    // Starts as CleanMode until a row click sets another type; the dialog reads only the current
    // value.
    val settingDialogType = remember { mutableStateOf(TaskSettingDialogType.CleanMode) }
    // Context and configuration are read here so the district-cleaning click can turn the screen
    // centre from dp into pixels.
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    ScreenScaffold(
        isLoading = uiState.isLoading,
        topBar = {
            ActionTitleBar(
                title = stringResource(
                    if (uiState.isAdd) {
                        // The title depends on uiState.isAdd: the add-task string when creating
                        // and the edit-task string otherwise.
                        R.string.add_new_appoint_task
                    } else {
                        R.string.edit_appoint_task
                    }
                ),
                onClick = {
                    RouteNavigatorImpl.navigateTo()
                },
                content = {
                    DebouncedButton(
                        onClick = {
                            viewModel.onSave()
                        },
                        colors = ButtonDefaults.buttonColors(
                            containerColor = colorResource(R.color.white),
                            contentColor = colorResource(R.color.FFFF8730)
                        )
                    ) {
                        Text(
                            stringResource(R.string.save),
                            fontSize = 14.sp,
                            fontWeight = FontWeight(500),
                            modifier = Modifier.padding(horizontal = 4.dp),
                            color = colorResource(R.color.FFFF8730),
                            maxLines = 1
                        )
                    }
                }
            )
        }
    ) { _ ->
        Box(modifier = Modifier.fillMaxSize()) {
            // Only zoomChange is forwarded and the other two gesture values are ignored, so the
            // view model holds the zoom and it comes back through mapConfigFile.scale.
            Box(modifier = Modifier
                .fillMaxSize()
                .zoomGesture { zoomChange, _, _ ->
                    viewModel.onMapZoom(zoomChange)
                }) {
                // TopStart alignment keeps the image origin at the Box's top-left corner, where
                // the overlays below are also laid out.
                RemoteImage(
                    uiState.mapUrl, modifier = Modifier.fillMaxSize(),
                    onStateChanged = {
                        loadMapSuccess = it
                    },
                    alignment = Alignment.TopStart
                )
                // While the load result is still null, this block emits nothing.
                loadMapSuccess?.let {
                    if (it) {
                        // The overlays are sized from the map config's display width and height in
                        // dp, so their coordinates share the image's box.
                        AppointMap(
                            modifier = Modifier
                                .width(uiState.mapConfigFile.imageDisplayWidthDp().dp)
                                .height(uiState.mapConfigFile.imageDisplayHeightDp().dp),
                            uiState,
                            addRegions = { listRegion, coordinates ->
                                viewModel.onRegionsChanged(listRegion, coordinates)
                            },
                            clickArea = {
                                viewModel.onMapClick(it)
                            }, onDistanceChange = {
                                viewModel.updateDistance(it)
                            },
                            onEditBoxChange = {
                                viewModel.onEditBoxChange(it)
                            }
                        )
                    } else {
                        // A false load result replaces the whole map and its overlays with the
                        // placeholder.
                        MapDeletedPlaceholder(
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
            }
            // The offset sent to onInitOffset is the screen centre: on a 360 by 640 dp screen this
            // is 180 and 320 dp, each converted with dpToPx.
            CleanDistrictIcon(onClick = {
                viewModel.onInitOffset(
                    Offset(
                        context.dpToPx(
                            configuration.screenWidthDp / 2f
                        ),
                        context.dpToPx(
                            configuration.screenHeightDp / 2f
                        )
                    )
                )
            })

            // Drawn after the map in the same Box, so the card sits on top of the map at the
            // bottom-left.
            AppointItemCard(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(bottom = 10.dp),
                bean = uiState.appointBean,
                isAddAppoint = uiState.isAdd,
                onTimeClick = {
                    showSettingDialog.value = true
                    settingDialogType.value = TaskSettingDialogType.Time
                },
                onCleanTimesClick = {
                    showSettingDialog.value = true
                    settingDialogType.value = TaskSettingDialogType.CleanTimes
                },
                onWeekClick = {
                    showSettingDialog.value = true
                    settingDialogType.value = TaskSettingDialogType.Week
                },
                onDeleteClick = {
                    viewModel.onDelete()
                },
            ) {
                // Same pairing as the row callbacks: the flag and the type are set together so the
                // dialog opens on the requested setting.
                showSettingDialog.value = true
                settingDialogType.value = it
            }

            // Edits made in the dialog go to onAppointmentChange, and the card shows them only
            // once the view model publishes a new appointBean.
            AppointmentDialog(
                showDialog = showSettingDialog,
                appointBean = uiState.appointBean,
                dialogType = settingDialogType.value,
                function = {
                    viewModel.onAppointmentChange(it)
                }
            )
        }
    }
}

/**
 * 区域清扫的点击
 */
@Composable
fun BoxScope.CleanDistrictIcon(
    onClick: () -> Unit = {}
) {
    // The BoxScope receiver lets this item align to the top-end of the enclosing Box, so it can
    // only be called inside a Box.
    HomeMergeItem(modifier = Modifier
        .align(Alignment.TopEnd)
        .padding(top = 24.dp, end = 16.dp),
        iconRes = R.drawable.icon_zone_clean,
        label = stringResource(R.string.district_cleaning),
        onClick = { onClick() }
    )
}

/**
 * Shows the three setting rows in a white rounded block and, only when editing an existing task, a
 * delete button below it; the row callbacks are passed straight through to AppointDetailsSection.
 */
@Composable
fun AppointItemCard(
    modifier: Modifier = Modifier, // 外部修饰符（可选）
    bean: AppointmentBean,
    isAddAppoint: Boolean = false,
    onTimeClick: () -> Unit = {},
    onCleanTimesClick: () -> Unit = {},
    onWeekClick: () -> Unit = {},
    onDeleteClick: () -> Unit = {},
    onTypeChange: (TaskSettingDialogType) -> Unit = {}
) {
    // 外层列容器
    Column(modifier = modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp)
        .click(onClick = { }), // 整体卡片点击（可选）
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        // The inner Column draws the white background with 12dp corners behind the rows only, not
        // behind the delete button.
        Column(modifier = Modifier
            .background(colorResource(R.color.white), shape = RoundedCornerShape(12.dp))) {
            AppointDetailsSection(
                bean.timeDisplay,
                bean.weeksDisplay,
                bean.clearNumDisplay,
                onTimeClick,
                onCleanTimesClick,
                onWeekClick
            )
        }
        // 编辑已有任务时显示删除按钮
        if (!isAddAppoint) {
            Spacer(modifier = Modifier.height(16.dp))
            // A debounced button is used here, matching the save button in the top bar.
            DebouncedTextButton(
                onClick = { onDeleteClick() },
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(R.color.white),
                    contentColor = colorResource(R.color.FFFF8730)
                ),
                modifier = Modifier
                    .height(48.dp)
                    .fillMaxWidth(),
                shape = RoundedCornerShape(12.dp)
            ) {
                Text(
                    stringResource(R.string.delete_appoint_task),
                    color = colorResource(R.color.FFFF8730),
                    fontWeight = FontWeight(500),
                    fontSize = 14.sp,
                    modifier = Modifier.padding(horizontal = 4.dp),
                    textAlign = TextAlign.Center,  // 文字居中
                    maxLines = 1
                )
            }
        }

    }
}

/**
 * Emits the three rows and two dividers straight into the caller's layout without a container of
 * its own, so it relies on the caller's Column to stack them; the clean count is formatted into
 * the R.string.times resource, not shown raw.
 */
@Composable
fun AppointDetailsSection(
    time: String,
    weekString: String,
    cleanNumString: String,
    onTimeClick: () -> Unit = {},
    onCleanTimesClick: () -> Unit = {},
    onWeekClick: () -> Unit = {}
) {
    SettingItem(
        title = stringResource(R.string.start_time),
        value = time,
        onClick = { onTimeClick() }
    )
    // Dividers go only between rows, giving two for three rows.
    divider()
    SettingItem(
        title = stringResource(R.string.repeat),
        value = weekString,
        onClick = { onWeekClick() }
    )
    divider()
    SettingItem(
        title = stringResource(R.string.clean_times),
        value = stringResource(R.string.times, cleanNumString),
        onClick = { onCleanTimesClick() }
    )
}

// 单项：标题(左) + 实时值(右) + 箭头(右) + 点击事件
@Composable
fun SettingItem(
    modifier: Modifier = Modifier, // 外部修饰符
    title: String = "", // 左侧标题
    value: String = "--", // 右侧实时值
    onClick: () -> Unit = {} // 点击回调
) {
    // The row always fills the width and handles the click itself; the caller's modifier goes to
    // the title, value and arrow instead of the row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .click { onClick() },
        // 左右布局：标题靠左，值+箭头靠右
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 左侧标题
        Text(
            text = title,
            modifier = modifier,
            color = colorResource(R.color.FF333333),
            fontSize = 16.sp,
        )
        // The weighted spacer takes all free width, which pushes the value and arrow to the right
        // end whatever the title's length.
        Spacer(modifier = Modifier.weight(1f))
        // 右侧内容区：值 + 箭头（左右布局）
        Text(
            text = value,
            modifier = modifier
                .padding(end = 16.dp),
            color = colorResource(R.color.FF666666),
            fontSize = 13.sp,
        )
        // 箭头
        Image(
            painter = painterResource(R.drawable.ic_arrow_to),
            contentDescription = "",
            modifier = modifier.size(8.dp)
        )
    }
}

/**
 * Draws six overlays with the same modifier and no container, so they stack at the same size
 * inside the caller's Box. DrawArea and drawMapLines get the raw config scale, while points,
 * virtual wall, ramp and clean boxes get scaleState, which is at least 1: with a scale of 0.5,
 * areas and lines are drawn at 0.5 and the rest at 1.
 */
@Composable
fun AppointMap(
    modifier: Modifier = Modifier,
    uiState: AppointEditUiState,
    addRegions: (List<Region>, LayoutCoordinates) -> Unit,
    clickArea: (Offset) -> Unit,
    onDistanceChange: (Long) -> Unit = {},
    onEditBoxChange: (EditBoxBean) -> Unit = {}
) {
    // Keyed on the config scale, so the state is rebuilt whenever that scale changes; the clamp
    // turns 0.8 into 1.0 and leaves 2.5 as it is.
    val scaleState = remember(uiState.mapConfigFile.scale) {
        mutableFloatStateOf(
            uiState.mapConfigFile.scale.coerceAtLeast(1f)
        )
    }
    // 绘制地图
    DrawArea(
        modifier = modifier,
        uiState.areaDataFlow.areaInfoList,
        scale = uiState.mapConfigFile.scale,
        onRegions = { regions, coordinates -> coordinates?.let { addRegions(regions, it) } }
    ) { offset, coordinates ->
        clickArea(offset)
    }

    // Points use the clamped scale, unlike the area layer drawn just before.
    DrawMapPoints(
        modifier = modifier,
        mapPointList = uiState.mapPointList,
        scale = scaleState.floatValue
    )

    // Lines use the raw scale, like the area layer.
    drawMapLines(
        modifier = modifier,
        mapLineList = uiState.lineList,
        scale = uiState.mapConfigFile.scale
    )
    drawVirtualWall(
        modifier = modifier,
        wallBean = uiState.virtualWall,
        scale = scaleState.floatValue
    )
    // The ramp gets the clamped scale through its width parameter.
    rampView(
        modifier = modifier,
        rampBean = uiState.rampInfo,
        width = scaleState.floatValue
    )
    // Clean-box changes take two paths: the Long from onTimeChange goes to updateDistance, and a
    // clicked EditBoxBean goes to onEditBoxChange.
    DrawCleanBox(
        modifier = modifier,
        scale = scaleState.floatValue,
        cleanBeanList = uiState.cleanEditFlow.editBoxList,
        onTimeChange = onDistanceChange,
        onBeanClick = onEditBoxChange
    )
}
