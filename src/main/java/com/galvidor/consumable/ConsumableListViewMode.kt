/*
 * Loads the consumables for one equipment item, read from the saved-state key "equipment", and
 * opens the detail screen for a chosen entry. Loading starts in init and runs again each time the
 * "UPDATE_CONSUMABLE" string LiveData on SharedFlowBus delivers a value. That observer is
 * registered forever and removed in onCleared. getConsumableList sets isLoading and posts to an
 * endpoint chosen by device type. It clears isLoading whatever the outcome, and only then replaces
 * consumableList if data came back.
 */
package com.galvidor.consumable

import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.bus.SharedFlowBus
import app.mqtt.error.OnlineException
import com.galvidor.base.R
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.ConsumablesBean
import com.galvidor.bean.ConsumablesList
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.navigation.ConsumableDetailRoute
import com.galvidor.navigation.Navigator as Navigator2
import com.galvidor.utils.LogUtils
import com.galvidor.utils.NetworkUtils
import com.galvidor.utils.ToastUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ConsumableListViewMode @Inject constructor(
    state: SavedStateHandle
) : BaseViewModel<ConsumableListUiState>() {

    private val equipment: HomeEquipmentBean = checkNotNull(state.get<HomeEquipmentBean>("equipment"))

    /**
     * The delivered string is ignored, so any value triggers a reload for the equipment's own
     * serial.
     */
    private val serialObserver = Observer<String> {
        getConsumableList(equipment.serial)
    }

    init {
        getConsumableList(equipment.serial)
        // observeForever has no lifecycle owner, so the observer stays registered until onCleared
        // removes it, and without that removal the bus would keep a reference to this model.
        SharedFlowBus.getStringLiveData("UPDATE_CONSUMABLE").observeForever(serialObserver)
    }

    override fun onCleared() {
        super.onCleared()
        SharedFlowBus.getStringLiveData("UPDATE_CONSUMABLE").removeObserver(serialObserver)
    }

    override fun createState(): ConsumableListUiState {
        return ConsumableListUiState()
    }

    fun navigateToDetail(consumable: ConsumablesBean) {
        // The consumable is copied with the equipment's serial because the detail model sends
        // consumable.serial when it posts the reset.
        Navigator2.navigateTo(ConsumableDetailRoute.buildPath(consumable.copy(serial = equipment.serial)))
    }

    fun getConsumableList(serial: String) {
        mutableState.update {
            it.copy(isLoading = true)
        }
        viewModelScope.launch {
            val request: HttpRequest.() -> Unit = {
                // Cleaning devices use the S6 list, all others the Q120 list
                if (equipment.deviceType == "cleaning") {
                    setUrl("company/modelBind/getS6List")
                } else {
                    setUrl("company/modelBind/getQ120List")
                }
                putParam("serial", serial)
                putParam("equipmentid", equipment.equipmentid.toString())
            }
            // Any failure is logged and passed to the base model; the result is then null
            val list: ConsumablesList? = try {
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.showToast(R.string.net_work_unavailable)
                    null
                } else {
                    val response = coroutineScope {
                        CoroutineHttp.instance.post(request, ConsumablesList::class.java, true)
                    }
                    if (response.code == 10005) {
                        throw OnlineException(code = response.code, msg = response.msg)
                    }
                    ToastUtils.showResponseMsg(response.code, response.msg, response)
                    response
                }
            } catch (e: Exception) {
                e.message?.let { LogUtils.e(it) }
                handleException(e)
                null
            }
            // isLoading is cleared on every path, including no network and failure, before the
            // result is checked.
            mutableState.update {
                it.copy(isLoading = false)
            }
            // A null response or null data keeps the previous list, so a failed refresh does not
            // blank the screen.
            if (list?.data == null) return@launch
            mutableState.update { current ->
                list.data?.let { current.copy(consumableList = it) }!!
            }
        }
    }

}
