package com.galvidor.c103.machinestatus

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvidor.a102.machinestatus.MachineStatusList
import com.galvidor.base.R
import com.galvidor.componts.CommonTopBar
import com.galvidor.utils.ConvertUtils

/**
 * 机器状态页面 of the C103 family (C103, X221): power, the state of each part as the status
 * messages report it, and the volume, which the slider sets on the device (actionCmd 0xE0). The
 * rows are the A102 page's.
 */
@Composable
fun MachineStatusPage(model: MachineStatusViewModel = hiltViewModel()) {
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // Rebuilt only when a status message brings other values.
    val statusList = remember(uiState.hardwareBean) {
        ConvertUtils.buildC103StatusList(uiState.homeEquipmentBean.deviceType, uiState.hardwareBean)
    }
    MachineStatusList(
        topBar = { CommonTopBar(title = stringResource(R.string.device_information)) },
        statusList = statusList,
        power = uiState.statusPower,
        volume = uiState.volume,
        changeVolume = { model.sendActionCommand(it) }
    )
}
