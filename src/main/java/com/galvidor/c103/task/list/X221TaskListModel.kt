/*
 * Loads a device's X221 disinfection-line task log in pages of 20 from
 * company/hotelDisinfectLineTaskLog/getPage and exposes it as X221TaskListUiState. On creation the
 * equipment from the saved state is copied into the state and the first page is requested.
 * startLoading and refresh reset the flags and choose a page through the base class. The private
 * fetchPage posts the device serial, page and page size, stores the returned total and appends or
 * replaces rows via pagedList. Unlike the C103 list, no equipment id is sent.
 */
package com.galvidor.c103.task.list

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.X221TaskListResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * X221 任务列表
 */
@HiltViewModel
class X221TaskListModel @Inject constructor(
    savedStateHandle: SavedStateHandle
) : BaseViewModel<X221TaskListUiState>() {

    /**
     * Fails with IllegalStateException if "equipment" was not passed when the screen was opened.
     */
    private val equipment: HomeEquipmentBean = checkNotNull(savedStateHandle.get<HomeEquipmentBean>("equipment"))

    init {
        mutableState.update { it.copy(equipmentBean = equipment) }
        startLoading()
    }

    fun startLoading() {
        mutableState.update { it.copy(loading = true, refreshing = false, finishing = false) }
        fetchPage(getPage(1))
    }

    fun refresh() {
        mutableState.update { it.copy(loading = false, refreshing = false, finishing = false) }
        fetchPage(getRefreshPage())
    }

    private fun fetchPage(page: Int) {
        viewModelScope.launch {
            val postPaging = CoroutineHttp.getInstance()
                .postPaging({
                    val postForm = this
                    postForm.setUrl("company/hotelDisinfectLineTaskLog/getPage")
                    postForm.putParam("serial", equipment.serial)
                    postForm.putParam("page", page.toString())
                    postForm.putParam("pageSize", "20")
                }, X221TaskListResponse::class.java, true)
            setTotalPages(postPaging.total)
            // refreshing and finishing are always set as opposites, both taken from isLoading()
            // after the new total is stored.
            mutableState.update { state ->
                state.copy(
                    loading = false,
                    refreshing = isLoading(),
                    finishing = !isLoading(),
                    x221TaskList = pagedList(state.x221TaskList, postPaging.rows)
                )
            }
        }
    }

    override fun createState(): X221TaskListUiState = X221TaskListUiState()
}
