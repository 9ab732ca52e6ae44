/*
 * MachineStatusScreen collects the view model's state, builds the display rows from the device
 * type and hardware report through ConvertUtils, and passes them with power and volume to
 * MachineStatusList. MachineStatusList keeps no state apart from the slider position: it lays out
 * one card with the error row on top and the part rows below, then a separate volume card. A
 * finished slider drag hands the integer volume back up, and the screen forwards it to
 * model.sendActionCmd.
 */
package com.galvidor.a102.machinestatus

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvidor.base.R
import com.galvidor.bean.DisplayStateBean
import com.galvidor.componts.CommonTopBar
import com.galvidor.componts.ScreenScaffold
import com.galvidor.utils.ConvertUtils

/**
 * 机器状态页面: the A102's power, the state of each of its parts as its status messages report
 * them, and its volume, which the slider sets on the device (actionCmd 0xE0).
 */
@Composable
fun MachineStatusScreen(model: MachineStatusViewModel = hiltViewModel()) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // rows stay frozen until it resumes.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // Rebuilt only when a status message or the device type brings other values.
    val statusList = remember(uiState.homeEquipmentBean.deviceType, uiState.hardwareBean) {
        ConvertUtils.buildC103StatusList(uiState.homeEquipmentBean.deviceType, uiState.hardwareBean)
    }
    // The screen never writes volume itself; after sendActionCmd the slider follows whatever
    // volume the next uiState reports.
    MachineStatusList(
        topBar = { CommonTopBar(title = stringResource(R.string.device_information)) },
        statusList = statusList,
        power = uiState.statusPower,
        volume = uiState.volume,
        changeVolume = { model.sendActionCmd(it) }
    )
}

/**
 * The rows of a machine-status page: the error count and [power], one row per part of [statusList],
 * and the volume slider, which hands the new volume to [changeVolume].
 */
@Composable
internal fun MachineStatusList(
    topBar: @Composable () -> Unit,
    statusList: List<DisplayStateBean>,
    power: Int,
    volume: Int,
    changeVolume: (Int) -> Unit
) {
    // The status card is drawn in pieces: each row paints its own white background, and only the
    // first and last rows round their corners.
    ScreenScaffold(topBar = topBar) { padding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .background(colorResource(R.color.F7F7F7)),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.Top
        ) {
            item {
                // Only icon rows can count as errors. Example: icon rows with states 0, 2 and 0
                // plus a text row with state 5 give 1.
                ErrorCountRow(statusList.count { it.displayIcon && it.statusState != 0 }, power)
            }
            // With an empty list no row is last, so the card ends under the error row with square
            // bottom corners.
            itemsIndexed(statusList) { index, bean ->
                StatusItemRow(bean, index == statusList.lastIndex)
            }
            item {
                // Volume sits in its own rounded card, 16dp below the status card.
                VolumeSlider(
                    modifier = Modifier.padding(top = 16.dp),
                    volume = volume,
                    changeVolume = changeVolume
                )
            }
        }
    }
}

@Composable
private fun ErrorCountRow(errorNums: Int, power: Int) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.white), RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A zero count picks the all-normal icon and the no-error text together; any other count
        // picks the error icon and the counted message.
        val image = if (errorNums == 0) R.mipmap.ic_status_all_normal else R.mipmap.ic_status_has_error
        Image(painter = painterResource(id = image), contentDescription = "", modifier = Modifier.size(32.dp))
        Text(
            text = if (errorNums == 0) stringResource(R.string.machine_no_error) else stringResource(R.string.machine_error_nums, errorNums),
            modifier = Modifier
                .weight(1f)
                .padding(start = 16.dp),
            color = colorResource(R.color.FF333333),
            fontSize = 20.sp
        )
        // Power is printed as received, followed by a percent sign, with no clamping.
        Text(text = "${stringResource(R.string.remain_power)} $power%", color = colorResource(R.color.FF666666), fontSize = 13.sp)
    }
}

@Composable
private fun StatusItemRow(stateBean: DisplayStateBean, last: Boolean) {
    // Only the last row rounds the bottom of the card the error row opens.
    val radius = if (last) 12.dp else 0.dp
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.white), RoundedCornerShape(bottomStart = radius, bottomEnd = radius))
            .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = stateBean.statusName, color = colorResource(R.color.FF333333), fontSize = 16.sp)
        // Icon rows show a fine or error icon and keep their text only as its content description;
        // text rows show displayText in its own colour.
        if (stateBean.displayIcon) {
            // Only 0 is a part in order.
            Image(
                painter = painterResource(if (stateBean.statusState == 0) R.mipmap.ic_status_fine else R.mipmap.ic_status_error),
                contentDescription = if (stateBean.statusState == 0) stringResource(R.string.status_normal) else stateBean.displayText,
                modifier = Modifier.size(12.dp)
            )
        } else {
            // displayTextColor holds a colour resource id, which colorResource resolves.
            Text(text = stateBean.displayText, color = colorResource(stateBean.displayTextColor), fontSize = 13.sp)
        }
    }
}

/**
 * The device's volume, 0..100; [changeVolume] gets the new value once the slider is let go.
 */
@Composable
private fun VolumeSlider(modifier: Modifier = Modifier, volume: Int, changeVolume: (Int) -> Unit) {
    // Follows the volume the device reports; moving the slider changes only this until it is let go.
    val position = remember(volume) { mutableFloatStateOf(volume / 100f) }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(R.color.white), RoundedCornerShape(12.dp))
            .padding(horizontal = 16.dp, vertical = 10.dp)
    ) {
        Text(text = stringResource(R.string.machine_volume), color = colorResource(R.color.FF333333), fontSize = 16.sp)
        // Reads position rather than volume, so the number moves with the drag; toInt truncates,
        // so 0.567 shows 56.
        Text(
            text = (position.floatValue * 100).toInt().toString(),
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(R.color.FF666666),
            fontSize = 13.sp,
            textAlign = TextAlign.Center
        )
        // The slider uses its default 0..1 range. Only the finish callback sends a value: position
        // 0.455 becomes 45.5 and then 45.
        Slider(
            value = position.floatValue,
            onValueChange = { position.floatValue = it },
            onValueChangeFinished = { changeVolume((position.floatValue * 100).toInt()) },
            colors = SliderDefaults.colors(
                thumbColor = colorResource(R.color.FFFF8730),
                activeTrackColor = colorResource(R.color.FFFF8730),
                inactiveTrackColor = colorResource(R.color.FFF2F2F2)
            )
        )
    }
}
