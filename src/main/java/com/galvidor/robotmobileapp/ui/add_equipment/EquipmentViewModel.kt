/*
 * Fetches the equipment list when the view model is created and again on each call to
 * loadEquipList. It posts to equipment/getList and turns code 10005 or any thrown Exception into a
 * handleException call. A successful response with code 10000 has the list of each returned group
 * flattened into one list, which is stored in the state.
 */
package com.galvidor.robotmobileapp.ui.add_equipment

import androidx.lifecycle.viewModelScope
import com.galvidor.base.R
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.EquipmentDetail
import com.galvidor.bean.SelectEquipment
import com.galvidor.utils.LogUtils
import com.galvidor.utils.NetworkUtils
import com.galvidor.utils.ToastUtils
import app.mqtt.error.OnlineException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class EquipmentViewModel : BaseViewModel<EquipmentUiState>() {
    /**
     * The first load runs with refresh true during construction, so the screen does not have to
     * start it.
     */
    init {
        loadEquipList(true)
    }

    override fun createState(): EquipmentUiState {
        return EquipmentUiState()
    }

    fun loadEquipList(refresh: Boolean = false) {
        // refresh goes into the state's first field and true into its second while the request
        // runs.
        mutableState.update { it.copy(refresh, true) }
        viewModelScope.launch {
            val init: HttpRequest.() -> Unit = { url = "equipment/getList" }
            val result: SelectEquipment? = try {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showResourceToast(R.string.net_work_unavailable)
                    null
                } else {
                    val res = coroutineScope {
                        CoroutineHttp.instance.post(init, SelectEquipment::class.java, true)
                    }
                    // As in the bind flow, code 10005 is routed through the catch so that
                    // handleException deals with it.
                    if (res.code == 10005) {
                        throw OnlineException(errCode = res.code, errMsg = res.msg)
                    }
                    ToastUtils.showResponseToast(res.code, res.msg, res)
                    res
                }
            } catch (e: Exception) {
                e.message?.let { LogUtils.errorAtCaller(it) }
                handleException(e)
                null
            }
            // Both flags are cleared before the null check, so a failed or offline load also ends
            // the refresh state.
            mutableState.update { it.copy(false, false) }
            // On null, the equipList already in the state is kept unchanged.
            if (result == null) {
                return@launch
            }
            // If the code is not 10000 or data is empty, this empty list replaces the current one.
            // For example, groups with 2 and 3 items give 5 entries in order, and a group whose
            // list is null adds nothing.
            val tmpList = ArrayList<EquipmentDetail>()
            if (result.code == 10000) {
                if (!result.data.isNullOrEmpty()) {
                    for (bean in result.data!!) {
                        bean.list?.let { tmpList.addAll(it) }
                    }
                }
            }

            mutableState.update { it.copy(equipList = tmpList) }
        }
    }
}
