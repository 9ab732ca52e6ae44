/*
 * Builds a Compose screen for manually driving a machine's brushes, garbage door, fan, dust
 * shaker, hopper push rod and stop switch. ManualControlScreen reads uiState from the view model
 * and derives enable flags from the reported S6Status. It gives each child panel a callback that
 * ends in viewModel.sendActionCommand, with an Int value and an ActionCmd command. The panels keep
 * no device state of their own: toggles show the last reported status and send the value for the
 * opposite state, so their look changes only when a new status arrives. ToggleItem rate-limits
 * taps itself, while the buttons pass clicks straight to MyTextButton.
 */
package manualcontrol

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.text.WorkStatus
import com.galvidor.base.R
import com.galvidor.base.mqtt.ActionCmd
import com.galvidor.bean.S6Status
import com.galvidor.componts.DEFAULT_INTERVAL
import com.galvidor.s6.manualcontrol.ManualControlViewMode
import com.galvidor.componts.MyTextButton
import com.galvidor.componts.TitleBar
import com.galvidor.componts.bodyText
import com.galvidor.componts.getLastTapTime
import com.galvidor.componts.setLastTapTime
import com.galvidor.componts.titleText
import com.galvidor.utils.dpToPx

@Composable
fun ManualControlScreen(
    viewModel: ManualControlViewMode = hiltViewModel()
) {
    // The flow is collected only while the lifecycle is at least STARTED. Each new emission
    // recomposes the screen, so every panel reflects the latest S6Status.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // The key is status_work, so the flag is rebuilt whenever the reported work status changes. It
    // is true only in standby.
    val isStandbyState = remember(uiState.s6Status.status_work) {
        mutableStateOf(uiState.s6Status.status_work == WorkStatus.STATUS_STANDBY.statusType)
    }
    // True when status_pushrod_phare is 0. Together with standby, it gates the garbage door
    // toggle.
    val isPushRodInPhare = remember(uiState.s6Status.status_pushrod_phare) {
        mutableStateOf(uiState.s6Status.status_pushrod_phare == 0)
    }

    // The gradient runs from the warm tint at the top to the grey end colour over the first 200dp,
    // converted to pixels for endY. Below that, the end colour fills the rest of the screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        colorResource(R.color.FFFFF3D1),
                        colorResource(R.color.F7F7F7)
                    ),
                    endY = context.dpToPx(200f)
                )
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TitleBar(
            title = stringResource(R.string.manual_control),
            color = colorResource(R.color.FF333333),
        )
        ManualControlTips()

        // Inside the panel, enabled reaches only the garbage door toggle, so the other four
        // toggles work whatever the standby or push rod state. The lambda forwards its two
        // arguments to sendActionCommand in the same order: the Int value first, then the
        // ActionCmd string.
        SwitchControlPanel(
            status = uiState.s6Status,
            enabled = isStandbyState.value && isPushRodInPhare.value
        ) { commandId, commandValue ->
            viewModel.sendActionCommand(commandId, commandValue)
        }
        // Each TipsSection gets half the row width through weight. Its callback receives 0x01 for
        // lift or 0x02 for lower, and that value is sent with the side brush or center brush
        // rise/fall command. Neither section is gated by standby.
        Row(modifier = Modifier.padding(vertical = 16.dp)
            .fillMaxWidth()
            .padding(horizontal = 16.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // 边刷控制 中扫控制
            TipsSection(
                modifier = Modifier.weight(1f),
                tipsContent = stringResource(R.string.sideBrush),
            ) { command: Int ->
                viewModel.sendActionCommand(command, ActionCmd.CMD_SideBrush_RiseDndFall)
            }
            Spacer(modifier = Modifier.width(16.dp))
            TipsSection(
                modifier = Modifier.weight(1f),
                tipsContent = stringResource(R.string.mid_scan),
            ) { command: Int ->
                viewModel.sendActionCommand(command, ActionCmd.CMD_CenterBrush_RiseDndFall)
            }
        }

        // Only standby gates the hopper; the push rod condition used for the garbage door does not
        // apply here. Inside HopperPanel, only the lift-out button honours enabled.
        HopperPanel(
            modifier = Modifier.padding(horizontal = 16.dp),
            enabled = isStandbyState.value
        ) { commandId, commandValue ->
            viewModel.sendActionCommand(commandId, commandValue)
        }

        // Sends the opposite of the reported stop switch: 0x1 when status_sw_stop is 0, otherwise
        // 0x0. The lambda reads uiState through its delegate when tapped, so the value comes from
        // the status at that moment.
        StopButton(
            modifier = Modifier
                .navigationBarsPadding()
                .padding(top = 16.dp),
            function = {
                viewModel.sendActionCommand(if (uiState.s6Status.status_sw_stop == 0) 0x1 else 0x0, ActionCmd.CMD_Stop)
            },
            stopStatus = uiState.s6Status.status_sw_stop
        )
    }
}

