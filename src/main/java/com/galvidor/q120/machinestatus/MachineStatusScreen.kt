package com.galvidor.q120.machinestatus

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvidor.a102.machinestatus.MachineStatusList
import com.galvidor.utils.ConvertUtils

/**
 * 机器状态页面: the Q120's power, its water tanks, brushes and the state of each of its parts as
 * its status messages report them, and its volume, which the slider sets on the device (actionCmd
 * 0xE0). The title bar is the screen's ScreenContent (machine status, back); the rows are the A102
 * page's.
 */
@Composable
fun MachineStatusScreen(model: MachineStatusViewModel = hiltViewModel()) {
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // Rebuilt when a status message brings other values or the product model changes.
    val statusList = remember(uiState.hardwareBean, uiState.homeEquipmentBean.productModel) {
        with(ConvertUtils) { uiState.hardwareBean.buildCleanerStatusList(uiState.homeEquipmentBean.productModel) }
    }
    MachineStatusList(
        topBar = { MachineStatusComposables.screenContent.invoke(currentComposer, 0) },
        statusList = statusList,
        power = uiState.statusPower,
        volume = uiState.volume,
        changeVolume = { model.sendActionCommand(it) }
    )
}
