/*
 * Holds the login screen's state and runs sign-in. On creation it fills in the phone number from
 * the stored user. login checks the input, posts the credentials, and on success saves the user
 * and returns to the main route. The toggle and clear methods each flip or reset one LoginUiState
 * field that the screen reads back.
 */
package com.galvidor.robotmobileapp.ui.auth.login

import android.content.Context
import android.os.Build
import androidx.lifecycle.viewModelScope
import com.galvidor.base.database.DbHelper
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.Login
import com.galvidor.componts.Md5Util
import com.galvidor.componts.getLanguageTag
import com.galvidor.navigation.MainRoute
import com.galvidor.navigation.Navigator
import com.galvidor.pocketDoni.R
import com.galvidor.utils.AppUtils
import com.galvidor.utils.LogUtils
import com.galvidor.utils.NetworkUtils
import com.galvidor.utils.ToastUtils
import app.mqtt.error.OnlineException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LoginViewModel : BaseViewModel<LoginUiState>() {
    init {
        // This runs asynchronously, so defaultUserPhone keeps LoginUiState's default until the
        // stored user has been read.
        viewModelScope.launch {
            uiState.update { it.copy(defaultUserPhone = DbHelper.getUser().telephone) }
        }
    }

    override fun createState() = LoginUiState()

    /**
     * 登录逻辑
     * @param username 用户名
     * @param password 密码
     * @param context 上下文
     */
    fun login(username: String, password: String, context: Context) {
        // The checks run in order (account, password, agreement). The first failure sets message
        // and returns, so only one error shows at a time, and isLoading is raised only after all
        // three checks pass.
        if (username.isBlank()) {
            uiState.update { it.copy(message = context.getString(R.string.error_account_empty)) }
            return
        }
        if (password.isBlank()) {
            uiState.update { it.copy(message = context.getString(R.string.error_pwd_empty)) }
            return
        }
        if (uiState.value.checkAgreement) {
            uiState.update { it.copy(isLoading = true) }
        } else {
            uiState.update { it.copy(message = context.getString(R.string.error_check_provivcy)) }
            return
        }
        viewModelScope.launch {
            // A local builder passed to post as a lambda. It sends the MD5 hash of the password
            // rather than the raw text, along with device and version details.
            fun doOnRequest(httpRequest: HttpRequest) {
                httpRequest.apply {
                    url = "system/login"
                    putParam("telephone", username)
                    putParam("password", Md5Util.md5(password))
                    putParam("fromType", "hotel_app")
                    putParam("language", getLanguageTag())
                    putParam("phoneType", Build.MANUFACTURER + " " + Build.MODEL)
                    putParam(
                        "systemVersion",
                        Build.VERSION.RELEASE + "  " + AppUtils.getVersionCode(context)
                    )
                }
            }

            val loginResult: Login? = try {
                // When offline it shows a toast and yields null, so no request is sent and
                // execution falls through to clearing isLoading.
                if (!NetworkUtils.isAvailable()) {
                    ToastUtils.show(com.galvidor.base.R.string.net_work_unavailable)
                    null
                } else {
                    val response = coroutineScope {
                        CoroutineHttp.instance.post({ doOnRequest(this) }, Login::class.java, false)
                    }
                    // code 10005 is turned into an OnlineException and handled below
                    if (response.code == 10005) {
                        throw OnlineException(errCode = response.code, errMsg = response.msg)
                    }
                    ToastUtils.showResponse(response.code, response.msg, response)
                    response
                }
            } catch (e: Exception) {
                e.message?.let { LogUtils.e(it) }
                handleException(e)
                null
            }
            // This is reached on the offline, failed and returned paths alike, so the spinner
            // always stops before the result is checked.
            uiState.update { it.copy(isLoading = false) }
            if (loginResult == null) {
                return@launch
            }
            // A response with any other code ends here without saving or navigating, after its
            // toast has already been shown.
            if (loginResult.code == 10000) {
                DbHelper.saveUser(loginResult.data)
                Navigator.popTo(MainRoute.path)
            }
        }
    }


    /**
     * 清除错误信息
     */
    fun clearErrorMessage() {
        uiState.update { it.copy(message = "") }
    }

    /**
     * 切换密码可见性
     */
    fun togglePasswordVisible() {
        uiState.update { it.copy(showPwd = !it.showPwd) }
    }

    /**
     * 切换同意协议状态
     */
    fun toggleAgreement() {
        // login reads this flag only at the moment it is called, so toggling it during a request
        // does not affect that request.
        uiState.update { it.copy(checkAgreement = !it.checkAgreement) }
    }
}