/**
 * A white rounded card with a title and two full-width buttons. The lift button calls
 * controlUnit(0x01) and the lower button calls controlUnit(0x02), leaving the caller to pick the
 * command. Both buttons keep ControlButton's default enabled state, so they can always be clicked.
 */
@Composable
fun TipsSection(
    modifier: Modifier = Modifier,
    tipsContent: String,
    controlUnit: (Int) -> Unit
) {
    Column(
        modifier = modifier
            .background(color = Color.White, shape = RoundedCornerShape(12.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        titleText(
            text = tipsContent,
        )
        Spacer(modifier = Modifier.height(16.dp))
        ControlButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.lift_up),
            onClick = {
                controlUnit(0x01)
            }
        )
        Spacer(modifier = Modifier.height(8.dp))
        ControlButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.lower),
            onClick = {
                controlUnit(0x02)
            }
        )
        Spacer(modifier = Modifier.height(4.dp))
    }
}

@Composable
fun ManualControlTips() {
    // The icon and the text share one Box aligned top-start. The text's 22dp start padding clears
    // the 16dp icon plus a 6dp gap, and the icon's 5dp top padding lines it up with the first line
    // of text.
    Box(
        modifier = Modifier
            .padding(16.dp)
            .background(color = Color.White, shape = RoundedCornerShape(12.dp))
            .padding(vertical = 12.dp, horizontal = 12.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            modifier = Modifier
                .padding(top = 5.dp)
                .size(16.dp),
            painter = painterResource(id = R.mipmap.ic_warm),
            contentDescription = null
        )
        bodyText(
            modifier = Modifier
                .padding(start = 22.dp),
            text = stringResource(R.string.manual_control_tips),
        )
    }
}

/**
 * The defaults (an empty S6Status, disabled, a no-op callback) let the panel render on its own.
 * Each toggle's checked flag is a status field being non-zero, and onToggle receives that current
 * flag, so each lambda sends the value for the other state. Side brush, center sweep and dust
 * shaker send 0x00 when checked and 0x01 when not. The garbage door sends 0x02 when checked and
 * 0x01 when not. The fan sends 0x0 when checked and 0x64 when not.
 */
