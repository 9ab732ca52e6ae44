/*
 * Builds the screen for adding points to a map. Taps on the map image go to the view model, which
 * returns the tapped point and the popup state through uiState. The popup's actions then either
 * call the model directly or open one of two local dialogs. Each dialog's remembered state holds
 * both its visibility and the data that its confirm step needs. A top-bar button switches the
 * adjacency mode, and while that mode is on, a bottom bar for choosing the link type is shown.
 */
package com.galvidor.c103.map

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.galvidor.base.R
import com.galvidor.bean.AddNearType
import com.galvidor.bean.Coordinate
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.MapPointBean
import com.galvidor.bean.PointType
import com.galvidor.bean.SeatType
import com.galvidor.componts.CommonScaffold
import com.galvidor.componts.CommonTopBar
import com.galvidor.componts.DebouncedTextButton
import com.galvidor.componts.EditToolButton
import com.galvidor.componts.IndicatorTextField
import com.galvidor.componts.MyButton
import com.galvidor.componts.RemoteImage
import com.galvidor.componts.hintText
import com.galvidor.componts.TitleText
import com.galvidor.componts.pageBackground
import com.galvidor.dialog.InputDialog
import com.galvidor.navigation.AppNavigator
import com.galvidor.utils.ToastUtils
import com.galvidor.view.DrawC103MapPointWithLine
import com.galvidor.view.DrawMapPointSelected
import com.galvidor.view.drawEquipPosition

