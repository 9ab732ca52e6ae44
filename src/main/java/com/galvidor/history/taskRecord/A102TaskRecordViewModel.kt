/*
 * Shows the paged task history of one device, taken from the saved-state arguments. Creation
 * stores the device in state and starts a refresh, and later pages are requested through
 * loadNextPage. Both paths end in getTaskList. It posts one page request, then updates the list
 * and the loading, refreshing and finishing flags from the response.
 */
package com.galvidor.history.taskRecord

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galvidor.base.data.HttpDataSource
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.base.vm.ServiceRebootMqttViewModel
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.a102.A102TaskListResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class A102TaskRecordViewModel @Inject constructor(
    state: SavedStateHandle,
    private val httpDataSource: HttpDataSource
) : ServiceRebootMqttViewModel<A102TaskRecordUiState>() {

    /**
     * Throws IllegalStateException if the equipment argument is missing.
     */
    private val equipment: HomeEquipmentBean = checkNotNull(state["equipment"])

    override fun createState() = A102TaskRecordUiState()

    init {
        mutableState.update {
            it.copy(
                equipmentBean = equipment
            )
        }
        refreshTaskList()
    }

    override fun onCleared() {
        super.onCleared()
    }

    fun loadNextPage() {
        // Clears all three loading flags before fetching; unlike a refresh, finishing is left as
        // it was.
        mutableState.update {
            it.copy(
                initLoading = false,
                loading = false,
                refreshing = false,
            )
        }
        getTaskList(getNextPage())
    }

    /**
     * initLoading and refreshing are set before the request; the response handler clears both.
     */
    fun refreshTaskList() {
        mutableState.update {
            it.copy(
                initLoading = true,
                loading = false,
                refreshing = true,
                finishing = false
            )
        }
        // A refresh resets finishing and asks getHomePage for page 1.
        getTaskList(getHomePage(1))
    }

    fun getTaskList(page: Int) {
        // Runs on viewModelScope, so a pending request is cancelled when the view model is
        // cleared.
        viewModelScope.launch {
            val response =
                CoroutineHttp.instance.postPaging(
                    { val request: HttpRequest = this
                        request.url = "company/sightseeing/page"
                        request.putParam("page", page.toString())
                        // Each request asks for 8 rows; page, size and serial are all sent as
                        // strings.
                        request.putParam("pageSize", "8")
                        request.putParam("serial", this@A102TaskRecordViewModel.equipment.serial)
                    },
                    A102TaskListResponse::class.java,
                    true
                )
            // The total is recorded before the state update below, where hasNextPage() is called
            // twice.
            setTotalPages(response.total)
            // pagedList runs inside update, so it reads the list as it stands when this response
            // arrives.
            mutableState.update { state ->
                // loading is true while more pages remain; finishing is its opposite.
                state.copy(
                    initLoading = false,
                    loading = hasNextPage(),
                    refreshing = false,
                    finishing = !hasNextPage(),
                    taskList = pagedList(state.taskList, response.rows)
                )
            }
        }
    }
}
