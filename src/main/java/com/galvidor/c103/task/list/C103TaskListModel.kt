/*
 * Loads a device's C103 service log in pages of 20 from company/hotelServiceLog/getPage and
 * publishes it through the view model's state. The equipment read from the saved state is stored
 * in the state, and its serial and equipment id go into every request. Construction starts the
 * first load. startLoading and refresh reset the three flags and pick a page number through the
 * base class. fetchPage then runs the request in viewModelScope, records the total and merges the
 * returned rows into the current list with pagedList.
 */
package com.galvidor.c103.task.list

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.C103TaskListResponse
import com.galvidor.bean.HomeEquipmentBean
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * C103 任务列表
 */
@HiltViewModel
class C103TaskListModel @Inject constructor(
    savedStateHandle: SavedStateHandle
) : BaseViewModel<C103TaskListUiState>() {

    /**
     * Throws IllegalStateException when the "equipment" argument is absent, so this model cannot
     * exist without a device.
     */
    private val equipment: HomeEquipmentBean = checkNotNull(savedStateHandle.get<HomeEquipmentBean>("equipment"))

    init {
        mutableState.update { it.copy(equipmentBean = equipment) }
        // Runs after the equipment property is initialised, so the first request already has the
        // serial and id.
        startLoading()
    }

    fun startLoading() {
        mutableState.update { it.copy(loading = true, refreshing = false, finishing = false) }
        fetchPage(getPage(1))
    }

    fun refresh() {
        // Unlike startLoading, this clears loading, so the screen can tell a refresh from a first
        // load.
        mutableState.update { it.copy(loading = false, refreshing = false, finishing = false) }
        fetchPage(getRefreshPage())
    }

    fun fetchPage(page: Int) {
        viewModelScope.launch {
            val postPaging = CoroutineHttp.getInstance()
                .postPaging({
                    val postForm = this
                    postForm.setUrl("company/hotelServiceLog/getPage")
                    postForm.putParam("serial", equipment.serial)
                    postForm.putParam("page", page.toString())
                    // All form values are strings, so page size and equipment id are converted
                    // before sending.
                    postForm.putParam("pageSize", "20")
                    postForm.putParam("equipmentid", equipment.equipmentid.toString())
                }, C103TaskListResponse::class.java, true)
            // Recorded before the state update, which calls isLoading() on the base class.
            setTotalPages(postPaging.total)
            // Null rows leave the list's items unchanged, but the flags below are still reset.
            mutableState.update { state ->
                state.copy(
                    loading = false,
                    refreshing = isLoading(),
                    finishing = !isLoading(),
                    c103TaskList = pagedList(state.c103TaskList, postPaging.rows)
                )
            }
        }
    }

    override fun createState(): C103TaskListUiState = C103TaskListUiState()
}
