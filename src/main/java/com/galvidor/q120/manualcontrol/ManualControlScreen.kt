/*
 * Builds the Q120 manual control screen from the view model's state. It has four rows showing the
 * pump, fan, front brush and rear brush levels from s6Status, lift and lower buttons, the speed
 * limits, a driving pad and a stop button. Tapping a row stores its type in dialogType and sets
 * showDialog for Q120ManualControlSettingDialog; these two state holders are the only link between
 * the rows and the dialog. A level picked there is sent with sendControlCommand for the stored
 * type. The other controls hand the view model's functions to the views and helpers they call.
 */
package com.galvidor.q120.manualcontrol

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvidor.base.R
import com.galvidor.componts.DebouncedButton
import com.galvidor.componts.ScreenScaffold
import com.galvidor.view.CenterSpeed
import com.galvidor.view.CircleControlView
import manualcontrol.liftMiddleScan
import manualcontrol.putDownMiddleScan
import manualcontrol.stopButton
import manualcontrol.toggleStopSwitch

/**
 * 手动控制 Q120: its actuators (water and wind levels, the rolling brushes' speeds, each set in
 * Q120ManualControlSettingDialog), lifting and lowering the brushes, the speed limits, the driving
 * pad and the stop switch. Levels shown are those the robot's status reports.
 */
@Composable
fun ManualControlScreen(viewModel: ManualControlViewModel = hiltViewModel()) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val showDialog = remember { mutableStateOf(false) }
    // Defaults to the water level; a row tap sets it before the dialog opens.
    val dialogType = remember { mutableStateOf(Q120ManualControlType.WaterLevel) }
    // Shared by the rows, the stop button and the dialog within the same recomposition.
    val status = uiState.s6Status
    ScreenScaffold(
        topBar = ManualControlButtons.titleContent,
        isLoading = uiState.isLoading,
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .background(colorResource(R.color.F7F7F7)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .background(Color.White, RoundedCornerShape(12.dp))
                    .padding(horizontal = 16.dp),
            ) {
                // Each entry pairs a dialog type, its label and the level shown. The same four
                // status fields feed the dialog's levels below.
                listOf(
                    Triple(Q120ManualControlType.WaterLevel, R.string.water_level, status.status_level_waterpump),
                    Triple(Q120ManualControlType.WindLevel, R.string.wind_level, status.status_level_waterfan),
                    Triple(Q120ManualControlType.RollingSpeedFront, R.string.rollingBrushFront, status.status_level_mainbrush),
                    Triple(Q120ManualControlType.RollingSpeedBehind, R.string.rollingBrushBehind, status.status_level_washbrush),
                ).forEach { (type, label, level) ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(44.dp)
                            .clickable {
                                // The type is set before visibility, so the dialog opens on the
                                // tapped setting.
                                dialogType.value = type
                                showDialog.value = true
                            },
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(text = stringResource(label), color = colorResource(R.color.FF333333), fontSize = 16.sp)
                        // Shown as the raw number from the status.
                        Text(text = level.toString(), color = colorResource(R.color.FF666666), fontSize = 13.sp)
                    }
                }
            }
            Row(modifier = Modifier.padding(horizontal = 16.dp)) {
                // The lift and lower helpers receive the view model's sendActionCommand as their
                // sender.
                DebouncedButton(
                    onClick = { liftMiddleScan(viewModel::sendActionCommand) },
                    modifier = Modifier.weight(1f),
                    colors = ButtonDefaults.buttonColors(containerColor = Color.White, contentColor = colorResource(R.color.FF333333)),
                    content = ManualControlButtons.liftUpContent,
                )
                Spacer(modifier = Modifier.width(16.dp))
                DebouncedButton(
                    onClick = { putDownMiddleScan(viewModel::sendActionCommand) },
                    modifier = Modifier.weight(1f),
                    colors = ButtonDefaults.buttonColors(containerColor = Color.White, contentColor = colorResource(R.color.FF333333)),
                    content = ManualControlButtons.lowerContent,
                )
            }
            // maxLiner and angular are shown here and changed through setMaxLinear and
            // setMaxAngular.
            CenterSpeed(uiState.maxLiner, uiState.angular, viewModel::setMaxLinear, viewModel::setMaxAngular)
            // Movement goes to moveControl, and its end goes to stopMoving.
            CircleControlView(viewModel::moveControl, viewModel::stopMoving)
            Spacer(modifier = Modifier.height(16.dp))
            // The toggle receives the current stop switch value, the same value the button shows.
            stopButton(
                onClick = { toggleStopSwitch(status.status_sw_stop, viewModel::sendActionCommand) },
                enabled = true,
                swStop = status.status_sw_stop,
            )
        }
    }
    // Composed outside the scaffold with the shared showDialog. levels packs the pump, fan and
    // front brush levels; the rear brush goes separately. onSelected hides the dialog and sends
    // the level for dialogType as read when the level is picked.
    Q120ManualControlSettingDialog(
        showDialog = showDialog,
        type = dialogType.value,
        levels = Triple(status.status_level_waterpump, status.status_level_waterfan, status.status_level_mainbrush),
        rearRollingSpeed = status.status_level_washbrush,
        onSelected = { level ->
            showDialog.value = false
            viewModel.sendControlCommand(dialogType.value, level)
        },
    )
}
