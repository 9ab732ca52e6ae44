/*
 * Keeps the more-features screen state for one equipment item read from saved state, and keeps its
 * current map in step with MapListItem events on SharedFlowBus. Init seeds the state and registers
 * mapObserver with observeForever, and onCleared unregisters it.
 */
package com.galvidor.q120.morefeatures

import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import app.bus.SharedFlowBus
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapListItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import ui.morefeatures.MoreFeaturesUiState

@HiltViewModel
class Q120MoreViewModel @Inject constructor(savedStateHandle: SavedStateHandle) :
    BaseViewModel<MoreFeaturesUiState>() {

    val equipment = checkNotNull(savedStateHandle.get<HomeEquipmentBean>("equipment"))

    val mapObserver = Observer<MapListItem> { listItem ->
        if (listItem.isChangeDefaultMap || listItem.mapid == mutableState.value.equipment.curMapid) {
            updateMap(listItem)
        }
    }

    init {
        mutableState.update {
            it.withEquipment(equipment)
        }
        SharedFlowBus.getLiveData(MapListItem::class.java).observeForever(mapObserver)
    }

    /**
     * 更新默认地图
     */
    private fun updateMap(listItem: MapListItem) = mutableState.update {
        val temp = it.equipment.copy(
            curMapUrl = listItem.url,
            curMapid = listItem.mapid,
            updatetime = System.currentTimeMillis()
        )
        it.withEquipment(temp)
    }

    override fun createState() = MoreFeaturesUiState()

    override fun onCleared() {
        super.onCleared()
        // observeForever has no lifecycle, so without this the bus would keep calling updateMap
        // after clearing.
        SharedFlowBus.getLiveData(MapListItem::class.java).removeObserver(mapObserver)
    }
}
