/*
 * Backs the detail screen for one timed recharge task. It reads the task and its equipment from
 * navigation arguments, keeps the task being edited in UI state, and sends delete, update or save
 * requests. The HttpRequest builder extensions read uiState when the request is built, so the
 * edits passed to updateAppointment before saveAppointment are what get sent. When a response
 * carries the success code, the list screen is told through a shared flow bus to refresh, and this
 * screen pops itself off the back stack.
 */
package com.galvidor.common.timedrecharge

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.bus.SharedFlowBus
import app.mqtt.error.OnlineException
import com.galvidor.base.R
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.AppointmentBean
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.utils.LogUtils
import com.galvidor.utils.NetworkUtils
import com.galvidor.utils.ToastUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class TimedRechargeDetailViewModel @Inject constructor(savedStateHandle: SavedStateHandle) : BaseViewModel<TimedRechargeDetailUiState>() {

     /**
      * checkNotNull throws IllegalStateException if either argument is missing, so this screen
      * must be opened with both "appointBean" and "equipment" set.
      */
     val appointment: AppointmentBean = checkNotNull(savedStateHandle["appointBean"])
     val equipment: HomeEquipmentBean = checkNotNull(savedStateHandle["equipment"])

    /**
     * isAdd is set only here, from the bean received on navigation. Later calls to
     * updateAppointment never change it, so the choice between update and save depends on the
     * original task.
     */
    init {
        mutableState.update {
            it.copy(appointBean = appointment, isAdd = appointment.isNewAdd)
        }
    }

    /**
     * Replaces only the bean and leaves isAdd as it was.
     */
    fun updateAppointment(appointBean: AppointmentBean) =
        mutableState.update { it.copy(appointBean = appointBean) }


    override fun createState(): TimedRechargeDetailUiState {
        return TimedRechargeDetailUiState()
    }

    private fun HttpRequest.deleteAppointment() {
        url = "company/recharge/task/delete"
        putParam("id", uiState.value.appointBean.id.toString())
    }

    /**
     * Always sends isOn as "1", whatever the bean holds. The save request sends the bean's own
     * isOn value instead.
     */
    private fun HttpRequest.updateAppointment() {
        url = "company/recharge/task/update"
        putParam("hour", uiState.value.appointBean.hour.toString())
        putParam("minute", uiState.value.appointBean.minute.toString())
        putParam("week", uiState.value.appointBean.week)
        putParam("id", uiState.value.appointBean.id.toString())
        putParam("isOn", "1")
        putParam("serial", equipment.serial)
    }

    private fun HttpRequest.saveAppointment() {
        url = "company/recharge/task/save"
        putParam("hour", uiState.value.appointBean.hour.toString())
        putParam("minute", uiState.value.appointBean.minute.toString())
        putParam("isOn", uiState.value.appointBean.isOn.toString())
        putParam("week", uiState.value.appointBean.week)
        putParam("serial", equipment.serial)
    }

    fun deleteAppointment() {
        viewModelScope.launch {
            val result = try {
                // Returning from the launch here skips the success check below, so only the
                // network-unavailable toast is shown.
                if (!NetworkUtils.hasInternet()) {
                    ToastUtils.showResourceToast(R.string.net_work_unavailable)
                    return@launch
                }
                val response = coroutineScope {
                    CoroutineHttp.instance.post({ deleteAppointment() }, CommonEmptyResponse::class.java, true)
                }
                // A 10005 code is rethrown so that it goes through the catch path. That path calls
                // dealException and yields null, so no success handling runs.
                if (response.code == 10005) {
                    throw OnlineException(code = response.code, msg = response.msg)
                }
                ToastUtils.showResponseToast(response.code, response.msg, response)
                response
            } catch (e: Exception) {
                e.message?.let { LogUtils.errorAtCaller(it) }
                dealException(e)
                null
            }
            // A null result, from any exception, maps to -1. The success toast, the list-refresh
            // event and popBackStack therefore run only when the response code is exactly 10000.
            if ((result?.code ?: -1) == 10000) {
                ToastUtils.showResourceToast(R.string.delete_success)
                SharedFlowBus.getStringFlow("UPDATE_TIMED_RECHARGE_LIST").tryEmit("UPDATE_TIMED_RECHARGE_LIST")
                RouteNavigatorImpl.popBackStack()
            }
        }
    }

    fun saveAppointment() {
        // A negative hour or minute means no time has been picked. For example, hour -1 shows the
        // please_select_time toast and returns before any request is launched.
        if (uiState.value.appointBean.hour < 0 || uiState.value.appointBean.minute < 0) {
            ToastUtils.showResourceToast(R.string.please_select_time)
            return
        }
        viewModelScope.launch {
            val result = try {
                if (!NetworkUtils.hasInternet()) {
                    ToastUtils.showResourceToast(R.string.net_work_unavailable)
                    return@launch
                }
                // Existing tasks are updated, new ones are saved
                val response = if (!uiState.value.isAdd) {
                    coroutineScope {
                        CoroutineHttp.instance.post({ updateAppointment() }, CommonEmptyResponse::class.java, true)
                    }
                } else {
                    coroutineScope {
                        CoroutineHttp.instance.post({ saveAppointment() }, CommonEmptyResponse::class.java, true)
                    }
                }
                // Same 10005 handling as delete: it becomes an OnlineException, is handled by
                // dealException, and the result is null.
                if (response.code == 10005) {
                    throw OnlineException(code = response.code, msg = response.msg)
                }
                ToastUtils.showResponseToast(response.code, response.msg, response)
                response
            } catch (e: Exception) {
                e.message?.let { LogUtils.errorAtCaller(it) }
                dealException(e)
                null
            }
            // Success handling matches delete, apart from the save_success toast.
            if ((result?.code ?: -1) == 10000) {
                ToastUtils.showResourceToast(R.string.save_success)
                SharedFlowBus.getStringFlow("UPDATE_TIMED_RECHARGE_LIST").tryEmit("UPDATE_TIMED_RECHARGE_LIST")
                RouteNavigatorImpl.popBackStack()
            }
        }
    }
}
