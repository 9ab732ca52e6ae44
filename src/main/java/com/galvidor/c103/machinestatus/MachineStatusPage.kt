package com.galvidor.c103.machinestatus

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvidor.a102.machinestatus.ErrorCountRow
import com.galvidor.a102.machinestatus.StatusItemRow
import com.galvidor.a102.machinestatus.VolumeSlider
import com.galvidor.base.R
import com.galvidor.componts.CommonTopBar
import com.galvidor.componts.ScreenScaffold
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
    ScreenScaffold(
        topBar = { CommonTopBar(title = stringResource(R.string.device_information)) }
    ) { padding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .background(colorResource(R.color.F7F7F7)),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.Top
        ) {
            item {
                ErrorCountRow(statusList.count { it.displayIcon && it.statusState != 0 }, uiState.statusPower)
            }
            itemsIndexed(statusList) { index, bean ->
                StatusItemRow(bean, index == statusList.lastIndex)
            }
            item {
                VolumeSlider(
                    modifier = Modifier.padding(top = 16.dp),
                    volume = uiState.volume,
                    changeVolume = { model.sendActionCommand(it) }
                )
            }
        }
    }
}