@Composable
fun AddMapStationScreen(
    model: C103AddMapStationViewModel = hiltViewModel(),
) {
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // first is whether the adjacent-site dialog is visible, and second is true for adding an
    // adjacent pair or false for deleting one. The two popup callbacks set (true, true) and (true,
    // false).
    val inputIdsDialog = remember { mutableStateOf(Pair(false, false)) }
    // Holds (visible, pointType, seatType) for the name dialog, so that onConfirm can add the
    // point with the type and seat chosen earlier. Dismissing the dialog resets it to (false, 0,
    // 0).
    val inputPointInfoDialog = remember { mutableStateOf(Triple(false, 0, 0)) }
    val isLoading = uiState.loading

    CommonScaffold(
        topBar = {
            CommonTopBar(
                onBack = { AppNavigator.popBackStack() },
                title = stringResource(R.string.add_map_point),
                actions = {
                    MyButton(
                        onClick = { model.toggleLostLocation() },
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color.Transparent,
                            contentColor = colorResource(id = R.color.FFFF8730)
                        ),
                    ) {
                        // The label shows cancel while isNearByAdd is set, and the
                        // connect-adjoining text otherwise. The click calls toggleLostLocation in
                        // both cases.
                        Text(
                            text = if (uiState.isNearByAdd) stringResource(R.string.cancel)
                            else stringResource(R.string.connecting_adjoiningPoints),
                            fontSize = 16.sp
                        )
                    }
                },
            )
        },
        content = {
            //放置页面的内容
            Box(
                Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // linePointProvider is passed as the selected-point pair. Each tap is forwarded
                // with its offset and the map layer's layout coordinates, so the model can resolve
                // it against the drawn points.
                MapContent(
                    uiState.mapPointList,
                    uiState.mapItem.url,
                    uiState.mapConfigFile,
                    uiState.position,
                    uiState.locationStatus,
                    uiState.homeEquipmentBean.productModel,
                    uiState.homeEquipmentBean.serial,
                    uiState.linePointProvider,
                    tapGestures = { offset, mapCoordinates ->
                        model.onTapGesture(offset, mapCoordinates)
                    }
                )

                // The link-type bar exists only in adjacency mode. It is aligned to the bottom of
                // the Box, drawn over the map.
                if (uiState.isNearByAdd) {
                    val modifier = Modifier.align(Alignment.BottomStart)
                    AddNearTypeSelector(
                        modifier,
                        uiState.addNearType,
                        {type -> model.setNearType(type)})
                }
                // The screenOffset null check in this same condition is what lets the !! below
                // hold.
                if (uiState.addPointData.showPopWindow && uiState.addPointData.screenOffset != null) {
                    PointPopup(
                        offset = uiState.addPointData.screenOffset!!,
                        popType = uiState.addPointData.popupEditType,
                        deviceType = uiState.homeEquipmentBean.deviceType,
                        onModifySite = { model.navigateToMapEdit() },
                        addPoint = { pointType, seatType ->
                            // Rooms and elevator doors need a name before the point is added
                            if (pointType != PointType.PointRoom.pointType && pointType != PointType.PointElevatorDoor.pointType) {
                                // Every other point type is added at once, with no name.
                                model.addMapPoint(pointType, seatType)
                            } else {
                                // Rooms and elevator doors open the name dialog instead, carrying
                                // their type and seat.
                                inputPointInfoDialog.value = Triple(true, pointType, seatType)
                            }
                        },
                        onDeleteSite = { model.deleteMapPoint() },
                        onAddAdjacent = { inputIdsDialog.value = Pair(true, true) },
                        onDeleteAdjacent = { inputIdsDialog.value = Pair(true, false) },
                        onDismiss = { model.resetAddPointData() },
                    )
                }

                // The same dialog serves both add and delete. The second flag picks the title here
                // and the model call in sure.
                if (inputIdsDialog.value.first) {
                    Dialog(onDismissRequest = {
                        inputIdsDialog.value = inputIdsDialog.value.copy(first = false)
                    }) {
                        InputAdjacentSitesDialog(
                            openDialog = inputIdsDialog.value.second,
                            cancel = {
                                inputIdsDialog.value = inputIdsDialog.value.copy(first = false)
                            },
                            sure = {
                                if (inputIdsDialog.value.second) {
                                    // sure runs after the dialog's own cancel has set first to
                                    // false. copy keeps second, so the add or delete choice is
                                    // still readable at this point.
                                    model.addNearPair(uiState.addPointData.mapPointItem.id.toString(), it, true)
                                } else {
                                    model.deleteNearPair(uiState.addPointData.mapPointItem.id.toString(), it)
                                }
                            }
                        )
                    }
                }
                // The title is chosen by point type first and then by seat type. For example, an
                // elevator door always gets the lift-ID title, while a room with SeatLobby gets
                // the hall-table title.
                if (inputPointInfoDialog.value.first) {
                    InputDialog(
                        onDismiss = {
                            inputPointInfoDialog.value = Triple(false, 0, 0)
                        },
                        title = if (inputPointInfoDialog.value.second == PointType.PointElevatorDoor.pointType)
                            stringResource(R.string.enter_liftID) // 电梯门口
                        else if (inputPointInfoDialog.value.third == SeatType.SeatPrivate.seatType) {
                            stringResource(R.string.enter_roomNum) // 包厢
                        } else if (inputPointInfoDialog.value.third == SeatType.SeatLobby.seatType) {
                            stringResource(R.string.enter_hallTableNum) // 大厅
                        } else {
                            stringResource(R.string.enter_restaurantOtherSites) // 其它
                        },
                        onConfirm =
                        {
                            if (it.length < 2) {
                                // Input shorter than 2 characters is rejected with a toast, and
                                // the dialog stays open because this return comes before it is
                                // hidden.
                                ToastUtils.show(R.string.input_limit)
                                return@InputDialog
                            }
                            if (inputPointInfoDialog.value.second == PointType.PointRoom.pointType && it.length > 16) {
                                // Only room names have an upper limit. For example, a 17-character
                                // room name is rejected while a 17-character lift ID passes. Once
                                // both checks pass, copy(first = false) hides the dialog but keeps
                                // the type and seat that addMapPoint reads next.
                                ToastUtils.show(R.string.enter_exceed)
                                return@InputDialog
                            }
                            inputPointInfoDialog.value = inputPointInfoDialog.value.copy(first = false)
                            model.addMapPoint(
                                inputPointInfoDialog.value.second,
                                inputPointInfoDialog.value.third,
                                it
                            )
                        },
                    )
                }
            }
        },
        isLoading = isLoading,
    )
}

