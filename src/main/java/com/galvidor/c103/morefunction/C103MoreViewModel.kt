/*
 * Keeps the equipment shown on a C103 more-functions screen in step with map changes published on
 * a shared bus. The equipment comes from the saved navigation arguments and seeds the state in
 * init. After that, each matching MapListItem replaces the equipment's map URL, map id and update
 * time.
 */
package com.galvidor.c103.morefunction

import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import app.bus.SharedFlowBus
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapListItem
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.update
import morestate.C103MoreUiState

@HiltViewModel
class C103MoreViewModel @javax.inject.Inject constructor(
    savedStateHandle: SavedStateHandle,
) : BaseViewModel<C103MoreUiState>() {

    /**
     * checkNotNull throws IllegalStateException if the "equipment" argument is absent.
     */
    private val equipment = checkNotNull(savedStateHandle.get<HomeEquipmentBean>("equipment"))
    /**
     * Compares against the curMapid held in the current state, which updateEquipment keeps up to date.
     */
    private val mapObserver = Observer<MapListItem> { item ->
        if (item.isChangeDefaultMap || item.mapid == mutableState.value.equipment.curMapid) {
            updateEquipment(mapListItem = item)
        }
    }
    override fun createState(): C103MoreUiState {
        return C103MoreUiState()
    }

    private fun updateEquipment(mapListItem: MapListItem) {
        // update applies the copy to the latest state value.
        mutableState.update { state ->
            val equipmentBean = state.equipment.copy(
                curMapUrl = mapListItem.url,
                curMapid = mapListItem.mapid,
                updatetime = System.currentTimeMillis(),
            )
            state.withEquipment(equipmentBean)
        }
    }

    init {
        // The state is seeded before the observer is registered, so the observer's curMapid
        // comparison uses the real equipment rather than the default state.
        mutableState.update { it.withEquipment(equipment) }
        SharedFlowBus.getLiveData(MapListItem::class.java).observeForever(mapObserver)
    }

    override fun onCleared() {
        super.onCleared()
        // observeForever is not tied to a lifecycle, so without this removal the bus would keep
        // holding this ViewModel.
        SharedFlowBus.getLiveData(MapListItem::class.java).removeObserver(mapObserver)
    }
}
