/*
 * Saves a new sub-user account by posting a nickname, a phone account, a hashed password and a
 * fixed user type to the company user endpoint, with the state's loading flag raised for the
 * duration of the request. The request yields either a response or null. Null comes back when the
 * network is unavailable, or when an exception was caught, logged and passed to handleException.
 * Only a response with code 10000 shows the success toast, emits UPDATE_SUB_USER_LIST on the
 * shared string flow and pops the back stack. Any other response is only surfaced through
 * showResponse.
 */
package com.galvidor.robotmobileapp.ui.subuser.add

import androidx.lifecycle.viewModelScope
import app.bus.SharedFlowBus
import com.galvidor.base.R
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.componts.Md5Util
import com.galvidor.navigation.RouteNavigatorImpl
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
class SubUsersAddViewModel @Inject constructor() : BaseViewModel<SubUsersAddUiState>() {

    private val _uiState get() = mutableState

    override fun createState() = SubUsersAddUiState()

    fun updateUserInfo(nickName: String = "", account: String, newPwd: String = "") {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            // The request is described as a receiver lambda on HttpRequest and handed to post. The
            // password is sent only as its MD5 hash.
            val init: HttpRequest.() -> Unit = {
                url = "company/sysUser/save"
                //昵称
                putParam("username", nickName)
                //account 账号
                putParam("tel", account)
                //密码
                putParam("password", Md5Util.md5(newPwd))
                putParam("usertype", "3")
            }
            val result: CommonEmptyResponse? = try {
                if (!NetworkUtils.isAvailable()) {
                    ToastUtils.show(R.string.net_work_unavailable)
                    null
                } else {
                    val response = coroutineScope {
                        CoroutineHttp.instance.post(init, CommonEmptyResponse::class.java, true)
                    }
                    // code 10005 is reported as an OnlineException and handled below
                    if (response.code == 10005) {
                        throw OnlineException(code = response.code, msg = response.msg)
                    }
                    ToastUtils.showResponse(response.code, response.msg, response)
                    response
                }
            } catch (e: Exception) {
                e.message?.let { LogUtils.e(it) }
                handleException(e)
                null
            }
            // Loading is cleared whichever branch produced the result, before the success code is
            // checked.
            _uiState.update { it.copy(isLoading = false) }
            if (result?.code == 10000) {
                ToastUtils.show(R.string.add_successful)
                SharedFlowBus.getStringFlow("UPDATE_SUB_USER_LIST").emit("UPDATE_SUB_USER_LIST")
                RouteNavigatorImpl.popBackStack()
            }
        }
    }
}
