/*
 * Renders the screen for editing one X221 route on a map. The view model's UI state is collected
 * and fed into MapEditor and EditMapBottom. MapEditor stacks the map image, map points, the
 * draggable edit line, the stored path and the robot position, and EditMapBottom switches the edit
 * mode. Touches flow back as view-model calls: selecting, moving and deleting points, tapping
 * empty map spots, and choosing a mode. Saving goes straight to the model for an existing line,
 * while a new line first opens a name dialog whose confirmed text is passed to saveLine. The
 * name-dialog flag and the drag position live in remembered Compose state that small helper
 * functions read and write.
 */
package com.galvidor.c103.map.x221line

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvidor.base.R
import com.galvidor.bean.C03MapPointEdit
import com.galvidor.bean.Coordinate
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.MyPointF
import com.galvidor.bean.PointType
import com.galvidor.bean.X221LineEditType
import com.galvidor.bean.X221PointBean
import com.galvidor.bean.X221PopupEditType
import com.galvidor.componts.EditToolButton
import com.galvidor.componts.CommonButton
import com.galvidor.componts.CommonScaffold
import com.galvidor.componts.CommonTopBar
import com.galvidor.componts.RemoteImage
import com.galvidor.componts.pageBackground
import com.galvidor.dialog.InputDialog
import com.galvidor.dialog.PopupMenu
import com.galvidor.navigation.AppNavigator
import com.galvidor.utils.ToastUtils
import com.galvidor.utils.dp2px
import com.galvidor.view.DrawX221Points
import com.galvidor.view.drawDisinfectLines
import com.galvidor.view.drawEquipPosition
import com.galvidor.view.drawLinesInCanvas
import com.galvidor.view.drawTouchableLines

/**
 * Gets its view model from Hilt by default and collects uiState with lifecycle awareness.
 * showRouteNameInpupt is remembered across recompositions and handed to both the save button and
 * the content, so the dialog can be opened from the top bar.
 */
@Composable
fun X221LineDetailScreen(model: X221LineDetailModel = hiltViewModel()) {
    val uiInfo by model.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val showRouteNameInpupt = remember {
        mutableStateOf(false)
    }
    // isLoading follows uiInfo.loading, so the scaffold's loading display is driven only by the
    // view model.
    CommonScaffold(
        topBar = {
            CommonTopBar(
                onBack = { AppNavigator.navigateBack() },
                title = uiInfo.screenTitle,
                actions = {
                    CommonButton(
                        onClick = {
                            onDeleteLineClickInternal(model, uiInfo, showRouteNameInpupt)
                        },
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color.Transparent,
                            contentColor = colorResource(id = R.color.FFFF8730)
                        )
                    ) {
                        Text(text = stringResource(id = R.string.save))
                    }
                }
            )
        },
        content = {
            X221LineDetailContent(model, uiInfo, context, showRouteNameInpupt)
        },
        isLoading = uiInfo.loading
    )

}

/**
 * Handles the top bar's save button. A line being added has no name yet, so the name dialog is
 * opened and saving waits for its confirm. An existing line is saved at once with saveLine's
 * default arguments.
 */
private fun onDeleteLineClickInternal(
    model: X221LineDetailModel,
    uiInfo: X221LineDetailUiState,
    showRouteNameInpupt: MutableState<Boolean>
) {
    if (uiInfo.isAddLine) {
        updateBooleanState(showRouteNameInpupt, true)
    } else {
        model.saveLine()
    }
}

/**
 * Layers the map editor, bottom tool bar, optional popup menu and optional name dialog inside one
 * Box. Later children are drawn above earlier ones, so the popup and dialog sit over the map and
 * the bar.
 */
