/*
 * Builds a manual-control bottom sheet: a row of five toggle icons, three rows of paired
 * lift/put-down buttons, and a stop/release button, all driven by the `s6Status` fields of
 * `ManualControlUiState`. Every tap goes through a small helper that calls `controlUnit(value,
 * command)` with an integer and an `ActionCmd` command string. Each toggle reads the status value
 * captured at the last composition: 0 counts as off and sends the "on" value, and any other value
 * sends the "off" value. `controlPanel` is the entry point and wraps `statusPanel` in a white
 * surface with rounded top corners.
 */
package manualcontrol

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galvidor.base.R
import com.galvidor.base.mqtt.ActionCmd
import com.galvidor.componts.DEFAULT_INTERVAL
import com.galvidor.componts.MyTextButton
import com.galvidor.componts.getLastTapTime
import com.galvidor.componts.setLastTapTime

import app.ui.text.WorkStatus

/**
 * Sends 2 on the same command that `liftMiddleScan` sends 1 on, so the value picks the direction.
 * It does not check the current status.
 */
fun putDownMiddleScan(controlUnit: (Int, String) -> Unit) {
    controlUnit(2, ActionCmd.CMD_CenterBrush_RiseDndFall)
}

/**
 * For example, a status of 0 sends 1. Any nonzero status, not only 1, sends 0.
 */
fun shakeDust(status_dustmotor: Int, controlUnit: (Int, String) -> Unit) {
    if (status_dustmotor == 0) controlUnit(
        1,
        ActionCmd.CMD_ShakeDust
    ) else controlUnit(0, ActionCmd.CMD_ShakeDust)
}

/**
 * Pairs with `putDownEdgeBrush`, which sends 2 on the same command.
 */
fun liftEdgeBrush(controlUnit: (Int, String) -> Unit) {
    controlUnit(1, ActionCmd.CMD_SideBrush_RiseDndFall)
}

/**
 * Status 0 sends 1 and anything else sends 0. Repeated taps therefore alternate only as fast as
 * the reported status changes.
 */
fun toggleEdgeBrush(status_sidebrush: Int, controlUnit: (Int, String) -> Unit) {
    if (status_sidebrush == 0) controlUnit(
        1,
        ActionCmd.CMD_SideBrush
    ) else controlUnit(0, ActionCmd.CMD_SideBrush)
}

/**
 * Colours, background and label all follow `swStop`: 0 shows the stop label in white on an orange
 * gradient, and any other value shows the release label in orange on a flat light grey.
 */
@Composable
fun stopButton(onClick: () -> Unit, enabled: Boolean, swStop: Int) {
    // When `enabled` is false, both gradient stops use the same colour, so the stop state draws as
    // a flat fill.
    val stopBackground = Brush.horizontalGradient(
        listOf(
            colorResource(id = R.color.FFFCB772),
            colorResource(id = if (enabled) R.color.FFFF8730 else R.color.FFFCB772)
        )
    )
    val releaseBackground = Brush.horizontalGradient(
        listOf(
            colorResource(id = R.color.FFF6F6F6),
            colorResource(id = R.color.FFF6F6F6)
        )
    )

    // The label and text colour are picked together from `swStop`, so they always match the
    // background chosen below.
    val text = if (swStop == 0) R.string.stop else R.string.release_stop
    val textColor = if (swStop == 0) R.color.white else R.color.FFFF8730
    MyTextButton(
        modifier = Modifier
            .height(48.dp)
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp)
            .background(if (swStop == 0) stopBackground else releaseBackground, RoundedCornerShape(12)),
        onClick = onClick,
        enabled = enabled
    ) {
        Text(text = stringResource(id = text), color = colorResource(id = textColor), fontSize = 16.sp)
    }
}

/**
 * `statusPanel` passes `status_sw_stop` and the same value as `swStop`, so the button sends 1
 * while it shows the stop label and 0 while it shows the release label.
 */
fun toggleStopSwitch(status_sw_stop: Int, controlUnit: (Int, String) -> Unit) {
    if (status_sw_stop == 0) controlUnit(1, ActionCmd.CMD_Stop) else controlUnit(0, ActionCmd.CMD_Stop)
}

/**
 * Unlike the other toggles, the "on" value here is 100 rather than 1. Status 0 sends 100, and
 * anything else sends 0.
 */
fun toggleFan(status_fan: Int, controlUnit: (Int, String) -> Unit) {
    if (status_fan == 0) controlUnit(
        100,
        ActionCmd.CMD_DraughtFan
    ) else controlUnit(0, ActionCmd.CMD_DraughtFan)
}

/**
 * Uses 1 and 2 instead of 1 and 0: status 0 sends 1, and any other status sends 2.
 */
fun toggleGarbageGate(status_dustbox_door: Int, controlUnit: (Int, String) -> Unit) {
    if (status_dustbox_door == 0) controlUnit(
        1,
        ActionCmd.CMD_GarbageBucket_Dump
    ) else controlUnit(2, ActionCmd.CMD_GarbageBucket_Dump)
}

