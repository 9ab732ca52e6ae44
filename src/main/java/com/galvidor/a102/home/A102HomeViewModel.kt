/*
 * Holds one piece of equipment's home-screen state and keeps it in line with incoming status
 * messages. The equipment comes from the saved-state arguments and seeds the state in init before
 * periodic status publishing starts for its serial. Each matching status updates the line status,
 * power and status bean. If the reported map differs, the map list is fetched on the IO dispatcher
 * and the matching map's URL and id replace the current ones.
 */
package com.galvidor.a102.home

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galvidor.base.data.HttpDataSource
import com.galvidor.base.vm.ServiceRebootMqttViewModel
import com.galvidor.bean.C103MqttBean
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapListItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class A102HomeViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val httpDataSource: HttpDataSource,
) : ServiceRebootMqttViewModel<A102HomeUiState>() {

    private val _uiState get() = mutableState

    /**
     * checkNotNull throws IllegalStateException when the "equipment" argument is absent, so
     * construction fails rather than running with no serial.
     */
    private val equipment = checkNotNull(savedStateHandle.get<HomeEquipmentBean>("equipment"))

    init {
        // The serial check in onStatus reads this seeded state, so it has to be set before
        // statuses can match.
        _uiState.update { it.copy(equipmentBean = equipment) }
        publishStatusPeriodically(equipment.serial)
    }

    override fun createState() = A102HomeUiState()

    override fun onCleared() {
        super.onCleared()
    }

    override fun onStatus(status: C103MqttBean, serial: String) {
        // Statuses for any other serial are dropped.
        if (serial != uiState.value.equipmentBean.serial) return
        viewModelScope.launch {
            // Any matching status marks the line status as 1 and stores the whole status bean.
            _uiState.update { it.copy(equipmentBean = it.equipmentBean.copy(lineStatus = 1, power = status.status_power.toInt()), statusBean = status) }
            // The device reports a different map than the one shown: look it up and switch to it
            if (status.mapId != 0L && uiState.value.equipmentBean.curMapid != status.mapId) {
                withContext(Dispatchers.IO) {
                    val mapList = httpDataSource.getMapList(
                        uiState.value.equipmentBean.serial,
                        uiState.value.equipmentBean.equipmentid,
                    )
                    // With no match nothing changes; with duplicates the first entry wins.
                    val map = mapList.filter { it.mapid == status.mapId }
                    if (map.isNotEmpty()) {
                        updateMapItem(map[0])
                    }
                }

            }
        }
    }

    private fun updateMapItem(map: MapListItem) {
        // Runs on the IO thread; update retries atomically, so this is not lost to concurrent
        // updates. updatetime is set to the switch time.
        _uiState.update { it.copy(equipmentBean = it.equipmentBean.copy(url = map.url, curMapid = map.mapid, updatetime = System.currentTimeMillis())) }
    }
}
