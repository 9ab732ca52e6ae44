/*
 * Builds a scrollable menu for the home UI state. S6OtherScreen hosts a LazyColumn whose content,
 * through addListContent, is a single item holding OtherItemsColumn. That item lays out three
 * white rounded card groups of OtherMenuItem rows. Most rows are wired to a private open* function
 * that builds a route from uiState.equipmentBean and hands it to RouteNavigatorImpl.navigateBack.
 * OtherMenuItem keeps its own last-tap state and drops taps that follow a handled one too closely.
 * Click lambdas are remembered with uiState as key, so they are rebuilt whenever a new state
 * arrives.
 */
package s6.other

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galvidor.base.R
import com.galvidor.componts.DEFAULT_INTERVAL
import com.galvidor.componts.divider
import com.galvidor.componts.getLastTapTime
import com.galvidor.componts.setLastTapTime
import com.galvidor.navigation.AppointmentListRoute
import com.galvidor.navigation.CleanRecordListRoute
import com.galvidor.navigation.ConsumableListRoute
import com.galvidor.navigation.EquipManagementRoute
import com.galvidor.navigation.FixedRouteScreenRoute
import com.galvidor.navigation.HelpCenterRoute
import com.galvidor.navigation.ManualControlRoute
import com.galvidor.navigation.MapListRoute
import com.galvidor.navigation.PartAreaRoute
import com.galvidor.navigation.PreferenceSavingRoute
import com.galvidor.navigation.RemoteMonitoringRoute
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.navigation.TimedRechargeListRoute
import com.galvidor.routes2.S6HomeUiState
import com.galvidor.utils.ToastUtils

/**
 * Emits the whole menu as one lazy item, so the LazyColumn holds a single child and all the cards
 * scroll as one block.
 */
private fun addListContent(uiState: S6HomeUiState, lazyListScope: LazyListScope) {
    lazyListScope.item { OtherItemsColumn(uiState) }
}

/**
 * Draws one full-width 48dp row: an icon, a label and a trailing arrow. The tap guard lives in
 * remembered state, so each row debounces on its own, and that state survives recomposition.
 */
@Composable
fun OtherMenuItem(
    modifier: Modifier = Modifier,
    iconRes: Int,
    labelName: String,
    onClick: () -> Unit = ::noOp
) {
    // Starts at 1L, far below any real clock reading, so the first tap passes the check below. It
    // is remembered per row, so taps on one row never block another row.
    val lastTapTime = remember { mutableLongStateOf(1L) }
    // Passed with indication = null, so a press shows no ripple. Remembering it keeps the same
    // source across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier
            .fillMaxWidth()
            .height(48.dp)
            .padding(horizontal = 16.dp)
            .clickable(indication = null, interactionSource = interactionSource) {
                // Ignore taps that come within one second of the last handled tap
                val currentTime = System.currentTimeMillis()
                // A tap runs only if at least DEFAULT_INTERVAL ms have passed since the stored
                // time. For example, with an interval of 500 and a last handled tap at 10,000, a
                // tap at 10,300 is dropped because 9,800 < 10,000, while a tap at 10,500 runs.
                // setLastTapTime is called only for handled taps, so dropped taps do not push the
                // window forward.
                if (currentTime - DEFAULT_INTERVAL >= getLastTapTime(lastTapTime)) {
                    onClick()
                    setLastTapTime(lastTapTime, currentTime)
                }
            }
        ,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(modifier = Modifier.size(24.dp), painter = painterResource(id = iconRes), contentDescription = "")
        Spacer(modifier = Modifier.width(16.dp))
        Text(text = labelName, color = colorResource(R.color.FF333333), fontSize = 16.sp)
        // Takes all the leftover width, which keeps the arrow at the row's end whatever the label
        // length.
        Spacer(modifier = Modifier.weight(1f))
        Image(modifier = Modifier.size(12.dp), painter = painterResource(id = R.drawable.ic_arrow_to), contentDescription = "")
    }
}

/**
 * Default click handler. A row built without onClick still runs the tap check but does nothing.
 */
private fun noOp() {
}