/**
 * Shows a white card with a title, a hint, a text field and cancel/confirm buttons. openDialog
 * only chooses between the add and delete titles. Confirm rejects blank text with a toast.
 * Otherwise it calls cancel and then sure with the text exactly as typed, without trimming it.
 */
@Composable
fun InputAdjacentSitesDialog(
    openDialog: Boolean, // 弹出增加相邻站点
    cancel: () -> Unit,
    sure: (inputInfo: String) -> Unit,
) {
    // The typed text survives recomposition and configuration change. It starts empty each time
    // the dialog enters composition.
    val inputInfo = rememberSaveable { mutableStateOf("") }
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusRequester = remember { FocusRequester() } // 声明 FocusRequester
    val modifier = Modifier
        .background(Color.White, RoundedCornerShape(12.dp))
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        TitleText(
            modifier = Modifier
                .padding(top = 24.dp),
            text = stringResource(if (openDialog) R.string.set_adjacentSites else R.string.delete_adjacentPoints),
            fontWeight = FontWeight.W500
        )
        hintText(
            modifier = Modifier.padding(horizontal = 32.dp, vertical = 6.dp),
            text = stringResource(R.string.enter_adjacentSites_Title),
        )
        // Modifier order matters here. The first padding leaves a 16dp margin outside the border,
        // and the second padding insets the text 16dp inside the border and white background.
        IndicatorTextField(
            value = inputInfo.value,
            onValueChange = { inputInfo.value = it },
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .padding(horizontal = 16.dp)
                .border(1.dp, colorResource(id = R.color.FFF2F2F2), RoundedCornerShape(12.dp))
                .background(colorResource(id = R.color.white))
                .padding(horizontal = 16.dp)
                .clip(RoundedCornerShape(12))
                .focusRequester(focusRequester)
                .clipToBounds(),
            textStyle = TextStyle.Default.copy(
                color = colorResource(id = R.color.FF333333),
                fontSize = 16.sp
            ),
            placeholder = { Text(text = stringResource(R.string.enter_adjacentSites_Tip)) },
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
        )
        Spacer(modifier = Modifier.height(8.dp))
        HorizontalDivider(color = colorResource(id = R.color.FFF6F6F6))
        Row(
            verticalAlignment = Alignment.Top,
            modifier = Modifier.height(48.dp)
        ) {
            // Cancel just calls the caller's callback, which hides the dialog.
            DebouncedTextButton(
                modifier = Modifier.weight(1f),
                onClick = cancel
            ) {
                Text(text = stringResource(R.string.cancel))
            }
            VerticalDivider(color = colorResource(id = R.color.FFF6F6F6))
            // The blank check uses the trimmed text, so "   " is refused, but "  12 " passes and
            // reaches sure with its spaces. cancel runs before sure, so the dialog hides before
            // the model call is made.
            DebouncedTextButton(
                modifier = Modifier.weight(1f),
                onClick = {
                    if (inputInfo.value.trim().isBlank()) {
                        ToastUtils.show(R.string.enter_adjacentSites_Tip)
                        return@DebouncedTextButton
                    }
                    cancel()
                    sure(inputInfo.value)
                }
            ) {
                Text(text = stringResource(R.string.sure))
            }
        }
    }
}

/**
 * Shows a 70dp white bottom bar with three equal buttons. The first two report TwoWay and OneWay
 * and appear checked when they match selectedNearType. The third reports None. Each button only
 * calls onClick with its type; the caller decides what the selection changes.
 */
