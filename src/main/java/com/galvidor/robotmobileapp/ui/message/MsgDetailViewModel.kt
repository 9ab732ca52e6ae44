/*
 * Loads the detail messages for one serial and exposes them through MsgDetailUIState. The
 * constructor reads name and serial from the saved state, stores name as serialName, then starts
 * getMsgDetail. getMsgDetail sets isLoading, posts the serial in a coroutine, and then replaces
 * msgList with the response data and clears isLoading. When the network is unavailable or the
 * request throws, the list ends up empty but the loading flag is still reset.
 */
package com.galvidor.robotmobileapp.ui.message

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galvidor.base.R
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.RequestMessageDetail
import com.galvidor.utils.LogUtils
import com.galvidor.utils.NetworkUtils
import com.galvidor.utils.ToastUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import app.mqtt.error.OnlineException
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MsgDetailViewModel @Inject constructor(savedStateHandle: SavedStateHandle) :
    BaseViewModel<MsgDetailUIState>() {

    /**
     * checkNotNull throws IllegalStateException during construction if either key is absent, so
     * both arguments must be supplied.
     */
    private val name: String = checkNotNull(savedStateHandle["name"])
    private val serial: String = checkNotNull(savedStateHandle["serial"])

    init {
        mutableState.update {
            it.copy(serialName = name)
        }
        getMsgDetail()
    }

    override fun createState(): MsgDetailUIState = MsgDetailUIState()

    fun getMsgDetail() {
        mutableState.update {
            it.copy(isLoading = true)
        }
        viewModelScope.launch {
            // Always true, so every received response, including a successful one, is passed to
            // ToastUtils.showResponse.
            val showErrMsg = true
            val init: HttpRequest.() -> Unit = {
                url = "company/visitMsg/getSerial"
                putParam("serial", serial)
            }
            var msgDetail: RequestMessageDetail? = null
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtils.show(R.string.net_work_unavailable)
            } else {
                try {
                    val response: RequestMessageDetail = coroutineScope {
                        CoroutineHttp.getInstance().post(init, RequestMessageDetail::class.java, true)
                    }
                    // 10005 is reported as its own exception and handled like any other failure
                    if (response.code == 10005) {
                        throw OnlineException(code = response.code, msg = response.msg)
                    }
                    if (showErrMsg) {
                        ToastUtils.showResponse(response.code, response.msg, response)
                    }
                    msgDetail = response
                } catch (e: Exception) {
                    // The error is logged only when it has a message; handleException runs regardless.
                    e.message?.let { LogUtils.e(it) }
                    handleException(e)
                }
            }

            // Runs on every path, including no network and caught exceptions; clearing first means
            // a failed reload leaves the list empty rather than stale.
            mutableState.update {
                it.msgList.clear()
                msgDetail?.data?.let { data -> it.msgList.addAll(data) }
                it.copy(isLoading = false)
            }
        }
    }
}