/**
 * Screen entry point: a full-size list on a light grey background, with 16dp padding on every
 * side.
 */
@Composable
fun S6OtherScreen(uiState: S6HomeUiState) {
    // The content lambda is remembered with uiState as key. LazyColumn gets the same lambda
    // instance until a new state arrives, and then one that captures the new state.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.F7F7F7)),
        contentPadding = PaddingValues(16.dp)
    ,
        content = remember<LazyListScope.() -> Unit>(uiState) {
            { addListContent(uiState, this) }
        }
    )
}

/**
 * Lays out three card groups with a 16dp gap between them. The first covers maps and cleaning
 * settings, the second manual control and monitoring, and the third consumables, device and help.
 * Each group is a Column with a white background rounded to 12dp and a divider between rows.
 */
@Composable
private fun LazyItemScope.OtherItemsColumn(uiState: S6HomeUiState) {
    Column(
        Modifier
            .background(
                color = colorResource(id = R.color.white),
                shape = RoundedCornerShape(12.dp)
            )
        ,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Keyed on uiState so the handler captures the current state. Without the key, the
        // remembered lambda would keep reading the first uiState it saw. The same pattern repeats
        // for each row below.
        val onMapManage = remember(uiState) {
            { openMapManage(uiState) }
        }
        OtherMenuItem(
            iconRes = R.mipmap.ic_other_map_management,
            labelName = stringResource(id = R.string.map_mange),
            onClick = onMapManage
        )
        divider()
        val onAppointment = remember(uiState) {
            { openAppointment(uiState) }
        }
        OtherMenuItem(
            iconRes = R.mipmap.ic_other_appointment_clean,
            labelName = stringResource(id = R.string.appointment_clean),
            onClick = onAppointment
        )
        divider()
        val onTimedRecharge = remember(uiState) {
            { openTimedRecharge(uiState) }
        }
        OtherMenuItem(
            iconRes = R.mipmap.ic_scheduled_recharge,
            labelName = stringResource(id = R.string.timed_recharge),
            onClick = onTimedRecharge
        )
        divider()
        val onManualPartition = remember(uiState) {
            { openManualPartition(uiState) }
        }
        OtherMenuItem(
            iconRes = R.mipmap.ic_other_manual_partition,
            labelName = stringResource(id = R.string.manual_partition),
            onClick = onManualPartition
        )
        divider()
        val onCleanRecords = remember(uiState) {
            { openCleanRecords(uiState) }
        }
        OtherMenuItem(
            iconRes = R.mipmap.ic_other_clean_records,
            labelName = stringResource(id = R.string.clean_records),
            onClick = onCleanRecords
        )
        divider()
        val onSavingPrefs = remember(uiState) {
            { openSavingPrefs(uiState) }
        }
        OtherMenuItem(
            iconRes = R.mipmap.ic_other_saving_prefrence,
            labelName = stringResource(id = R.string.saving_prefrence),
            onClick = onSavingPrefs
        )
        divider()
        val onFixedLine = remember(uiState) {
            { openFixedLine(uiState) }
        }
        OtherMenuItem(
            iconRes = R.mipmap.ic_other_fixed_line,
            labelName = stringResource(id = R.string.fixed_line),
            onClick = onFixedLine
        )
    }
    Spacer(modifier = Modifier.height(16.dp))
    Column(
        Modifier
            .background(
                color = colorResource(id = R.color.white),
                shape = RoundedCornerShape(12.dp)
            )
        ,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // openManualControl reads no state, so a plain function reference is passed and no
        // remember is needed.
        OtherMenuItem(
            iconRes = R.mipmap.ic_other_manual_control,
            labelName = stringResource(id = R.string.manual_control),
            onClick = ::openManualControl
        )
        divider()
        // A tap on this row may show a toast instead of navigating, depending on the camera list
        // in openCamera.
        val onCamera = remember(uiState) {
            { openCamera(uiState) }
        }
        OtherMenuItem(
            iconRes = R.mipmap.ic_other_camera,
            labelName = stringResource(id = R.string.remote_monitoring),
            onClick = onCamera
        )
    }
    Spacer(modifier = Modifier.height(16.dp))
    Column(
        Modifier
            .background(
                color = colorResource(id = R.color.white),
                shape = RoundedCornerShape(12.dp)
            )
        ,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val onConsumable = remember(uiState) {
            { openConsumable(uiState) }
        }
        OtherMenuItem(
            iconRes = R.mipmap.ic_other_consumable_manage,
            labelName = stringResource(id = R.string.consumable_manage),
            onClick = onConsumable
        )
        divider()
        val onDeviceManage = remember(uiState) {
            { openDeviceManage(uiState) }
        }
        OtherMenuItem(
            iconRes = R.mipmap.ic_other_device_manage,
            labelName = stringResource(id = R.string.device_manage),
            onClick = onDeviceManage
        )
        divider()
        val onHelpCenter = remember(uiState) {
            { openHelpCenter(uiState) }
        }
        OtherMenuItem(
            iconRes = R.mipmap.ic_other_help_center,
            labelName = stringResource(id = R.string.help_center),
            onClick = onHelpCenter
        )
    }
}

