package com.galvidor.s6.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.galvidor.base.R
import com.galvidor.routes2.S6HomeUiState
import com.galvidor.routes2.S6HomeViewModel
import com.galvidor.utils.ConvertUtils.buildS6StatusList

/**
 * The S6 home's status tab: picture, power and speed, the work state, the state of each part as the
 * device's status reports it, and its volume, which the slider sets on the device.
 */
object DetailPage {
    @Composable
    fun show(state: S6HomeUiState, model: S6HomeViewModel) {
        // Rebuilt only when a status message brings other values.
        val statusList = remember(state.hardwareBean) { state.hardwareBean.buildS6StatusList() }
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.F7F7F7)),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.Top
        ) {
            item {
                renderTopStatus(state.equipmentBean.url, state.statusPower, state.hardwareBean.current_speed)
                Spacer(Modifier.height(16.dp))
                CenterStatus(state.equipmentBean.lineStatus, state.hardwareBean)
                Spacer(Modifier.height(16.dp))
                HardwareStatus(statusList.count { it.displayIcon && it.statusState != 0 })
            }
            itemsIndexed(statusList) { index, bean ->
                StatusRow(bean, index == statusList.lastIndex)
            }
            item {
                Spacer(Modifier.height(16.dp))
                VolumeSlider(volume = state.volume, changeVolume = { model.setVolume(it) })
            }
        }
    }
}
