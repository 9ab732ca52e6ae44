/*
 * Binds a device to the current user by serial and password. Blank input is rejected with a toast.
 * Otherwise the state's first field is set to true and the save request is posted in
 * viewModelScope. The field goes back to false once a result or null is known. Only a response
 * with code 10000 navigates to the main route.
 */
package com.galvidor.robotmobileapp.ui.add_equipment

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.galvidor.base.R
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.navigation.MainRoute
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.utils.LogUtils
import com.galvidor.utils.NetworkUtils
import com.galvidor.utils.ToastUtils
import app.mqtt.error.OnlineException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AddEquipViewModel : BaseViewModel<AddEquipState>() {
    override fun createState(): AddEquipState = AddEquipState()

    fun bindEquipment(serial: String, password: String, context: Context) {
        if (serial.isBlank()) {
            ToastUtils.showResourceToast(com.galvidor.pocketDoni.R.string.error_serial_empty)
            return
        } else if (password.isBlank()) {
            ToastUtils.showResourceToast(com.galvidor.pocketDoni.R.string.error_pwd_empty)
            return
        }
        // This is reset after the try/catch on every path, because each branch yields either a
        // response or null instead of leaving the coroutine.
        mutableState.update { it.copy(true) }
        viewModelScope.launch {
            val init: HttpRequest.() -> Unit = {
                url = "company/userEquipment/save"
                putParam("serial", serial)
                putParam("password", password)
            }
            // The value is null when the device is offline or when any Exception was caught, so
            // the code after this only acts on a real response.
            val resultBean: CommonEmptyResponse? = try {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showResourceToast(R.string.net_work_unavailable)
                    null
                } else {
                    val res = coroutineScope {
                        CoroutineHttp.instance.post(init, CommonEmptyResponse::class.java, true)
                    }
                    // Code 10005 is rethrown as an OnlineException. That sends it to
                    // handleException in the catch below and skips the normal response toast.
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
            mutableState.update { it.copy(false) }

            // A null result means the offline toast or handleException has already reported the
            // problem, so there is nothing to do.
            if (resultBean == null) {
                return@launch
            }
            // Any other code leaves the user on this screen with only the response toast shown.
            if (resultBean.code == 10000) {
                RouteNavigatorImpl.navigateTo(MainRoute.path)
            }
        }
    }
}