/**
 * Each open* function builds its route from uiState.equipmentBean with that route's own builder
 * and passes the result to RouteNavigatorImpl.navigateBack. The builder names differ per route:
 * buildPath, routeFor, buildRoute, createRoute or toRoute.
 */
private fun openHelpCenter(uiState: S6HomeUiState) {
    RouteNavigatorImpl.navigateBack(HelpCenterRoute.buildPath(uiState.equipmentBean))
}

private fun openCleanRecords(uiState: S6HomeUiState) {
    RouteNavigatorImpl.navigateBack(CleanRecordListRoute.buildPath(uiState.equipmentBean))
}

/**
 * The only destination built with no arguments, from ManualControlRoute.path().
 */
private fun openManualControl() {
    RouteNavigatorImpl.navigateBack(ManualControlRoute.path())
}

private fun openTimedRecharge(uiState: S6HomeUiState) {
    RouteNavigatorImpl.navigateBack(TimedRechargeListRoute.routeFor(uiState.equipmentBean))
}

private fun openConsumable(uiState: S6HomeUiState) {
    RouteNavigatorImpl.navigateBack(ConsumableListRoute.routeFor(uiState.equipmentBean))
}

private fun openCamera(uiState: S6HomeUiState) {
    val list = uiState.equipmentBean.cameraList
    // A null or empty camera list shows the noCamera toast from the routes2 resources and does not
    // navigate. Only a non-empty list reaches RemoteMonitoringRoute.
    if (list == null || list.isEmpty()) {
        ToastUtils.showResourceToast(com.galvidor.routes2.R.string.noCamera)
    } else {
        // The route also carries moveEnabled from hardwareBean, along with the equipment.
        RouteNavigatorImpl.navigateBack(RemoteMonitoringRoute.toRoute(uiState.equipmentBean, uiState.hardwareBean.moveEnabled))
    }
}

private fun openDeviceManage(uiState: S6HomeUiState) {
    RouteNavigatorImpl.navigateBack(EquipManagementRoute.routeFor(uiState.equipmentBean))
}

private fun openFixedLine(uiState: S6HomeUiState) {
    RouteNavigatorImpl.navigateBack(FixedRouteScreenRoute.buildRoute(uiState.equipmentBean))
}

private fun openSavingPrefs(uiState: S6HomeUiState) {
    RouteNavigatorImpl.navigateBack(PreferenceSavingRoute.createRoute(uiState.equipmentBean))
}

private fun openAppointment(uiState: S6HomeUiState) {
    RouteNavigatorImpl.navigateBack(AppointmentListRoute.buildRoute(uiState.equipmentBean))
}

private fun openManualPartition(uiState: S6HomeUiState) {
    // Manual partition uses PartAreaRoute, whose builder is toRoute.
    RouteNavigatorImpl.navigateBack(PartAreaRoute.toRoute(uiState.equipmentBean))
}

/**
 * Target of the first row in the first card group.
 */
private fun openMapManage(uiState: S6HomeUiState) {
    RouteNavigatorImpl.navigateBack(MapListRoute.routeFor(uiState.equipmentBean))
}
