/*
 * Lays out the five entries of the more-functions card as MenuItemDirect rows on a white rounded
 * card, with dividers between them: map management, machine status, task history, device
 * management and help center. Each row's click goes to a private handler. The handler reads the
 * equipment from the held UI state at that moment, builds that screen's route from it and passes
 * the route to Navigator2.navigateBack.
 */
package morefunction

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.navigation.A102StatusRoute
import app.navigation.A102TaskRecordListRoute
import com.galvidor.base.R
import com.galvidor.componts.divider
import com.galvidor.navigation.EquipManagementRoute
import com.galvidor.navigation.HelpCenterRoute
import com.galvidor.navigation.MapListRoute
import com.galvidor.navigation.Navigator as Navigator2
import morestate.MoreUiState

/**
 * Holds the State wrapper rather than a snapshot, so a tap made after the state changes still
 * builds its route from the newest equipment.
 */
class MenuItemsContent(private val uiState: State<MoreUiState>) {
    @Composable
    fun renderMenuItems(scope: LazyItemScope) {
        Column(
            modifier = Modifier.background(
                colorResource(id = R.color.white),
                RoundedCornerShape(12.dp)
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            MenuItemDirect(
                iconRes = R.mipmap.ic_other_map_management,
                title = stringResource(R.string.map_mange),
                onClick = {
                    openMapManage()
                }
            )
            // Dividers go only between rows, which gives four for five entries and none after the
            // last one.
            divider()
            MenuItemDirect(
                iconRes = R.mipmap.ic_more_features_machine_status,
                title = stringResource(R.string.machine_status),
                onClick = { openMachineStatus() }
            )
            divider()
            MenuItemDirect(
                iconRes = R.mipmap.ic_c103_task_history,
                title = stringResource(R.string.task_history),
                onClick = {
                    openTaskHistory()
                }
            )
            divider()
            MenuItemDirect(
                iconRes = R.mipmap.ic_other_device_manage,
                title = stringResource(R.string.device_manage),
                onClick = {
                    openDeviceManage()
                }
            )
            divider()
            MenuItemDirect(
                iconRes = R.mipmap.ic_other_help_center,
                title = stringResource(R.string.help_center),
                onClick = { openHelpCenter() }
            )
        }
    }

    private fun openTaskHistory() {
        // The equipment is read at click time, not when the card composes. Each open handler
        // follows this pattern and differs only in which route builder it calls.
        Navigator2.navigateBack(
            route = A102TaskRecordListRoute.buildRoute(uiState.value.equipment)
        )
    }

    private fun openMachineStatus() {
        Navigator2.navigateBack(
            route = A102StatusRoute.buildRoute(uiState.value.equipment)
        )
    }

    private fun openHelpCenter() {
        Navigator2.navigateBack(
            route = HelpCenterRoute.buildPath(uiState.value.equipment)
        )
    }

    private fun openMapManage() {
        // Map management uses the same equipment value as every other entry, so all five screens
        // open for the one piece of equipment currently in the state.
        Navigator2.navigateBack(
            route = MapListRoute.routeFor(uiState.value.equipment)
        )
    }

    private fun openDeviceManage() {
        Navigator2.navigateBack(
            route = EquipManagementRoute.routeFor(uiState.value.equipment)
        )
    }
}