fun toggleMiddleScan(status_mainbrush: Int, controlUnit: (Int, String) -> Unit) {
    if (status_mainbrush == 0) controlUnit(
        1,
        ActionCmd.CMD_CenterSweep
    ) else controlUnit(0, ActionCmd.CMD_CenterSweep)
}

/**
 * A fixed-size rounded button whose taps are throttled by `DEFAULT_INTERVAL`. The `clickable` is
 * added after the caller's modifier, background and size, so the whole sized box takes taps.
 */
@Composable
fun controlButton(modifier: Modifier, title: String, onClick: () -> Unit) {
    val modifierV = modifier
        .background(colorResource(id = R.color.FFF6F6F6), RoundedCornerShape(12.dp))
        .size(
            width = 159.dp,
            height = 40.dp
        )

    // Each button instance remembers its own timestamp, starting at 1. The timestamp is only
    // updated when a tap is accepted, so rejected taps do not push the window forward.
    val lastClickTime = remember { mutableLongStateOf(1L) }
    val interactionSource = remember { MutableInteractionSource() }
    // A null indication means no ripple is drawn. The remembered interaction source keeps the same
    // instance across recompositions.
    val finalModifier = modifierV.clickable(interactionSource, null) {
        // Ignore taps that come within one second of the last accepted one
        val currentTime = System.currentTimeMillis()
        if (currentTime - DEFAULT_INTERVAL >= getLastTapTime(lastClickTime)) {
            onClick()
            setLastTapTime(lastClickTime, currentTime)
        }
    }

    Box(
        modifier = finalModifier,
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = title,
            color = colorResource(id = R.color.FF333333),
            fontSize = 16.sp
        )
    }
}

/**
 * Pairs with `putDownMiddleScan`, which sends 2 on the same command.
 */
fun liftMiddleScan(controlUnit: (Int, String) -> Unit) {
    controlUnit(1, ActionCmd.CMD_CenterBrush_RiseDndFall)
}