@Composable
private fun X221LineDetailContent(
    model: X221LineDetailModel,
    uiInfo: X221LineDetailUiState,
    context: Context,
    showRouteNameInpupt: MutableState<Boolean>
) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // origPointList falls back to an empty list when no disinfect line is loaded, so MapEditor
        // always gets a list. editLinePointList is passed as held in pointChange.
        MapEditor(
            mapUrl = uiInfo.mapUrl,
            mapConfigFile = uiInfo.mapConfig,
            coordinate = uiInfo.position,
            index = uiInfo.locationStatus,
            list = uiInfo.x221PointList,
            origPointList = (uiInfo.x221DisinfectLine?.pointScreenList ?: emptyList()),
            editLinePointList = (uiInfo.pointChange.pointInfoList),
            selectedIndex = {
                onPointDragHandler(model, it)
            },
            selectedPoint = uiInfo.selectedIndex,
            movePoint = { i, offset ->
                model.movePoint(i, offset)
            },
            onActionUp = {},
            otherPointClick = { offset, coordinates ->
                model.mapViewClick(offset, coordinates)
            },
        )
        EditMapBottom(editType = uiInfo.lineEditType, function = {
            onEditTypeChosen(model, it)
        })
        val popupEdit = uiInfo.popupEdit
        // The popup is drawn only when the view model flags it and also supplies a screenOffset.
        // With a null offset nothing appears, even if showPopWindow is true.
        if (popupEdit.showPopWindow) {
            popupEdit.screenOffset?.let {
                // The popup is shown 80dp above the touched point
                val popupOffset = remember(it) {
                    // Keyed on the touch point, so a new touch gives a new position while
                    // recompositions at the same point reuse it. For example, a touch at y 500 px
                    // on a device where 80 dp is 220 px puts the popup at y 280.
                    mutableStateOf(Offset(it.x, it.y - dp2px(context, 80f)))
                }
                // DeletePoint offers a single delete item; every other popup type falls to the
                // branch that offers point types to add.
                if (popupEdit.popupEditType == X221PopupEditType.DeletePoint) {
                    PopupMenu(
                        offset = popupOffset.value,
                        items = listOf(stringResource(id = R.string.delete)),
                        itemContent = { item -> Text(text = item) },
                        onDismiss = { model.closePopupEdit() },
                        onItemClick = { _: Int, _: String ->
                            model.deleteMapPoint()
                        })
                } else {
                    // Each entry pairs a label resource with a point type code, and that pointType
                    // is what addMapPoint receives when the item is tapped. The list is
                    // remembered, so it survives recompositions while this branch stays shown.
                    val mutableListOf = remember {
                        mutableStateListOf<C03MapPointEdit>(
                            C03MapPointEdit(
                                R.string.set_charging_station,
                                -1,
                                PointType.PointCharging.pointType
                            ),
                            C03MapPointEdit(
                                R.string.set_elevator_in_point,
                                -1,
                                PointType.PointElevator.pointType
                            ),
                            C03MapPointEdit(
                                R.string.set_elevator_out_point,
                                -1,
                                PointType.PointElevatorDoor.pointType
                            ),
                        )
                    }
                    PopupMenu(
                        offset = popupOffset.value,
                        items = mutableListOf,
                        itemContent = { item -> Text(text = stringResource(id = item.des)) },
                        onDismiss = {
                            model.closePopupEdit()
                        },
                        onItemClick = { _, item ->
                            model.addMapPoint(item.pointType)
                        })
                }
            }
        }
        // The name is checked before the dialog closes. Under 2 or over 32 characters only shows a
        // toast and leaves the dialog open. For example, a 1-character name is refused, while a
        // 7-character name closes the dialog and calls saveLine(true, name).
        if (getBooleanValue(showRouteNameInpupt)) {
            val string = stringResource(id = R.string.routeName_Title1)
            InputDialog(onDismiss = {
                updateBooleanState(showRouteNameInpupt, false)
            }, title = string, onConfirm = {
                when {
                    it.length < 2 -> {
                        ToastUtils.showToast(R.string.input_limit)
                    }

                    it.length > 32 -> {
                        ToastUtils.showToast(R.string.enter_exceed_32)
                    }

                    else -> {
                        updateBooleanState(showRouteNameInpupt, false)
                        model.saveLine(true, it)
                    }
                }
            })
        }
    }
}

/**
 * Forwards the pair chosen in the touchable line layer to the view model; MapEditor drops null
 * selections before this is reached.
 */
private fun onPointDragHandler(
    model: X221LineDetailModel,
    it: Pair<Int, Int>
) {
    model.updateSelectedIndex(it)
}

/**
 * Reports the move to the caller first, then stores the offset in currentPosition. A non-null
 * value there is what makes MapEditor draw the drawDisinfectLines overlay.
 */