@Composable
fun SwitchControlPanel(
    status: S6Status = S6Status(),
    enabled: Boolean = false,
    onControl: (Int, String) -> Unit = { _, _ -> }
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(color = Color.White, shape = RoundedCornerShape(12.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        titleText(
            text = stringResource(R.string.switch_control),
        )
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
            modifier = Modifier.fillMaxWidth(),
        ) {
            ToggleItem(modifier = Modifier.weight(1f),
                checked = status.status_sidebrush != 0,
                onIcon = R.mipmap.ic_s6_edge_brush_on,
                offIcon = R.mipmap.ic_s6_edge_brush_off,
                text = stringResource(R.string.edge_brush),
                onToggle = {
                    onControl(if (it) 0x00 else 0x01 , ActionCmd.CMD_SideBrush)
                }
            )
            ToggleItem(modifier = Modifier.weight(1f),
                checked = status.status_mainbrush != 0,
                onIcon = R.mipmap.ic_s6_middle_sweep_on,
                offIcon = R.mipmap.ic_s6_middle_sweep_off,
                text = stringResource(R.string.mid_scan),
                onToggle = {
                    onControl(if (it) 0x00 else 0x01 , ActionCmd.CMD_CenterSweep)
                }
            )
            // This is the only toggle that receives enabled. When enabled is false it shows
            // disabledIcon and grey text, and its taps never reach onToggle.
            ToggleItem(modifier = Modifier.weight(1f),
                enabled = enabled,
                checked = status.status_dustbox_door != 0,
                onIcon = R.mipmap.ic_s6_garbage_door_on,
                disabledIcon = R.mipmap.ic_s6_garbage_door_not_enable,
                offIcon = R.mipmap.ic_s6_garbage_door_off,
                text = stringResource(R.string.garbage_gate),
                onToggle = {
                    onControl(if (it) 0x02 else 0x01 , ActionCmd.CMD_GarbageBucket_Dump)
                }
            )
            ToggleItem(modifier = Modifier.weight(1f),
                checked = status.status_fan != 0,
                onIcon = R.mipmap.ic_s6_draught_fan_on,
                offIcon = R.mipmap.ic_s6_draught_fan_off,
                text = stringResource(R.string.fan),
                onToggle = {
                    // 吸风开关是否开启，true表示关闭，false表示开启
                    onControl(if (it) 0x0 else 0x64, ActionCmd.CMD_DraughtFan)
                }
            )
            ToggleItem(modifier = Modifier.weight(1f),
                checked = status.status_dustmotor != 0,
                onIcon = R.mipmap.ic_s6_shake_dust_on,
                offIcon = R.mipmap.ic_s6_shake_dust_off,
                text = stringResource(R.string.douchen),
                onToggle = {
                    onControl(if (it) 0x0 else 0x1, ActionCmd.CMD_ShakeDust)
                }
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * A clickable column holding a 40dp icon and a label. The clickable itself is always enabled and
 * has no ripple, so taps on a disabled item still run the handler. The handler then skips onToggle
 * but still records the tap time.
 */
@Composable
fun ToggleItem(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    checked: Boolean = false,
    onIcon: Int = R.drawable.ic_arrow_to,
    offIcon: Int = R.drawable.icon_zone_clean,
    disabledIcon: Int = R.mipmap.ic_s6_garbage_door_not_enable,
    text: String,
    onToggle: (Boolean) -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    // Holds the time of the last accepted tap. It lives in remember, so each ToggleItem has its
    // own window, and the window resets if the item leaves composition.
    val lastClickTimeState = remember { mutableLongStateOf(1) }
    Column(
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = true,
            onClick = {
                val currentTime = System.currentTimeMillis()
                // 一秒内只响应一次点击
                if (currentTime - DEFAULT_INTERVAL >= getLastTapTime(lastClickTimeState)) {
                    // A tap is accepted only once at least DEFAULT_INTERVAL ms have passed since
                    // the last accepted one. With the last tap at t, a tap at t + DEFAULT_INTERVAL
                    // passes and any earlier one is dropped. onToggle gets the current checked
                    // value, not the new one.
                    if (enabled) onToggle(checked)
                    // This is set whether or not the item is enabled, so a tap on a disabled item
                    // also blocks taps for the next interval.
                    setLastTapTime(lastClickTimeState, currentTime)
                }
            }),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
        ) {
        // Disabled takes priority over checked: a disabled item always shows disabledIcon, and
        // otherwise checked picks onIcon or offIcon.
        Image(
            modifier = Modifier.size(40.dp),
            painter = painterResource(
                id = if (!enabled) {
                    disabledIcon
                } else {
                    if (checked) onIcon else offIcon
                }
            ),
            contentDescription = null
        )
        // The colour follows the same order as the icon: grey when disabled, orange when checked,
        // dark grey otherwise.
        Text(
            modifier = Modifier.padding(top = 4.dp),
            text = text,
            color = if (!enabled) {
                colorResource(id = R.color.FFCCCCCC)
            }else {
                if (checked) colorResource(id = R.color.E6FF8730) else colorResource(id = R.color.FF333333)
            },
            fontSize = 13.sp,
        )
    }
}


/**
 * Two buttons send 0x01 (lift out) or 0x02 (put down) with the hopper push rod command. enabled is
 * passed only to the lift-out button. The put-down button keeps ControlButton's default and stays
 * usable outside standby.
 */
@Composable
fun HopperPanel(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onControl: (Int, String) -> Unit
) {
    Column(
        modifier = modifier
            .background(color = Color.White, shape = RoundedCornerShape(12.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        titleText(
            text = stringResource(R.string.garbage_hopper),
        )
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            ControlButton(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.Lift_out),
                enabled = enabled,
                onClick = {
                    // 可以短时间内多次使用，不同于边刷垃圾门吸风等
                    onControl(0x01, ActionCmd.CMD_GarbageBucket_Pushrod)
                }
            )
            Spacer(modifier = Modifier.width(8.dp))
            ControlButton(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.put_down),
                onClick = {
                    // 可以短时间内多次使用，不同于边刷垃圾门吸风等
                    onControl(0x02, ActionCmd.CMD_GarbageBucket_Pushrod)
                }
            )
        }
        Spacer(modifier = Modifier.height(4.dp))
    }
}

/**
 * The look depends on stopStatus. A value of 0 gives an orange gradient with white stop text. Any
 * other value gives a white background, since both gradient stops are white, with orange release
 * text. What gets sent is decided by function, not by this button.
 */
@Composable
fun StopButton(
    modifier: Modifier = Modifier,
    function: () -> Unit = {},
    stopStatus: Int
) {
    val gradient = androidx.compose.ui.graphics.Brush.horizontalGradient(
        listOf(
            colorResource(R.color.FFFCB772),
            colorResource(R.color.FFFF8730)
        )
    )

    val gradient1 = androidx.compose.ui.graphics.Brush.horizontalGradient(
        listOf(
            Color.White,
            Color.White,
        )
    )

    // The background comes after the padding, so the gradient fills only the padded inner area and
    // the 16dp side margins stay transparent.
    MyTextButton(
        modifier = modifier
            .height(48.dp)
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp)
            .background(brush = if (stopStatus == 0) gradient else gradient1, shape = RoundedCornerShape(12)),
        onClick = function,
        content = {
            val text = if (stopStatus == 0) R.string.stop else R.string.release_stop
            val color = if (stopStatus == 0) R.color.white else R.color.FFFF8730
            Text(text = stringResource(id = text), color = colorResource(id = color), fontSize = 16.sp)
        }
    )
}

@Composable
fun ControlButton(
    modifier: Modifier = Modifier,
    text: String = "",
    enabled: Boolean = true,
    onClick: () -> Unit = {}
) {
    // 获取交互源
    val source = remember { MutableInteractionSource() }
    // The same interaction source is handed to MyTextButton, so isPressed follows the presses
    // emitted into it. While pressed, the container turns orange; otherwise it is light grey.
    val buttonColors = ButtonDefaults.buttonColors()
    // 监听是否按下
    val isPressed = source.collectIsPressedAsState().value
    // 根据按下状态动态设置背景色
    val newButtonColors = buttonColors.copy(
        containerColor = if (isPressed) colorResource(R.color.FFFF8730) else colorResource(
            R.color.FFF6F6F6
        ),
        disabledContainerColor = colorResource(R.color.FFF6F6F6),
    )

    // The disabled container uses the same light grey as the idle one, so a disabled button
    // differs only by its grey text.
    MyTextButton(
        modifier = modifier.height(40.dp),
        onClick = onClick,
        content = {
            Text(text = text, color = if (enabled) colorResource(R.color.FF333333) else colorResource(
                R.color.FFCCCCCC
            ), fontSize = 16.sp)
        },
        shape = RoundedCornerShape(12.dp),
        colors = newButtonColors,
        interactionSource = source,
        enabled = enabled
    )
}
