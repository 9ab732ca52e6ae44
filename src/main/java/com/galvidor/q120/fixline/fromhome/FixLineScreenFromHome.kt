/*
 * Builds the home-task screen for choosing a fixed cleaning line. It collects FixedLineViewModel's
 * UI state and shows either a centred empty placeholder or a list of map-line cards above a 74dp
 * bottom bar. The bar picks a clean mode, opens task details or starts cleaning. A screen-level
 * flag swaps the whole scaffold for TaskMoreSettingScreen, and view-model calls carry user choices
 * back into the state that drives the next recomposition. Each clickable here ignores taps that
 * come within 1000 ms of the last accepted one.
 */
package com.galvidor.q120.fixline.fromhome

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.graphics.Shape
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.galvidor.base.R
import com.galvidor.bean.AppointmentBean
import com.galvidor.bean.MapLineBean
import com.galvidor.bean.TaskSettingDialogType
import com.galvidor.componts.ScreenScaffold
import com.galvidor.componts.StartCleanButton
import com.galvidor.componts.selectLine.lineItem
import com.galvidor.componts.ActionTitleBar
import com.galvidor.dialog.TaskSettingDialog
import com.galvidor.q120.fixline.NoFixedLineScreen
import com.galvidor.utils.dpToPx
import com.galvidor.utils.getStatusBarHeight
import com.galvidor.navigation.RouteNavigatorImpl
import q120.task.TaskMoreSettingScreen

/**
 * @description 首页-任务-选择线路
 **/
@Composable
internal fun FixLineScreen(
    model: FixedLineViewModel = hiltViewModel(),
) {
    // The State object itself is kept, not its value, so MapLineItem can read uiState.value during
    // its own composition; collection runs only while the lifecycle is at least STARTED.
    val uiState = model.uiState.collectAsStateWithLifecycle()

    // Held in remember, so the choice between the settings screen and the line list survives
    // recomposition but not leaving the composition.
    var showTaskSetting = remember { mutableStateOf(false) }
    // While true, the settings screen replaces the scaffold entirely; only onBack sets the flag
    // back, and onSubmit only forwards the new parameters to setTaskParam.
    if (showTaskSetting.value) {
        TaskMoreSettingScreen(uiState.value.q120Task,
            onBack = { showTaskSetting.value = false },
            onSubmit = { model.setTaskParam(it) })
    } else {
        ScreenScaffold(
            topBar = {
                ActionTitleBar(onClick = { RouteNavigatorImpl.navigateTo() }, title = stringResource(R.string.choose_line))
            },
            isLoading = uiState.value.isLoading
        ) {
                // The Box gives CleanModeBottomSetting a BoxScope, so the bottom bar can align
                // itself to the bottom edge on top of the list.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // For empty list
                    if (uiState.value.mapLineChanged.mapLineList.isEmpty() && uiState.value.isLoading.not()) {
                        // The placeholder appears only when the list is empty and loading has
                        // finished; an empty list during loading takes the else branch instead.
                        NoFixedLineScreen(modifier = Modifier.align(Alignment.Center), showAddButton = true) {
                            model.addFixedLine()
                        }
                    } else {
                        // The 74dp bottom padding matches the bottom bar's height, so the last
                        // card can scroll clear of the bar instead of ending underneath it.
                        LazyColumn(
                            contentPadding = PaddingValues(16.dp),
                            verticalArrangement = Arrangement.spacedBy(16.dp),
                            modifier = Modifier.padding(bottom = 74.dp)
                        ) {
                            // Read once per LazyColumn content pass, so the item count, the keys
                            // and the MapLineItem lookups all index the same list snapshot.
                            val mapLineList = uiState.value.mapLineChanged.mapLineList
                            // Keys must be unique within the list, because Compose rejects
                            // duplicate LazyColumn keys; keying by id keeps each card's item state
                            // with its line when lines move.
                            items(mapLineList.size, key = { mapLineList[it].id }) {
                                // The list position is passed as well as the list, because
                                // selection is reported to the view model by index.
                                MapLineItem(mapLineList, it, uiState, model)
                            }
                        }

                        // Both the label and the numeric mode come from the same q120Task, so the
                        // bar text and the dialog's preselected mode stay in step.
                        val cleanModeStr = uiState.value.q120Task.cleanModeStr
                        val cleanModeId = uiState.value.q120Task.statusCleanMode
                        CleanModeBottomSetting(cleanModeId, onCleanModeSelected = {
                            model.setCleanMode(it)
                        }, cleanMode = cleanModeStr, onDetailClick = {
                            showTaskSetting.value = true
                        }) {
                            // The trailing lambda fills the onStartClean parameter.
                            model.startClean()
                        }
                    }
                }
            }
    }
}

/**
 * Renders one line card. Selecting sends its list index to selectMapLine, and opening details
 * sends the MapLineBean itself to openLineDetail. The map image URL and display width are read
 * from the current UI state on every recomposition.
 */