private fun onPointDrag(
    movePoint: (Pair<Int, Int>, Offset) -> Unit,
    currentPosition: MutableState<Offset?>,
    i: Pair<Int, Int>,
    offset: Offset
) {
    movePoint(i, offset)
    setPressOffset(currentPosition, offset)
}

/**
 * Clearing currentPosition after onActionUp removes the drag overlay once the finger lifts.
 */
private fun onPointReleased(
    onActionUp: () -> Unit,
    currentPosition: MutableState<Offset?>
) {
    onActionUp()
    setPressOffset(currentPosition, null)
}

/**
 * Writes through setBooleanValue; the save button and the dialog's dismiss and confirm paths all
 * use it.
 */
private fun updateBooleanState(
    showPopupWindow: MutableState<Boolean>,
    boolean: Boolean
) {
    setBooleanValue(showPopupWindow, boolean)
}

/**
 * Stores the bitmap that RemoteImage delivers. Until this first runs, getMapBitmap returns null
 * and no drag overlay is drawn.
 */
private fun setMapBitmap(
    mapBitmap: MutableState<Bitmap?>,
    it: Bitmap
) {
    mapBitmap.value = it
}

private fun getMapBitmap(mapBitmap: MutableState<Bitmap?>): Bitmap? = mapBitmap.value

private fun getPressOffset(currentPosition: MutableState<Offset?>): Offset? = currentPosition.value

private fun setPressOffset(
    currentPosition: MutableState<Offset?>,
    setting: Offset?
) {
    currentPosition.value = setting
}

private fun setBooleanValue(
    showRouteNameInput: MutableState<Boolean>,
    boolean: Boolean
) {
    showRouteNameInput.value = boolean
}

private fun getBooleanValue(showRouteNameInpupt: MutableState<Boolean>) =
    showRouteNameInpupt.value

/**
 * Passes the tapped bottom-bar mode to the view model. The resulting state comes back as
 * uiInfo.lineEditType, which EditMapBottom compares with AddLine to mark that button.
 */
private fun onEditTypeChosen(
    model: X221LineDetailModel,
    it: X221LineEditType
) {
    model.changeLineEditType(it)
}

/**
 * Takes all map state as parameters and keeps only two values of its own: the bitmap delivered by
 * RemoteImage and the current drag offset. Points on the edit line are addressed by a Pair<Int,
 * Int>. Drags and selections go out through the lambdas, and the change shows once the caller's
 * state, passed back in as editLinePointList and selectedPoint, is updated.
 */
