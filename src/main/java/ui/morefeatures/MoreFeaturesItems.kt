/*
 * Builds the grouped menu of the more-features screen and sends each tap to a destination screen
 * for the current equipment. MoreFeaturesItems keeps the screen's State holder and reads its value
 * only inside the click handlers, so each navigation uses the equipment present at tap time rather
 * than at composition. Each handler builds a route from that equipment through the matching route
 * object and passes it to RouteNavigatorImpl.navigateBack; the manual-control handler first checks
 * that the equipment is online. menuItems lays the rows out as three white rounded cards separated
 * by spacers.
 */
package ui.morefeatures

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galvidor.base.R
import com.galvidor.componts.divider
import com.galvidor.navigation.AppointmentListRoute
import com.galvidor.navigation.CleanRecordListRoute
import com.galvidor.navigation.ConsumableListRoute
import com.galvidor.navigation.EquipManagementRoute
import com.galvidor.navigation.HelpCenterRoute
import com.galvidor.navigation.MachineStatusRoute
import com.galvidor.navigation.ManualControlQ120Route
import com.galvidor.navigation.MapListRoute
import com.galvidor.navigation.PartAreaRoute
import com.galvidor.navigation.PreferenceSavingRoute
import com.galvidor.navigation.Q120DataBoardRoute
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.navigation.TimedRechargeListRoute
import com.galvidor.utils.ToastUtils

/**
 * Takes the State holder rather than its value, so handlers referenced during composition still
 * see later equipment updates when they run.
 */
internal class MoreFeaturesItems(private val uiState: State<MoreFeaturesUiState>) {

    private fun openHelpCenter() {
        // The route objects use differently named builders (buildPath, routeFor, createRoute,
        // buildRoute, toRoute); each takes the equipment, so a new entry must use the builder its
        // own route object defines.
        RouteNavigatorImpl.navigateBack(HelpCenterRoute.buildPath(uiState.value.equipment))
    }

    private fun openCleanRecords() {
        RouteNavigatorImpl.navigateBack(CleanRecordListRoute.buildPath(uiState.value.equipment))
    }

    /**
     * Unlike the other handlers, this one does not navigate while equipment.isOnLine is false; it
     * shows the offline_tips toast and returns before any route is built.
     */
    private fun openManualControl() {
        if (!uiState.value.equipment.isOnLine) {
            ToastUtils.resourceToast(R.string.offline_tips)
            return
        }
        RouteNavigatorImpl.navigateBack(ManualControlQ120Route.routeFor(uiState.value.equipment))
    }

    private fun openScheduledRecharge() {
        RouteNavigatorImpl.navigateBack(TimedRechargeListRoute.routeFor(uiState.value.equipment))
    }

    private fun openConsumableManage() {
        RouteNavigatorImpl.navigateBack(ConsumableListRoute.routeFor(uiState.value.equipment))
    }

    private fun openMachineStatus() {
        RouteNavigatorImpl.navigateBack(MachineStatusRoute.createRoute(uiState.value.equipment))
    }

    private fun openDeviceManage() {
        RouteNavigatorImpl.navigateBack(EquipManagementRoute.routeFor(uiState.value.equipment))
    }

    private fun openDataBoard() {
        RouteNavigatorImpl.navigateBack(Q120DataBoardRoute.routeFor(uiState.value.equipment))
    }

    private fun openSavingPreference() {
        RouteNavigatorImpl.navigateBack(PreferenceSavingRoute.createRoute(uiState.value.equipment))
    }

    private fun openAppointmentClean() {
        RouteNavigatorImpl.navigateBack(AppointmentListRoute.buildRoute(uiState.value.equipment))
    }

    private fun openManualPartition() {
        RouteNavigatorImpl.navigateBack(PartAreaRoute.toRoute(uiState.value.equipment))
    }

    private fun openMapManagement() {
        RouteNavigatorImpl.navigateBack(MapListRoute.routeFor(uiState.value.equipment))
    }

    /**
     * A LazyItemScope extension declared as a member, so it can only be called inside a lazy list
     * item with this instance in scope, as the screen does through with(...). Card order is map,
     * appointment, timed recharge, partition, records, saving preference and data board; then
     * manual control and machine status; then consumables, device management and help center.
     */
    @Composable
    fun LazyItemScope.menuItems() {
        // Each card is a Column whose white background is drawn in a 12.dp rounded shape, and
        // divider() calls separate consecutive rows.
        Column(
            modifier = Modifier.background(colorResource(R.color.white), RoundedCornerShape(12.dp))
        ) {
            // onClick gets a bound reference such as ::openMapManagement, which captures this
            // instance and therefore its uiState.
            menuItem(
                icon = R.mipmap.ic_other_map_management,
                labelName = stringResource(R.string.map_mange),
                onClick = ::openMapManagement
            )
            divider()
            menuItem(
                icon = R.mipmap.ic_other_appointment_clean,
                labelName = stringResource(R.string.appointment_clean),
                onClick = ::openAppointmentClean
            )
            divider()
            menuItem(
                icon = R.mipmap.ic_scheduled_recharge,
                labelName = stringResource(R.string.timed_recharge),
                onClick = ::openScheduledRecharge
            )
            divider()
            menuItem(
                icon = R.mipmap.ic_other_manual_partition,
                labelName = stringResource(R.string.manual_partition),
                onClick = ::openManualPartition
            )
            divider()
            menuItem(
                icon = R.mipmap.ic_other_clean_records,
                labelName = stringResource(R.string.clean_records),
                onClick = ::openCleanRecords
            )
            divider()
            menuItem(
                icon = R.mipmap.ic_other_saving_prefrence,
                labelName = stringResource(R.string.saving_prefrence),
                onClick = ::openSavingPreference
            )
            divider()
            menuItem(
                icon = R.mipmap.ic_more_features_data_board,
                labelName = stringResource(R.string.data_board),
                onClick = ::openDataBoard
            )
            divider()
        }
        // This fixed gap is what separates the cards, since the LazyColumn's content padding adds
        // no space inside a single item.
        Spacer(modifier = Modifier.height(16.dp))
        Column(
            modifier = Modifier.background(colorResource(R.color.white), RoundedCornerShape(12.dp))
        ) {
            // Manual control shares a card with machine status; its tap can end in a toast instead
            // of navigation when the equipment is offline.
            menuItem(
                icon = R.mipmap.ic_other_manual_control,
                labelName = stringResource(R.string.manual_control),
                onClick = ::openManualControl
            )
            divider()
            menuItem(
                icon = R.mipmap.ic_more_features_machine_status,
                labelName = stringResource(R.string.machine_status),
                onClick = ::openMachineStatus
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        Column(
            modifier = Modifier.background(colorResource(R.color.white), RoundedCornerShape(12.dp))
        ) {
            menuItem(
                icon = R.mipmap.ic_other_consumable_manage,
                labelName = stringResource(R.string.consumable_manage),
                onClick = ::openConsumableManage
            )
            divider()
            menuItem(
                icon = R.mipmap.ic_other_device_manage,
                labelName = stringResource(R.string.device_manage),
                onClick = ::openDeviceManage
            )
            divider()
            // Last row of the last card, so no divider follows it.
            menuItem(
                icon = R.mipmap.ic_other_help_center,
                labelName = stringResource(R.string.help_center),
                onClick = ::openHelpCenter
            )
        }
    }

}