@Composable
private fun MapLineItem(
    mapLineList: List<MapLineBean>,
    index: Int,
    uiState: State<FixedLineUiState>,
    model: FixedLineViewModel
) {
    val mapLine = mapLineList[index]
    // The points are already in pixels of the 160dp box (the view model scales the map config to
    // it), so the line is drawn at scale 1. A tap on the card picks or drops the line.
    lineItem(
        mapLineBean = mapLine,
        mapUrl = uiState.value.homeEquipmentBean.curMapUrl,
        mapWidth = uiState.value.mapConfigFile.imageDisplayWidthDp(),
        mapHeight = 1f,
        toFixedLineDetail = { model.openLineDetail(mapLine) },
        onClickSure = { model.selectMapLine(index) }
    )
}

/**
 * 底部清扫模式设置组件
 */
@Composable
fun BoxScope.CleanModeBottomSetting(
    statusCleanMode: Int = 1,
    onCleanModeSelected: (Int) -> Unit = {},
    cleanMode: String,
    onDetailClick: () -> Unit = {},
    onStartClean: () -> Unit = {}
) {
    // 清扫模式选择弹窗状态
    val showCleanModePopup = remember { mutableStateOf(false) }
    // A second name for the same MutableState object, not a copy; when the dialog writes to
    // showDialog, the flag read below changes too.
    val chooseCleanMode1 = showCleanModePopup

    // The 74dp bottom padding lifts the divider to the top edge of the 74dp bar, drawing a line
    // between the list and the bar.
    HorizontalDivider(
        modifier = Modifier
            .align(Alignment.BottomStart)
            .padding(bottom = 74.dp),
        color = colorResource(id = R.color.FFF2F2F2),
    )
    // 底部控制栏
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(74.dp)
            .align(Alignment.BottomStart)
            .background(
                color = colorResource(id = R.color.white)
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Debounce timestamp. A tap counts when now - 1000 >= last; e.g. after an accepted tap at
        // 5000, a tap at 5600 fails (4600 < 5000) and one at 6000 passes (5000 >= 5000). Starting
        // at 1 lets the first real tap through.
        var modeLastClickTime by remember {
            mutableLongStateOf(1L)
        }
        val modeInteractionSource = remember { MutableInteractionSource() }
        // 清扫模式选择器
        Row(
            modifier = Modifier
                .padding(start = 16.dp)
                .border(
                    1.dp,
                    colorResource(id = R.color.FFDEDEDE),
                    shape = RoundedCornerShape(6.dp)
                )
                .width(104.dp)
                .height(36.dp)
                .clickable(
                    interactionSource = modeInteractionSource,
                    indication = null,
                    enabled = true,
                    onClick = { // debounce click
                        val now = System.currentTimeMillis()
                        if (now - 1000 >= modeLastClickTime) {
                            // The timestamp is updated only for accepted taps, so rapid repeated
                            // taps never push the 1000 ms window forward.
                            showCleanModePopup.value = true
                            modeLastClickTime = now
                        }
                    }
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The 10dp lead spacer and 8dp gap inset the label and arrow inside the 104dp bordered
            // box.
            Spacer(modifier = Modifier.width(10.dp))
            Text(
                text = cleanMode, modifier = Modifier.wrapContentSize(),
                color = colorResource(id = R.color.FF333333)
            )
            Spacer(modifier = Modifier.width(8.dp))
            Image(painterResource(R.drawable.ic_footer_more), "")
        }
        Spacer(modifier = Modifier.width(10.dp))
        // Separate from the mode selector's timestamp, so a tap on one control never blocks the
        // other.
        var detailLastClickTime by remember {
            mutableLongStateOf(1L)
        }
        val detailInteractionSource = remember { MutableInteractionSource() }
        // 详情按钮
        Text(
            text = stringResource(R.string.detail),
            modifier = Modifier
                .width(60.dp)
                .height(36.dp)
                .clickable(
                    interactionSource = detailInteractionSource,
                    indication = null,
                    enabled = true,
                    onClick = { // debounce click
                        val now = System.currentTimeMillis()
                        if (now - 1000 >= detailLastClickTime) {
                            // Only the callback runs here; the parent decides what happens, which
                            // in FixLineScreen is swapping to the settings screen.
                            onDetailClick()
                            detailLastClickTime = now
                        }
                    }
                )
                .border(
                    1.dp,
                    colorResource(id = R.color.FFFF8730),
                    shape = RoundedCornerShape(6.dp)
                )
                .wrapContentSize(),
            color = colorResource(id = R.color.FFFF8730),
            fontSize = 13.sp
        )

        // The start-clean button has no debounce of its own here; repeat protection, if any, sits
        // in StartCleanButton or in the view model's startClean.
        Spacer(modifier = Modifier.width(16.dp))
        // 开始清扫按钮
        StartCleanButton(onClick = onStartClean)
    }

    // The dialog is composed only while the flag is true. It gets the current mode through
    // AppointmentBean so it can mark it, and after a pick it closes itself before reporting the
    // mode.
    if (chooseCleanMode1.value) {
        TaskSettingDialog(
            showDialog = chooseCleanMode1,
            type = TaskSettingDialogType.CleanMode,
            appointBean = AppointmentBean(
                statusCleanmode = statusCleanMode
            ),
            onChecked = { mode ->
                chooseCleanMode1.value = false
                onCleanModeSelected(mode)
            }
        )
    }
}

/**
 * 清扫模式选择弹窗
 */
@Composable
private fun CleanModePopup(
    onDismiss: () -> Unit = {},
    statusCleanMode: Int = 1,
    onSelect: (Int) -> Unit = {}
) {
    // Computes pixel offsets for a Popup anchored at BottomStart: shifted 16dp right and raised
    // above the 74dp bottom bar.
    val context = LocalContext.current
    val offsetX = context.dpToPx(16f).toInt()
    // 底部preview高度
    val bottomPreviewHeight = context.dpToPx(74f).toInt()
    // Both terms are negative to move the popup upward. For example, if dpToPx(74f) yields 222 and
    // the status bar is 72px, offsetY is -294.
    val offsetY = -bottomPreviewHeight - context.getStatusBarHeight()

    // onDismissRequest fires on an outside tap or back press; closing the popup is left to the
    // caller's onDismiss.
    Popup(
        alignment = Alignment.BottomStart,
        offset = IntOffset(offsetX, offsetY),
        onDismissRequest = onDismiss
    ) {
        // 弹窗内容
        Column(
            modifier = Modifier
                .width(104.dp)
                .shadow(
                    elevation = 8.dp,
                    shape = RoundedCornerShape(12.dp),
                    clip = false,
                    ambientColor = Color.Gray,
                    spotColor = Color.Gray,
                )
                .background(
                    colorResource(id = R.color.white),
                    shape = RoundedCornerShape(12.dp)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // 清扫模式选项
            SelectableChip(stringResource(R.string.clean_mode_only_sweep), statusCleanMode == 1, true, false) {
                // The chips map fixed codes 1 to 4 to the four mode strings, and statusCleanMode
                // == n decides which chip is highlighted; any other value highlights none.
                onSelect(1)
            }
            // The middle chips pass false for both flags, so chipShape gives them square corners
            // and the four chips form one continuous column.
            SelectableChip(stringResource(R.string.clean_mode_only_suck), statusCleanMode == 2, false, false) {
                onSelect(2)
            }
            SelectableChip(stringResource(R.string.clean_mode_wash_floor), statusCleanMode == 3, false, false) {
                onSelect(3)
            }
            // Only the last chip passes isBottom, which rounds its lower corners to match the
            // column's 12dp rounded background.
            SelectableChip(stringResource(R.string.clean_mode_strong_clean), statusCleanMode == 4, false, true) {
                onSelect(4)
            }
        }
    }
}

/**
 * Renders one option row as text. Selected rows get a tinted background and accent text colour,
 * and unselected rows a transparent background. Taps are debounced with the same 1000 ms rule as
 * the bottom bar.
 */
@Composable
private fun SelectableChip(
    text: String,
    selected: Boolean = false,
    isTop: Boolean = false,
    isBottom: Boolean = false,
    onClick: () -> Unit = {}
) {
    // Remembered per chip, so each chip keeps its own interaction source and debounce timestamp
    // across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    var lastClickTime by remember {
        mutableLongStateOf(1L)
    }
    Text(
        text = text,
        modifier = Modifier
            .then(
                if (selected) {
                    // The two branches differ only in background colour. Because padding is
                    // applied after background, the tint fills the whole row and only the text is
                    // inset by 10dp.
                    Modifier.fillMaxWidth()
                        .height(36.dp)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            enabled = true,
                            onClick = { // debounce click
                                val now = System.currentTimeMillis()
                                if (now - 1000 >= lastClickTime) {
                                    onClick()
                                    lastClickTime = now
                                }
                            }
                        )
                        .background(color = colorResource(id = R.color.FFFFEDE0), chipShape(isTop, isBottom))
                } else {
                    // With a transparent background, the chip's corner shape from chipShape has no
                    // visible effect on an unselected row.
                    Modifier.fillMaxWidth()
                        .height(36.dp)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            enabled = true,
                            onClick = { // debounce click
                                val now = System.currentTimeMillis()
                                if (now - 1000 >= lastClickTime) {
                                    onClick()
                                    lastClickTime = now
                                }
                            }
                        )
                        .background(color = Color.Transparent, chipShape(isTop, isBottom))
                }
            )
            .padding(start = 10.dp)
            .wrapContentHeight(),
        color = if (selected) colorResource(id = R.color.FFFF8730) else colorResource(
            id = R.color.FF333333
        ),
        fontSize = 16.sp,
    )
}

/**
 * isTop is checked first, so a chip flagged both top and bottom gets only top rounding, and a chip
 * with neither flag gets a plain rectangle.
 */
private fun chipShape(isTop: Boolean = false, isBottom: Boolean = false): Shape {
    if (isTop) {
        return RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
    } else if (isBottom) {
        return RoundedCornerShape(bottomStart = 12.dp, bottomEnd = 12.dp)
    } else {
        return RectangleShape
    }
}
