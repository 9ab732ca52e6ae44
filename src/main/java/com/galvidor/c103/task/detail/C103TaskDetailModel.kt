/*
 * Backs a task detail screen: takes the equipment and task from saved state, copies them into the
 * UI state, and immediately requests paged service log rows for them. When the response arrives,
 * the row list is replaced, the total is stored and loading is cleared.
 */
package com.galvidor.c103.task.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.C103Task
import com.galvidor.bean.C103TaskDetailResponse
import com.galvidor.bean.HomeEquipmentBean
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class C103TaskDetailModel @Inject constructor(
    savedStateHandle: SavedStateHandle
): BaseViewModel<C103TaskDetailUiState>() {

    /**
     * checkNotNull throws IllegalStateException during construction if "equipment" is absent, so
     * later code can treat it as non-null.
     */
    val equipment = checkNotNull(savedStateHandle.get<HomeEquipmentBean>("equipment"))

    val task = checkNotNull(savedStateHandle.get<C103Task>("task"))

    /**
     * The field initializers above run before this block, so equipment and task are set by the
     * time getList calls buildRequest.
     */
    init {
        mutableState.update {
            it.copy(
                equipment = equipment,
                taskFromList = task
            )
        }

        startLoading()
    }

    private fun startLoading() {
        mutableState.update { it.copy(isLoading = true) }
        getList()
    }

    /**
     * postPaging calls this builder to set the URL and parameters for the query.
     */
    private fun buildRequest(httpRequest: HttpRequest) {
        httpRequest.setUrl("company/hotelServiceLog/getPage")
        httpRequest.putParam("serial", equipment.serial)
        httpRequest.putParam("equipmentid",equipment.equipmentid.toString())
        httpRequest.putParam("startTime", task.startTime)
    }

    fun getList() {
        viewModelScope.launch {
            val detailListResponse = CoroutineHttp.instance.postPaging(
                block = ::buildRequest,
                type = C103TaskDetailResponse::class.java
                , isToken = true
            )
            setTotal(detailListResponse.total)
            // The list is cleared before refilling, so a repeated call replaces the old rows. If
            // rows is null the old list stays, but isLoading is still cleared.
            mutableState.update { state ->
                detailListResponse.rows?.let { rowsList ->
                    state.c103TaskDetails.clear()
                    state.c103TaskDetails.addAll(rowsList)
                }

                state.copy(
                    isLoading = false
                )
            }
        }
    }

    override fun createState(): C103TaskDetailUiState {
        return C103TaskDetailUiState()
    }

}
