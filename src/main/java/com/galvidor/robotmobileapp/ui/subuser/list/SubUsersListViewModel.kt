/*
 * Loads the sub-user list and keeps it current. Construction runs a first load and observes the
 * UPDATE_SUB_USER_LIST bus channel forever, so each later post there reloads the list; onCleared
 * removes that observer. A load turns isLoading on, posts to the list endpoint unless offline,
 * sends errors to dealException, then turns isLoading off.
 */
package com.galvidor.robotmobileapp.ui.subuser.list

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.bus.SharedFlowBus
import app.mqtt.error.OnlineException
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.SubUserRes
import com.galvidor.utils.LogUtils
import com.galvidor.utils.NetworkUtils
import com.galvidor.utils.ToastUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SubUsersListViewModel @Inject constructor(): BaseViewModel<SubUsersListUiState>() {
    /**
     * Ignores the posted value, since any emission just reruns getUserList. It is declared before
     * init, so it is already set when init registers it.
     */
    private val updateObserver = Observer<String> { getUserList() }

    fun getUserList() {
        viewModelScope.launch {
            mutableState.update {
                it.copy(
                    isLoading = true
                )
            }
            val init: HttpRequest.() -> Unit = {
                url = "company/sysUser/getList"
            }
            var response: SubUserRes? = null
            try {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(com.galvidor.base.R.string.net_work_unavailable)
                } else {
                    val res = coroutineScope {
                        CoroutineHttp.instance.post(init, SubUserRes::class.java, true)
                    }
                    // Code 10005 is turned into an OnlineException, so it goes down the same catch
                    // path and dealException handling as network failures.
                    if (res.code == 10005) {
                        throw OnlineException(code = res.code, msg = res.msg)
                    }
                    ToastUtils.showResult(res.code, res.msg, res)
                    response = res
                }
            }catch (e: Exception) {
                e.message?.let { LogUtils.errorAtCaller(it) }
                dealException(e)
            }
            // Runs after the try/catch, so loading is cleared on success, on error and when
            // offline.
            mutableState.update {
                it.copy(
                    isLoading = false
                )
            }
            // The list is replaced only for code 10000. Any other code, an offline skip or an
            // exception leaves the earlier entries, and null data leaves it empty.
            if (response != null && response.code == 10000) {
                uiState.value.userList.clear()
                response.data?.let { uiState.value.userList.addAll(it) }
            }
        }
    }

    override fun createState(): SubUsersListUiState {
        return SubUsersListUiState()
    }

    override fun onCleared() {
        super.onCleared()
        SharedFlowBus.getStringLiveData("UPDATE_SUB_USER_LIST").removeObserver(updateObserver)
    }

    init {
        getUserList()
        SharedFlowBus.getStringLiveData("UPDATE_SUB_USER_LIST").observeForever(updateObserver)
    }
}