@Composable
fun MapEditor(
    mapUrl: String,
    mapConfigFile: MapConfigFile,
    coordinate: Coordinate?,
    index: Int,
    list: List<X221PointBean>?,
    origPointList: List<List<MyPointF>>,
    editLinePointList: MutableList<MutableList<MyPointF>>,
    selectedIndex: (Pair<Int, Int>) -> Unit,
    selectedPoint: Pair<Int, Int>?,
    movePoint: (Pair<Int, Int>, Offset) -> Unit,
    onActionUp: () -> Unit,
    otherPointClick: (Offset, LayoutCoordinates?) -> Unit
) {
    val mapBitmap = remember { mutableStateOf<Bitmap?>(null) }
    val currentPosition = remember { mutableStateOf<Offset?>(null) }
    Box(modifier = Modifier.fillMaxSize().pageBackground()) {
        // Keyed on mapConfigFile, so the centered, fixed-size modifier is rebuilt only when the
        // config changes. Every overlay layer reuses it, so all of them share the image's
        // displayed dp size and position.
        val remember = remember(mapConfigFile) {
            mutableStateOf(
                Modifier
                    .align(Alignment.Center)
                    .height(mapConfigFile.imageDisplayHeightDp().dp)
                    .width(mapConfigFile.imageDisplayWidthDp().dp)
            )
        }
        // The map image is given fillMaxSize, while the overlays use the config-sized centered
        // modifier. onBitmap keeps the loaded bitmap for the drag overlay.
        RemoteImage(
            mapUrl, Modifier.fillMaxSize(),
            onBitmap = { setMapBitmap(mapBitmap, it) }
        )
        // Map points are drawn only when the list is non-null; an empty list is still passed on.
        list?.let {
            DrawX221Points(
                modifier = remember.value,
                mapPointList = it,
                scale = mapConfigFile.scale
            )
        }
        // Box children are drawn in order, so the original path, then the robot marker, are
        // painted over the editable line.
        // Its first two numbers bound a dragged point: the image's height (y) and width (x).
        drawTouchableLines(
            modifier = remember.value,
            scale = mapConfigFile.imageDisplayHeightPx(),
            pointRadius = mapConfigFile.imageDisplayWidthPx(),
            textScale = mapConfigFile.scale,
            pointList = editLinePointList,
            movePoint = { i, offset ->
                i?.let { onPointDrag(movePoint, currentPosition, it, offset) }
            },
            selectIndex = { it?.let(selectedIndex) },
            selected = selectedPoint,
            onActionUp = {
                onPointReleased(onActionUp, currentPosition)
            },
            otherPointClick = otherPointClick,
        )
        drawLinesInCanvas(
            modifier = remember.value,
            pointList = origPointList,
        )
        // The robot marker appears only when a coordinate is known. Its status comes from
        // uiInfo.locationStatus through the index parameter.
        coordinate?.let {
            drawEquipPosition(
                modifier = remember.value,
                position = it,
                scale = mapConfigFile.scale,
                status = index,
                productionModel = "X221"
            )
        }
    }
    // Drawn after and outside the Box, and only while both a loaded bitmap and a drag offset
    // exist, that is, during a drag after the map image has arrived. It is sized by the map's
    // mapWidth and mapHeight rather than the display size used by the layers above.
    getMapBitmap(mapBitmap)?.let { bitmap ->
        getPressOffset(currentPosition)?.let { offset ->
            drawDisinfectLines(
                pressOffset = offset,
                canvasSize = IntSize(
                    width = mapConfigFile.mapWidth,
                    height = mapConfigFile.mapHeight
                ),
                imageBitmap = bitmap,
                pointList = origPointList,
                editLinePointList = editLinePointList,
                scale = mapConfigFile.scale,
                selected = selectedPoint,
                x221Points = list
            )
        }
    }
}

/**
 * A BoxScope extension, so it can align itself to the bottom of the parent Box. Each button
 * reports its mode through function, which defaults to doing nothing.
 */
@Composable
fun BoxScope.EditMapBottom(
    editType: X221LineEditType,
    function: (lineEditType: X221LineEditType) -> Unit = {}
) {
    // Starts at 1, so the first click always passes the 1000 ms check.
    val lastClickTime = remember { mutableLongStateOf(1L) }
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier
            .align(Alignment.BottomStart)
            .background(color = colorResource(id = R.color.white))
            .fillMaxWidth()
            .height(70.dp)
            // Consumes clicks on the bar without ripple so they do not reach the map below
            .clickable(interactionSource, null, true, null, null) {
                val currentTimeMillis = System.currentTimeMillis()
                // The recorded time moves only when at least 1000 ms have passed since it. For
                // example, clicks at 5000 and 5600 ms leave it at 5000, and a click at 6000 moves
                // it to 6000.
                if (currentTimeMillis - 1000 >= lastClickTime.longValue) {
                    lastClickTime.longValue = currentTimeMillis
                }
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the add button gets isCheck, set when the current mode is AddLine. Equal weights
        // give each of the three buttons a third of the row.
        EditToolButton(
            modifier = Modifier.weight(1f),
            iconResId = R.drawable.ic_add_line,
            desc = stringResource(id = R.string.add_line),
            isCheck = editType == X221LineEditType.AddLine,
            onClick = { function(X221LineEditType.AddLine) }
        )
        EditToolButton(
            modifier = Modifier.weight(1f),
            iconResId = R.drawable.ic_delete_area_data,
            desc = stringResource(id = R.string.delete_line),
            onClick = { function(X221LineEditType.DeleteLine) }
        )
        EditToolButton(
            modifier = Modifier.weight(1f),
            iconResId = R.drawable.ic_delete_focused_point,
            desc = stringResource(id = R.string.delete_point),
            onClick = { function(X221LineEditType.DeletePoint) }
        )
    }
}
