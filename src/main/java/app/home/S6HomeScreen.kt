/*
 * Draws the home screen as overlays stacked in one full-size Box: a pannable, zoomable map, a
 * bottom control bar, device status, zone actions, a speed selector, a start dialog, an optional
 * task item and point popups. All displayed data comes from uiState, and every user action is
 * passed to S6HomeViewModel. The only state held here is the flag that opens the start dialog.
 * Children declared later in the Box are drawn over earlier ones, so the popups at the end appear
 * above the map and the bars.
 */
package app.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.galvidor.base.R
import com.galvidor.bean.C03MapPointEdit
import com.galvidor.bean.PointType
import com.galvidor.bean.PopupEditType
import com.galvidor.componts.zoomGesture
import com.galvidor.dialog.showItemPopup
import com.galvidor.dialog.showMapPointMenu
import com.galvidor.navigation.EquipManagementRoute
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.routes2.S6HomeUiState
import com.galvidor.routes2.S6HomeViewModel
import com.galvidor.utils.dpToPx
import com.galvidor.view.TaskItem

@Composable
fun S6HomeScreen(viewModel: S6HomeViewModel, uiState: S6HomeUiState)
{
    // onStart sets this to true, and StartCleanDialog receives the same state object, so closing
    // the dialog is up to that dialog.
    val openDialog = remember { mutableStateOf(false) }
    val context = LocalContext.current
    val configuration = LocalConfiguration.current

    Box(modifier = Modifier.fillMaxSize().background(
        colorResource(R.color.F7F7F7))) {
        Box(
            modifier = Modifier.align(Alignment.Center).fillMaxSize()
        ) {
            // Modifier order matters here: graphicsLayer shifts the drawn map by
            // uiState.mapOffset, zoomGesture reports only the scale to the view model, and the
            // padding keeps the map content 60 dp below the top edge.
            MapScreen(
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer { translationX = uiState.mapOffset.x; translationY = uiState.mapOffset.y }
                    .zoomGesture { scale, _, _ ->
                        viewModel.setZoom(scale)
                    }
                    .padding(top = 60.dp),
                addRegions = { regions, parentRect ->
                    viewModel.setRegions(regions, parentRect)
                },
                onOffset = { position, parentRect ->
                    viewModel.setMarkerPosition(position, parentRect)
                },
                uiState = uiState,
                onLongChange = {id-> viewModel.selectPointId(id)},
                onEditBoxChange = {value-> viewModel.submitEditBox(value)}
            )
        }

        // The recharge and trash toggles are allowed only once the map holds a matching point, and
        // the trash toggle accepts either of two recycle point types. With an empty point list,
        // both flags are false.
        val showDumpChargePlug = uiState.mapPointList.any { it.pointType == PointType.PointCharging.pointType }
        val showDustBinPlug = uiState.mapPointList.any { it.pointType == PointType.PointRecycle.pointType || it.pointType == PointType.PointRecyclerObservation.pointType }
        // Controls follow the device's online flag, and Pause sends a single MQTT message whose
        // type parameter is "cancel".
        BottomBar(
            modifier = Modifier.align(Alignment.BottomStart),
            status = uiState.hardwareBean,
            rechargeAllowed = showDumpChargePlug,
            trashAllowed=showDustBinPlug,
            controlsEnabled = uiState.equipmentBean.isOnLine,
            onTrashChanged = {
                viewModel.setModeEnabled("dumping", it,true)
            },
            onRechargeChanged = {
                viewModel.setModeEnabled("recharge", it,true)
            },
            onStart = {
                openDialog.value = true
            },
            onPause ={
                viewModel.publishSingleMqtt {
                    putParam("type", "cancel")
                }
            }
        )

        //设备信息
        equipItem(
            uiState.statusPower,
            uiState.equipmentBean.name,
            uiState.equipmentBean.isCharge,
            uiState.equipmentBean.isOnLine
        )

        // Halves the configured screen size in dp and converts it to pixels before passing it to
        // setScreenCenter. For example, a 400 by 800 dp screen gives the pixel equivalent of (200,
        // 400). The trailing Unit makes the lambda's result Unit whatever setScreenCenter returns.
        val centerMapOnScreen = {
            viewModel.setScreenCenter(Offset(
                context.dpToPx(configuration.screenWidthDp.toFloat() / 2),
                context.dpToPx(configuration.screenHeightDp.toFloat() / 2)
            ))

            Unit
        }
        zoneActions(
            modifier = Modifier.align(Alignment.TopEnd),
            editBoxClean = centerMapOnScreen,
            onForbiddenEdit = remember(uiState) { {
                // Because it is remembered with uiState as the key, this lambda is rebuilt when
                // the state changes, so navigation uses the current equipmentBean.
                RouteNavigatorImpl.navigateTo(EquipManagementRoute.routeFor(uiState.equipmentBean))
            } }
        )

        timesSelector(
            modifier = Modifier.align(Alignment.BottomEnd).padding(end = 16.dp, bottom = 100.dp),
            times = uiState.cleanTimes
        ) {
            viewModel.setSpeed(it)
        }

        // The mode picked in the dialog is forwarded to setCleanMode.
        StartCleanDialog(openDialog,{
            viewModel.setCleanMode(it)
        })

        // The task item appears only when taskItem is non-empty, and a click hands that same list
        // to setAlerts.
        if (!uiState.taskItem.isEmpty()){
            TaskItem(modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 100.dp), onClick = {
                viewModel.setAlerts(uiState.taskItem)
            })
        }

        // A popup appears only when showPopWindow is true and screenOffset is non-null. Both
        // branches place it 60 dp above the touched point, converted to pixels.
        if (uiState.addPointData.showPopWindow) {
            uiState.addPointData.screenOffset?.let {
                if (uiState.addPointData.popupEditType == PopupEditType.EditPoint) {
                    // In EditPoint mode, the point menu forwards its three actions to the view
                    // model as wired here, and dismissal calls hidePopup.
                    showMapPointMenu(Offset(it.x, it.y -context.dpToPx(60f)), deleteMapPoint = {
                        viewModel.stopTaskNow()
                    }, dismissPopup = {
                        viewModel.hidePopup()
                    }, sendLocationToMqtt = {
                        viewModel.resetMap()
                    })
                } else {
                    showItemPopup(
                        width = 200,
                        itemHeight = 40,
                        hasArrow = false,
                        offset = Offset(it.x, it.y -context.dpToPx(60f)),
                        list = remember {
                            // remember has no key, so these three entries (charging station,
                            // dustbin station and reference point) survive recomposition. Clicking
                            // one calls addPoint with its pointType and a null second argument.
                            mutableStateListOf(
                                C03MapPointEdit(
                                    R.string.set_charging_station, R.mipmap.ic_map_point_charge, PointType.PointCharging.pointType
                                ), C03MapPointEdit(
                                    R.string.set_dustbin_station, R.mipmap.ic_map_point_recycle, PointType.PointRecyclerObservation.pointType
                                ), C03MapPointEdit(
                                    R.string.set_refer_point, R.mipmap.ic_map_point_holder, PointType.PointRoom.pointType
                                )
                            )
                        },
                        itemView = {
                            PointPopup(it.iconRes,context.getString(it.des))
                        },
                        dismissPop = {
                            viewModel.hidePopup()
                        },
                        onItemClick = { index, value ->
                            viewModel.addPoint(value.pointType, null)
                        }
                    )
                }
            }
        }
    }
}
