/*
 * Shows a map-based station editor whose content comes entirely from StationViewModel's uiState,
 * collected with lifecycle awareness so collection pauses while the screen is below the started
 * state. User actions go back as view-model calls: the title-bar button saves stations, map taps
 * go to onTapGesture, and the point popup forwards dismiss, parking-space, modify and delete
 * actions. Adding a named point takes two steps: the popup's add action only sets the local
 * showInputDialog flag, and the dialog then passes a non-empty name to addPoint. That flag is held
 * with remember, so it is lost if the composition is recreated.
 */
package com.galvidor.station

import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvidor.a102.osm.DrawMapView
import com.galvidor.base.R
import com.galvidor.componts.ActionTitleBar
import com.galvidor.componts.DebouncedButton
import com.galvidor.componts.ScreenScaffold
import com.galvidor.dialog.InputDialog
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.utils.ToastUtils

/**
 * The default parameter gets the view model through Hilt from the current ViewModelStoreOwner, so
 * recompositions reuse the same instance.
 */
@Composable
fun StationScreen(
    stationViewModel: StationViewModel = hiltViewModel()
) {
    // 收集UI状态
    val uiState by stationViewModel.uiState.collectAsStateWithLifecycle()

    // 输入弹窗状态
    var showInputDialog by remember { mutableStateOf(false) }

    // The scaffold's loading indicator follows uiState.isLoading, the save button always passes
    // true to saveStations, and back navigation calls RouteNavigatorImpl directly instead of using
    // a passed-in controller.
    ScreenScaffold(
        isLoading = uiState.isLoading,
        topBar = {
            ActionTitleBar(
                title = uiState.mapItemState.mapName,
                onClick = { RouteNavigatorImpl.navigateBack() },
                content = {
                    DebouncedButton(
                        onClick = { stationViewModel.saveStations(true) },
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color.Transparent,
                            contentColor = colorResource(id = R.color.FF333333),
                        ),
                        content = MapDescContentHolder.mapDescContent
                    )
                },
            )
        },
        content = {
            // 地图显示区域
            DrawMapView(
                model = uiState.mapItemState.url,
                renderData = uiState.osmDataState,
                mapConfigFile = uiState.mapConfigFileState,
                coordinate = uiState.position,
                pointIndex = uiState.lostLocation,
                grayLanes = uiState.pointList,
                onTap = stationViewModel::onTapGesture,
            )

            // 长按地图添加/编辑点位的弹框组件
            if (uiState.addPointDataState.showPopWindow) {
                // The popup needs both showPopWindow and a non-null screenOffset; with a null
                // offset nothing is drawn even when the flag is set.
                uiState.addPointDataState.screenOffset?.let { offset ->
                    PointPopup(
                        position = offset,
                        popType = uiState.addPointDataState.popupEditType,
                        isFixed = uiState.addPointDataState.a102PointBean.siteType == "2",
                        onDismiss = { stationViewModel.cancelPointEdit() },
                        addPoint = { showInputDialog = true },
                        addParkingSpace = stationViewModel::addParkingSpace,
                        onModify = stationViewModel::navigateToPoint,
                        onDelete = stationViewModel::deleteMapPoint,
                    )
                }
            }

            // 输入站点名称框
            if (showInputDialog) {
                // The dialog is drawn only while showInputDialog is true, and dismissing it closes
                // it without adding anything.
                InputDialog(
                    onDismiss = { showInputDialog = false },
                    title = stringResource(id = R.string.input_site_name),
                    onConfirm = { inputName ->
                        if (inputName.isEmpty()) {
                            // An empty name leaves the dialog open and only shows a prompt so the
                            // user can try again; confirming "" changes no state.
                            ToastUtils.showToast(resId = R.string.please_input_site_name)
                        } else {
                            // A valid name first closes the dialog and then goes to the view
                            // model, and the popup state is not touched here.
                            showInputDialog = false
                            stationViewModel.addPoint(inputName)
                        }
                    }
                )
            }
        })
}