@Composable
private fun AddNearTypeSelector(
    modifier: Modifier = Modifier,
    selectedNearType: AddNearType = AddNearType.None,
    onClick: (AddNearType) -> Unit = {},
) {
    val addNearTypeModifier = modifier
        .background(colorResource(id = R.color.white))
        .fillMaxWidth()
        .height(70.dp)

    // Starts at 1 so that the first row click is always accepted.
    val clickedTime = remember {
        mutableLongStateOf(1L)
    }
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = addNearTypeModifier.clickable(interactionSource, null) {
            // Throttled click that only records the time of the last accepted click
            val nowTime = System.currentTimeMillis()
            // A click is recorded only when at least 1000 ms have passed since the last recorded
            // one. For example, clicks at 5000 and 5600 leave the value at 5000, because 5600 -
            // 1000 < 5000.
            if ((nowTime - 1000) >= clickedTime.longValue) {
                clickedTime.longValue = nowTime
            }
        },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each button gets weight 1f, so the three split the row width into thirds.
        val modifier = Modifier.weight(1f)
        EditToolButton(
            modifier = modifier,
            iconResId = R.drawable.ic_c103_add_nearby_double,
            desc = stringResource(id = R.string.twoWay_lines),
            isCheck = (selectedNearType == AddNearType.TwoWay),
            onClick = { onClick(AddNearType.TwoWay) }
        )
        val modifier2 = Modifier.weight(1f)
        EditToolButton(
            modifier = modifier2,
            iconResId = R.drawable.ic_c103_add_nearby_single,
            desc = stringResource(id = R.string.oneWay_line),
            isCheck = (selectedNearType == AddNearType.OneWay),
            onClick = { onClick(AddNearType.OneWay) }
        )
        val modifier3 = Modifier.weight(1f)
        EditToolButton(
            modifier = modifier3,
            iconResId = R.drawable.ic_exit_edit_map,
            desc = stringResource(id = R.string.exit_edit),
            onClick = { onClick(AddNearType.None) }
        )
    }
}

/**
 * Stacks four layers in one Box: the remote map image, the points with their connecting lines, the
 * overlay for the selected pair, and the device marker. All three drawing layers share one
 * centered modifier, so their coordinates line up, and each draws with mapConfigFile.scale.
 */
@Composable
private fun MapContent(
    mapPointList: List<MapPointBean>,
    mapUrl: String,
    mapConfigFile: MapConfigFile,
    coordinate: Coordinate?,
    statusCode: Int,
    productModel: String,
    currentSerial: String,
    mapPointSelected: Pair<MapPointBean?, MapPointBean?>,
    tapGestures: (Offset, LayoutCoordinates?) -> Unit,
) {
    Box(
        Modifier
            .fillMaxSize()
            .pageBackground()
    ) {
        // Keyed on mapConfigFile, so the centered size modifier is rebuilt only when the config
        // changes. Its height and width come from the config's display size in dp.
        val modifier = remember(mapConfigFile) {
            mutableStateOf(
                Modifier
                    .align(Alignment.Center)
                    .height(mapConfigFile.imageDisplayHeightDp().dp)
                    .width(mapConfigFile.imageDisplayWidthDp().dp)
            )
        }

        // The image fills the whole Box instead of using the config-sized modifier shared by the
        // layers.
        RemoteImage(
            url = mapUrl,
            modifier = Modifier.fillMaxSize(),
        )
        // Only this layer receives tapGestures, so taps are resolved against the points and lines
        // drawn here.
        DrawC103MapPointWithLine(
            modifier = modifier.value,
            mapPointList = mapPointList,
            currentSerial = currentSerial,
            scale = mapConfigFile.scale,
            tapGestures = tapGestures
        )
        // Draws the pair passed in as mapPointSelected on top of the points and lines.
        DrawMapPointSelected(
            modifier = modifier.value,
            mapPointSelected = mapPointSelected,
            scale = mapConfigFile.scale
        )
        // The device marker is drawn only while a position is known. Its look depends on the
        // status code and product model.
        if (coordinate != null) {
            drawEquipPosition(
                modifier = modifier.value,
                position = coordinate,
                scale = mapConfigFile.scale,
                status = statusCode,
                productionModel = productModel
            )
        }
    }
}
