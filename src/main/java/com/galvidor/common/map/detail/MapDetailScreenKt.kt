/*
 * Shows one map's details: a top bar with back navigation and, when floors are known, a
 * floor-switch button; the map image filling the body; and a bottom row of actions chosen by
 * device type. MapDetailScreen collects the view model's UI state and passes its device type and
 * map-in-use flag to MapDetailContent, which only emits buttons and forwards clicks through
 * lambdas. Each click lambda calls a navigation method on the view model, and a chosen floor goes
 * back through changeFloor. A saveable boolean is shared between the top-bar button, which sets
 * it, and the floor picker dialog, which receives it.
 */
package com.galvidor.common.map.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvidor.base.R
import com.galvidor.componts.ActionTitleBar
import com.galvidor.componts.ClickableIconLabel
import com.galvidor.componts.DebouncedButton
import com.galvidor.componts.RemoteImage
import com.galvidor.componts.ScreenScaffold
import com.galvidor.navigation.RouteNavigatorImpl
import wheel.floorPickerDialog

/**
 * Holds no state and builds the row from its parameters alone: the fixed-map button always comes
 * first, then a set chosen by an exact, case-sensitive match on mapType. For example, "scrubber"
 * with usingMapFlag true gives four buttons, "disinfect" gives two, and an empty or unknown type
 * falls to the else branch and also gives two. Callbacks that a type's branch does not use are
 * never attached.
 */
@Composable
fun MapDetailContent(
    modifier: Modifier = Modifier,
    usingMapFlag: Boolean = false,
    onFixClick: () -> Unit = {},
    onSelectAreaClick: () -> Unit = {},
    mapType: String = "",
    onLineManageClick: () -> Unit = {},
    onAddMapPointClick: () -> Unit = {},
    onDisinfectClick: () -> Unit = {},
    onRemoteStokingClick: () -> Unit = {}
) {
    // SpaceEvenly spreads however many buttons the branch emits across the full width, so the row
    // lays out evenly with two, three or four entries.
    Row(
        modifier = modifier
            .background(colorResource(R.color.white))
            .fillMaxWidth()
            .padding(vertical = 10.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        ClickableIconLabel(
            icon = R.drawable.ic_map_edit,
            title = stringResource(R.string.fixed_the_map),
            onClick = onFixClick
        )
        // The remaining actions depend on the device type of the map
        if (mapType == "scrubber") {
            ClickableIconLabel(
                icon = R.drawable.ic_select_area,
                title = stringResource(R.string.select_area),
                onClick = onSelectAreaClick
            )
            ClickableIconLabel(
                icon = R.drawable.ic_fixed_line,
                title = stringResource(R.string.line_manage),
                onClick = onLineManageClick
            )
            // The remote stoking entry appears only while usingMapFlag is true; scrubber and
            // cleaning use different icon and label resources for it.
            if (usingMapFlag) {
                ClickableIconLabel(
                    icon = R.drawable.ic_remote_stoking_q120,
                    title = stringResource(R.string.remote_stoking_q120),
                    onClick = onRemoteStokingClick
                )
            }
        } else if (mapType == "cleaning") {
            ClickableIconLabel(
                icon = R.drawable.ic_select_area,
                title = stringResource(R.string.select_area),
                onClick = onSelectAreaClick
            )
            if (usingMapFlag) {
                ClickableIconLabel(
                    icon = R.drawable.ic_remote_stoking,
                    title = stringResource(R.string.remote_stoking),
                    onClick = onRemoteStokingClick
                )
            }
        } else if (mapType == "disinfect") {
            // Reuses the line-management icon and label but is wired to onDisinfectClick, not
            // onLineManageClick.
            ClickableIconLabel(
                icon = R.drawable.ic_fixed_line,
                title = stringResource(R.string.line_manage),
                onClick = onDisinfectClick
            )
        } else if (mapType == "express" || mapType == "ferryBus" || mapType == "delivery") {
            // Three device types share the add-map-point action.
            ClickableIconLabel(
                icon = R.drawable.ic_add_map_point,
                title = stringResource(R.string.add_map_point),
                onClick = onAddMapPointClick
            )
        } else {
            // Any other type, including the default empty string, gets only select area after the
            // fixed-map button.
            ClickableIconLabel(
                icon = R.drawable.ic_select_area,
                title = stringResource(R.string.select_area),
                onClick = onSelectAreaClick
            )
        }
    }
}

@Composable
fun MapDetailScreen(
    model: MapDetailViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so
    // updates pause while the screen is in the background.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // rememberSaveable keeps the dialog flag across configuration changes; the state object
    // itself, not its value, is passed to floorPickerDialog.
    val changeFloorDialog = rememberSaveable { mutableStateOf(false) }
    ScreenScaffold(
        topBar = {
            ActionTitleBar(
                onClick = {
                    RouteNavigatorImpl.navigateBack()
                },
                title = uiState.mapItem.mapName,
                content = {
                    if (uiState.floorList != null) {
                        // Shown only when floorList is non-null; a click sets the shared flag to
                        // true.
                        DebouncedButton(
                            onClick = { changeFloorDialog.value = true },
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Color.Transparent,
                                contentColor = colorResource(id = R.color.FF333333)
                            )
                        ) {
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // Color.Unspecified draws the drawable in its own colors, and the
                                // null contentDescription leaves the icon without an accessibility
                                // label.
                                Icon(
                                    modifier = Modifier.size(16.dp),
                                    painter = painterResource(id = R.drawable.icon_change_floor),
                                    contentDescription = null,
                                    tint = Color.Unspecified
                                )
                            }
                        }
                    }
                }
            )
        },
        content = { paddingValues ->
            Box(
                modifier = Modifier.background(colorResource(R.color.FFF2F2F2)),
                contentAlignment = Alignment.TopStart
            ) {
                // Composed before the action row, so the row draws over the image at the Box's
                // bottom-start corner.
                RemoteImage(uiState.mapItem.url, modifier = Modifier.fillMaxSize())
                MapDetailContent(
                    modifier = Modifier.align(Alignment.BottomStart),
                    usingMapFlag = uiState.isUsingMap,
                    mapType = uiState.deviceType,
                    onFixClick = { model.navigateToEquipmentInfo() },
                    onSelectAreaClick = { model.navigateToDeviceList() },
                    onLineManageClick = { model.navigateToFloorManage() },
                    onAddMapPointClick = { model.navigateToElevatorLog() },
                    onDisinfectClick = { model.navigateToSerialDetail() },
                    onRemoteStokingClick = { model.navigateToMapEdit() }
                )
                // Composed under the same non-null floorList condition as the button, receiving
                // the shared flag, the list and the map's current floornum; a selection is handed
                // to model.changeFloor.
                uiState.floorList?.let { floorList ->
                    floorPickerDialog(
                        changeFloorDialog,
                        floorList,
                        uiState.mapItem.floornum,
                        onSelect = { floor ->
                            model.changeFloor(floor)
                        }
                    )
                }
            }
        },
        isLoading = uiState.isLoading
    )
}