@Composable
fun iconButton(
    modifier: Modifier = Modifier,
    imagePainter: Painter,
    text: String,
    color: Color,
    onClick: () -> Unit
) {

    // `clickable` comes before `padding`, so the 8dp padding is part of the tap area.
    Column(modifier = modifier.clickable(onClick = onClick).padding(8.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {

        Box(modifier = Modifier
            .background(colorResource(id = R.color.FFF6F6F6), RoundedCornerShape(12.dp))
            .size(40.dp)
            .padding(8.dp), contentAlignment = Alignment.TopStart) {
            Image(
                painter = imagePainter,
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center)
            )
        }
        Text(text = text, modifier = Modifier.padding(top = 4.dp), color = color, fontSize = 13.sp)
    }
}

/**
 * Pairs with `liftEdgeBrush`, which sends 1 on the same command.
 */
fun putDownEdgeBrush(controlUnit: (Int, String) -> Unit) {
    controlUnit(2, ActionCmd.CMD_SideBrush_RiseDndFall)
}

/**
 * Sends unconditionally, unlike `liftGarbageGate`, which is guarded.
 */
fun putDownGarbageGate(controlUnit: (Int, String) -> Unit) {
    controlUnit(2, ActionCmd.CMD_GarbageBucket_Pushrod)
}

/**
 * Sends only when both conditions hold. For example, `status_work` equal to the standby
 * `statusType` with `status_charge` 0 sends 1; with `status_charge` 1, or in any other work state,
 * the tap does nothing and gives no feedback.
 */
fun liftGarbageGate(uiState: ManualControlUiState, controlUnit: (Int, String) -> Unit) {
    if (uiState.s6Status.status_work == WorkStatus.STATUS_STANDBY.statusType && uiState.s6Status.status_charge != 1) {
        controlUnit(1, ActionCmd.CMD_GarbageBucket_Pushrod)
    }
}

/**
 * Emits three siblings with no wrapping layout (the icon Row, the button Column and the stop
 * button), so the caller's layout decides how they stack.
 */
@Composable
fun statusPanel(uiState: ManualControlUiState, controlUnit: (Int, String) -> Unit) {
    // These values are read once per composition. The click lambdas below capture them, so each
    // toggle decides from the status shown on screen, and the lambdas are refreshed when `uiState`
    // changes.
    val status = uiState.s6Status
    val sidebrush_on = status.status_sidebrush
    // The middle-scan icon below is driven by `status_mainbrush` through this value.
    val gate_on = status.status_mainbrush
    val dustbox_door_on = status.status_dustbox_door
    val fan_on = status.status_fan
    val dustmotor_on = status.status_dustmotor
    val sw_stop_on = status.status_sw_stop

    // Each label colour follows the same rule: 0 gives black, and any other value gives the
    // highlight colour, matching the off and on icon choice.
    val sidebrushColor =
        colorResource(id = if (sidebrush_on == 0) R.color.black else R.color.E6FF8730)
    val gateColor = colorResource(id = if (gate_on == 0) R.color.black else R.color.E6FF8730)
    val doorColor =
        colorResource(id = if (dustbox_door_on == 0) R.color.black else R.color.E6FF8730)
    val fanColor = colorResource(id = if (fan_on == 0) R.color.black else R.color.E6FF8730)
    val dustMotorColor =
        colorResource(id = if (dustmotor_on == 0) R.color.black else R.color.E6FF8730)
    // Five equal-weight cells share the width. Each pairs an off or on icon with its toggle helper
    // for the same status field.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 32.dp, start = 16.dp, end = 16.dp, bottom = 24.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        val image1 =
            painterResource(id = if (sidebrush_on == 0) R.mipmap.ic_s6_edge_brush_off else R.mipmap.ic_s6_edge_brush_on)
        iconButton(
            modifier = Modifier.weight(1f),
            imagePainter = image1,
            text = stringResource(id = R.string.edge_brush),
            color = sidebrushColor,
            onClick = { toggleEdgeBrush(sidebrush_on, controlUnit) }
        )

        val image2 =
            painterResource(id = if (gate_on == 0) R.mipmap.ic_s6_middle_sweep_off else R.mipmap.ic_s6_middle_sweep_on)
        iconButton(
            modifier = Modifier.weight(1f),
            imagePainter = image2,
            text = stringResource(id = R.string.mid_scan),
            color = gateColor,
            onClick = { toggleMiddleScan(gate_on, controlUnit) }
        )

        val image3 =
            painterResource(id = if (dustbox_door_on == 0) R.mipmap.ic_s6_garbage_door_off else R.mipmap.ic_s6_garbage_door_on)
        iconButton(
            modifier = Modifier.weight(1f),
            imagePainter = image3,
            text = stringResource(id = R.string.garbage_gate),
            color = doorColor,
            onClick = { toggleGarbageGate(dustbox_door_on, controlUnit) }
        )

        val image4 =
            painterResource(id = if (fan_on == 0) R.mipmap.ic_s6_draught_fan_off else R.mipmap.ic_s6_draught_fan_on)
        iconButton(
            modifier = Modifier.weight(1f),
            imagePainter = image4,
            text = stringResource(id = R.string.fan),
            color = fanColor,
            onClick = { toggleFan(fan_on, controlUnit) }
        )

        val image5 =
            painterResource(id = if (dustmotor_on == 0) R.mipmap.ic_s6_shake_dust_off else R.mipmap.ic_s6_shake_dust_on)
        iconButton(
            modifier = Modifier.weight(1f),
            imagePainter = image5,
            text = stringResource(id = R.string.douchen),
            color = dustMotorColor,
            onClick = { shakeDust(dustmotor_on, controlUnit) }
        )
    }

    // Three rows, each holding two equal-weight buttons separated by 10dp, with 16dp between rows.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            controlButton(
                Modifier.weight(1f),
                title = stringResource(id = R.string.Lift_the_middle_scan),
                onClick = { liftMiddleScan(controlUnit) }
            )
            Spacer(modifier = Modifier.width(10.dp))
            controlButton(
                Modifier.weight(1f),
                title = stringResource(id = R.string.put_down_middle_scan),
                onClick = { putDownMiddleScan(controlUnit) }
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            controlButton(
                Modifier.weight(1f),
                title = stringResource(id = R.string.Lift_the_edge_brush),
                onClick = { liftEdgeBrush(controlUnit) }
            )
            Spacer(modifier = Modifier.width(10.dp))
            controlButton(
                Modifier.weight(1f),
                title = stringResource(id = R.string.put_down_edge_brush),
                onClick = { putDownEdgeBrush(controlUnit) }
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // This is the only button that needs the whole `uiState`, because its helper checks
            // the work and charge status before sending.
            controlButton(
                Modifier.weight(1f),
                title = stringResource(id = R.string.Lift_the_garbage_gate),
                onClick = { liftGarbageGate(uiState, controlUnit) }
            )
            Spacer(modifier = Modifier.width(10.dp))

            controlButton(
                Modifier.weight(1f),
                title = stringResource(id = R.string.put_down_garbage_gate),
                onClick = { putDownGarbageGate(controlUnit) }
            )
        }
    }

    // `enabled` is always true here, so the dimmed gradient in `stopButton` is never used from
    // this panel.
    stopButton(
        onClick = { toggleStopSwitch(sw_stop_on, controlUnit) },
        enabled = true,
        swStop = sw_stop_on
    )
}

/**
 * Entry composable: fills the available space and clips the top corners to 20dp.
 */
@Composable
fun controlPanel(uiState: ManualControlUiState,  controlUnit: (Int, String) -> Unit) {
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)),
        color = Color.White,
    ) {
        // Stacks the three siblings emitted by `statusPanel` from top to bottom.
        Column(modifier = Modifier
            .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            statusPanel(uiState, controlUnit)
        }
    }
}
