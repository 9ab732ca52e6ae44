/*
 * Backs the more-functions page for one device read from SavedStateHandle. A forever observer on
 * the SharedFlowBus MapListItem channel is added in init and removed in onCleared, so it lasts
 * exactly as long as the view model. An incoming map replaces the equipment's current map URL, id
 * and update time.
 */
package com.galvidor.a102.morefunction

import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import app.bus.SharedFlowBus
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapListItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import morestate.MoreUiState

/**
 * 更多功能页面
 */
@HiltViewModel
class A102MoreViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle
) : BaseViewModel<MoreUiState>() {

    val equipment: HomeEquipmentBean = checkNotNull(savedStateHandle.get<HomeEquipmentBean>("equipment"))

    override fun createState(): MoreUiState {
        return MoreUiState()
    }

    /**
     * Kept in a field so onCleared can remove this same instance.
     */
    private val mapObserver: Observer<MapListItem> =
        Observer { onMapChanged(this, it) }

    init {
        mutableState.update {
            it.copy(equipment = equipment)
        }
        SharedFlowBus.getLiveData(MapListItem::class.java).observeForever(mapObserver)
    }

    override fun onCleared() {
        super.onCleared()
        SharedFlowBus.getLiveData(MapListItem::class.java).removeObserver(mapObserver)
    }

    /**
     * An item whose mapid differs from the current one is dropped unless isChangeDefaultMap is
     * set. For example, if the current id is A, an item with id B and no flag is ignored.
     */
    private fun onMapChanged(viewModel: A102MoreViewModel, it: MapListItem) {
        // Compares with the curMapid held in the current state, which updateMap keeps up to date.
        if (!it.isChangeDefaultMap && it.mapid != mutableState.value.equipment.curMapid) {
            return
        }
        viewModel.updateMap(it)
    }

    fun updateMap(map: MapListItem) {
        mutableState.update {
            // A fresh timestamp makes each update a new value even when the same map is applied
            // again, so a state flow that skips equal values still emits.
            it.copy(equipment = it.equipment.copy(curMapUrl = map.url, curMapid = map.mapid, updatetime = System.currentTimeMillis()))
        }
    }
}
