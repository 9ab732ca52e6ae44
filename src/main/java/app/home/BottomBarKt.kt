/*
 * Draws a white 74dp row with three equally weighted controls: a take-out-trash button, a
 * start/pause image and a return-to-charge button. The work status and the dust-box flag are
 * copied into remembered state keyed on the matching S6Status fields, so each new status value
 * rebuilds them. The side buttons report through their callbacks whether that mode is already
 * active. The centre image calls onPause or onStart depending on whether the status equals
 * STATUS_WORKING, and ignores repeat taps within one second.
 */
package app.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.text.WorkStatus
import com.galvidor.base.R
import com.galvidor.bean.S6Status
import com.galvidor.componts.SelectableIconButton

@Composable
fun BottomBar(
    modifier: Modifier = Modifier,
    status:S6Status = S6Status(),
    rechargeAllowed:Boolean = false,
    trashAllowed:Boolean = false,
    controlsEnabled: Boolean = false,
    onTrashChanged: (Boolean) -> Unit = ::ignoreChange,
    onRechargeChanged: (Boolean) -> Unit = ::ignoreToggle,
    onStart:()->Unit = ::doNothing,
    onPause:()->Unit = ::doNothingOnClick
){
    // Keyed on status_work, so a new value replaces this state; nothing here writes to it, so it
    // always mirrors the incoming status.
    val workStatus = remember(status.status_work) { mutableIntStateOf(status.status_work) }
    // True only when status_dustbox_out is 0; both side buttons stay disabled otherwise.
    val binIsOpen = remember(status.status_dustbox_out) { mutableStateOf(status.status_dustbox_out==0) }
    Row (
        modifier = modifier
            .height(74.dp)
            .background(colorResource(id = R.color.white))
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 0.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ){
        // When the status is STATUS_TAKE_OUT_TRASH, the button is shown selected with the cancel
        // label. It is enabled only if the dust-box flag, trashAllowed and controlsEnabled are all
        // true.
        SelectableIconButton(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f),
            iconRes = R.drawable.ic_s6_garbage,
            label = stringResource(if(workStatus.intValue == WorkStatus.STATUS_TAKE_OUT_TRASH.statusType) R.string.cancel else R.string.take_out_the_trash),
            onClick = {
                      notifyTrashState(onTrashChanged, workStatus)
            },
            selected = workStatus.intValue == WorkStatus.STATUS_TAKE_OUT_TRASH.statusType,
            enabled = binIsOpen.isStateOn() && trashAllowed && controlsEnabled
        )
        // Shows the pause drawable while the status is STATUS_WORKING and the start drawable for
        // any other status.
        Image(
            painter = painterResource(
                id = if(workStatus.getWorkStatus() == WorkStatus.STATUS_WORKING.statusType)
                    R.drawable.is_s6_taak_pause
                else
                    R.drawable.ic_s6_task_start
            ),
            contentDescription = "",
            modifier = Modifier
                .weight(1f).let { weighted ->
                    // Clicks within one second of the last accepted click are ignored
                    val lastClickTime = remember { mutableLongStateOf(1L) }
                    // A private interaction source with null indication gives the image click
                    // handling but no ripple.
                    val interactionSource = remember { MutableInteractionSource() }
                    weighted.clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        enabled = true
                    ) {
                        val currentTimeMillis = System.currentTimeMillis()
                        // With the last accepted click at 5000 ms, a tap at 5600 gives 4600 >=
                        // 5000, which is false, so it is ignored; a tap at 6000 passes. The
                        // initial value of 1 lets the first tap through.
                        if (currentTimeMillis - 1000 >= lastClickTime.longValue) {
                            // The status is read at tap time, so the callback matches the icon
                            // from the latest composition.
                            if(workStatus.readWorkStatus() == WorkStatus.STATUS_WORKING.statusType){
                                onPause()
                            }else{
                                onStart()
                            }
                            // Only accepted taps move the timestamp, so ignored taps do not extend
                            // the one-second window.
                            lastClickTime.longValue = currentTimeMillis
                        }
                    }
                }
        )
        // Same rules as the trash button, using STATUS_RECHARGE and rechargeAllowed.
        SelectableIconButton(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f),
            iconRes = R.drawable.ic_s6_charge,
            label = stringResource(if(workStatus.intValue == WorkStatus.STATUS_RECHARGE.statusType) R.string.cancel else R.string.return_to_charging),
            onClick = {
                      notifyRechargeState(onRechargeChanged, workStatus)
            },
            selected = workStatus.intValue == WorkStatus.STATUS_RECHARGE.statusType,
            enabled = binIsOpen.isStateOn() && rechargeAllowed && controlsEnabled
        )
    }
}

/**
 * Passes true when trash mode is already active, meaning the button currently shows cancel, and
 * false otherwise.
 */
private fun notifyTrashState(onTrashChanged: (Boolean) -> Unit, workStatus: MutableIntState) {
    onTrashChanged(workStatus.getWorkStatus() == WorkStatus.STATUS_TAKE_OUT_TRASH.statusType)
}

/**
 * Passes true when recharge mode is already active, and false otherwise.
 */
private fun notifyRechargeState(onRechargeChanged: (Boolean) -> Unit, workStatus: MutableIntState) {
    onRechargeChanged(workStatus.getWorkStatus() == WorkStatus.STATUS_RECHARGE.statusType)
}

private fun MutableState<Boolean>.isStateOn(): Boolean = value

/**
 * Both this and readWorkStatus return intValue unchanged.
 */
private fun MutableIntState.getWorkStatus(): Int = intValue

private fun MutableIntState.readWorkStatus(): Int = intValue

/**
 * These no-op functions are the parameter defaults, so a caller may omit any callback.
 */
private fun ignoreChange(@Suppress("UNUSED_PARAMETER") checked: Boolean) = Unit

private fun ignoreToggle(@Suppress("UNUSED_PARAMETER") checked: Boolean) = Unit

private fun doNothing() = Unit
private fun doNothingOnClick() = Unit
