/*
 * Loads the list of message push types from the server and keeps it in a UI state together with
 * loader and refresh flags. The initial load starts from init. getMsgList posts the request,
 * replaces the list contents and then clears both flags. resetMessageNum zeroes one entry's count
 * in place.
 */
package com.galvidor.robotmobileapp.ui.message

import androidx.lifecycle.viewModelScope
import app.mqtt.error.OnlineException
import com.galvidor.base.R
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.RequestMessageType
import com.galvidor.utils.LogUtils
import com.galvidor.utils.NetworkUtils
import com.galvidor.utils.ToastUtils
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MsgTypeViewModel : BaseViewModel<MsgTypeUIState>() {

    init {
        // Fetching is skipped when the state already holds entries.
        if (uiState.value.msgList.isEmpty()) {
            getMsgList(false)
        }
    }

    /**
     * 当前消息类型红点消除
     */
    fun resetMessageNum(index:Int){
        // Mutates the existing item directly, so no new state value is emitted, and an index
        // outside the list throws.
        mutableState.value.msgList[index].num = 0
    }

    /**
     * 获取消息列表
     * @param isLoading 加载状态
     */
    fun getMsgList(isLoading: Boolean = true) {
        // The flag picks between the loader and refreshing, so the init call (false)
        // shows as a refresh.
        mutableState.update { it.copy(isLoading = isLoading, refreshing = !isLoading) }

        viewModelScope.launch {
            var result: RequestMessageType? = null

            try {
                // Without a network, result stays null, so the list below ends up cleared.
                if (!NetworkUtils.hasInternet()) {
                    ToastUtils.showResourceToast(R.string.net_work_unavailable)
                } else {
                    val baseResult = coroutineScope {
                        CoroutineHttp.instance.post({
                            this.setUrl("company/visitMsg/getPushTypeList")
                        }, RequestMessageType::class.java, true)
                    }
                    val response = baseResult as RequestMessageType
                    // Code 10005 is thrown and handled by dealException in the catch. Any other
                    // code goes to handleError but is still kept as the result.
                    if (response.code == 10005) {
                        throw OnlineException(code = response.code, msg = response.msg)
                    } else {
                        ToastUtils.handleError(response.code, response.msg, response)
                    }
                    result = response
                }
            } catch (e: Exception) {
                e.message?.let { LogUtils.debugAtCaller(it) }

                dealException(e)
            }

            // Runs after success or failure alike. The list is emptied and refilled in place, so
            // the copied state shares that same list.
            mutableState.update {
                it.msgList.clear()
                result?.data?.let { it1 -> it.msgList.addAll(it1) }
                it.copy(
                    isLoading = false,
                    refreshing = false
                )
            }
        }
    }

    override fun createState(): MsgTypeUIState {
        return MsgTypeUIState()
    }
}
