/*
 * Drives a sign-up screen: it checks the account, password, verification code and agreement flag,
 * posts a registration request and, when that returns code 10000, logs in at once with the same
 * credentials, saves the user and navigates to the main route. A second path sends a verification
 * code to the account. The companion builders fill an HttpRequest's url and params and are handed
 * to CoroutineHttp.post as lambdas. All feedback goes through mutableState: message for validation
 * errors, isLoading around network work and sendSmsSuccess after a code request.
 */
package com.galvidor.robotmobileapp.ui.auth.register

import app.mqtt.error.OnlineException
import androidx.lifecycle.viewModelScope
import com.galvidor.base.database.DbHelper
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.Login
import com.galvidor.componts.Md5Util
import com.galvidor.componts.getLanguageTag
import com.galvidor.navigation.MainRoute
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.pocketDoni.R
import com.galvidor.utils.AppUtils
import com.galvidor.utils.LogUtils
import com.galvidor.utils.NetworkUtils
import com.galvidor.utils.ToastUtils
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import screen.AppContext

class RegisterViewModel : BaseViewModel<RegisterUiState>() {

    override fun createState() = RegisterUiState()

    companion object {

        /**
         * 注册请求参数
         */
        private fun buildRegisterRequest(
            username: String,
            password: String,
            verifyCode: String,
            request: HttpRequest
        ) {
            request.url = "reg"
            val accountType = if (username.toLongOrNull() == null) "email" else "telephone"
            request.putParam(accountType, username)
            // The password is sent as its MD5 hash, the same form buildLoginRequest sends, so the
            // automatic login after registration matches the stored credential.
            request.putParam("password", Md5Util.md5(password))
            request.putParam("code", verifyCode)
        }

        private fun buildLoginRequest(
            telephone: String,
            password: String,
            request: HttpRequest
        ) {
            request.url = "system/login"
            request.putParam("telephone", telephone)
            request.putParam("password", Md5Util.md5(password))
            request.putParam("fromType", "hotel_app")
            request.putParam("language", getLanguageTag())
            request.putParam("phoneType", android.os.Build.MANUFACTURER  + " " + android.os.Build.MODEL)
            // systemVersion joins the OS release and the app version code into one string.
            request.putParam("systemVersion", android.os.Build.VERSION.RELEASE  + "  " + AppUtils.getVersionCode(AppContext.context))
        }


        /**
         * 发送验证码请求参数
         */
        private fun buildSmsRequest(account: String, request: HttpRequest) {
            // The endpoint and the parameter key both come from the same Long test, so a numeric
            // account always goes to getSms with a telephone key.
            request.url = if (account.toLongOrNull() == null) "getEmail" else "getSms"
            val accountType = if (account.toLongOrNull() == null) "email" else "telephone"
            request.putParam(accountType, account)
            request.putParam("type", "1")
        }

    }

    /**
     * 注册操作
     */
    fun register(username: String, password: String, verifyCode: String) {
        // 验证输入
        if (username.isBlank()) {
            mutableState.update {
                it.copy(
                    message = AppContext.context.getString(R.string.error_account_empty)
                )
            }
            return
        }

        if (password.isBlank()) {
            mutableState.update {
                it.copy(
                    message = AppContext.context.getString(R.string.error_pwd_empty)
                )
            }
            return
        }

        if (verifyCode.isBlank()) {
            mutableState.update {
                it.copy(
                    message = AppContext.context.getString(R.string.error_verify_code_empty)
                )
            }
            return
        }

        // The agreement flag is read from current state, which only toggleAgreement changes.
        if (!uiState.value.checkAgreement) {
            mutableState.update {
                it.copy(
                    message = AppContext.context.getString(R.string.error_check_provivcy)
                )
            }
            return
        }

        // isLoading is set before launching and cleared once at the end of the coroutine, after
        // every outcome, because each failure is caught inside it.
        mutableState.update { it.copy(isLoading = true) }

        viewModelScope.launch {
            // These lambdas capture the arguments; post calls them to fill its own request object.
            val register : (request: HttpRequest) -> Unit = { request ->
                buildRegisterRequest(username, password, verifyCode, request)
            }
            val login : (request: HttpRequest) -> Unit = { request ->
                buildLoginRequest(username, password, request)
            }
            var registerResponse: CommonEmptyResponse? = null
            // Without a network a toast is shown and registerResponse stays null, which skips the
            // login step below.
            if (NetworkUtils.hasInternet()) {
                try {
                    // Wrapping post in coroutineScope makes an exception from the request surface
                    // in this try, where it is caught.
                    registerResponse = coroutineScope {
                        CoroutineHttp.instance.post(
                            register,
                            CommonEmptyResponse::class.java,
                            false
                        )
                    }
                    // Code 10005 is rethrown as OnlineException so it reaches dealException in the
                    // catch instead of ToastUtils.handleError.
                    if (registerResponse.code == 10005) {
                        throw OnlineException(errCode = registerResponse.code, errMsg = registerResponse.msg)
                    }
                    ToastUtils.handleError(registerResponse.code, registerResponse.msg, registerResponse)

                } catch (e: Exception) {
                    // Clearing the response on any failure guarantees the code check below fails
                    // and no login is tried.
                    registerResponse = null
                    e.message?.let { LogUtils.errorAtCaller(it)  }
                    dealException(e)
                }
            } else {
                ToastUtils.showResourceToast(com.galvidor.base.R.string.net_work_unavailable)
            }
            // Only code 10000 from registration starts the follow-up login; any other code ends
            // with just the loading flag cleared.
            if (registerResponse?.code == 10000) {
                // 注册成功
                var loginResponse: Login? = null
                // The login step repeats the registration pattern: network check, 10005 rethrown,
                // any exception nulls the response.
                if (NetworkUtils.hasInternet()) {
                    try{
                        loginResponse = coroutineScope {
                            CoroutineHttp.instance.post(
                                login,
                                Login::class.java,
                                false
                            )
                        }
                        if (loginResponse.code == 10005) {
                            throw OnlineException(errCode = loginResponse.code, errMsg = loginResponse.msg)
                        }
                        ToastUtils.handleError(loginResponse.code, loginResponse.msg, loginResponse)
                    } catch (e: Exception) {
                        loginResponse = null
                        e.message?.let { LogUtils.errorAtCaller(it)  }
                        dealException(e)
                    }
                } else {
                    ToastUtils.showResourceToast(com.galvidor.base.R.string.net_work_unavailable)
                }
                // The user returned by login is stored with DbHelper before navigating, so the
                // main route starts with a saved user.
                if (loginResponse != null && loginResponse.code == 10000) {
                    DbHelper.setUser(loginResponse.data)
                    if (registerResponse?.code == 10000) {
                        RouteNavigatorImpl.navigateTo(MainRoute.path)
                    }
                }
            }

            mutableState.update { it.copy(isLoading = false) }




        }
    }

    fun toggleShowPassword() {
        mutableState.update { it.copy(showPwd = !it.showPwd) }
    }

    fun clearErrorMessage() {
        mutableState.update { it.copy(message = "") }
    }


    fun toggleAgreement() {
        mutableState.update { it.copy(checkAgreement = !it.checkAgreement) }
    }

    /**
     * Sending a code needs only the account and the agreement flag; the password is not checked
     * here.
     */
    fun sendSms(username: String) {
        if (username.isBlank()) {
            mutableState.update {
                it.copy(
                    message = AppContext.context.getString(R.string.error_account_empty)
                )
            }
            return
        }

        if (!uiState.value.checkAgreement) {
            mutableState.update {
                it.copy(
                    message = AppContext.context.getString(R.string.error_check_provivcy)
                )
            }
            return
        }

        mutableState.update { it.copy(isLoading = true) }

        viewModelScope.launch {
            val smsInit : (request: HttpRequest) -> Unit = { request ->
                buildSmsRequest(username, request)
            }
            var response: CommonEmptyResponse? = null
            if (NetworkUtils.hasInternet()) {
                try {
                    response = coroutineScope {
                        CoroutineHttp.instance.post(
                            smsInit,
                            CommonEmptyResponse::class.java,
                            false
                        )
                    }
                    // As in register, code 10005 is routed through the catch to dealException.
                    if (response.code == 10005) {
                        throw OnlineException(errCode = response.code, errMsg = response.msg)
                    }
                    ToastUtils.handleError(response.code, response.msg, response)

                } catch (e: Exception) {
                    response = null
                    e.message?.let { LogUtils.errorAtCaller(it)  }
                    dealException(e)
                }
            } else {
                ToastUtils.showResourceToast(com.galvidor.base.R.string.net_work_unavailable)
            }

            // Loading is cleared before sendSmsSuccess is set, so both changes arrive as separate
            // state updates.
            mutableState.update { it.copy(isLoading = false) }

            // A null response (no network or any exception) leaves sendSmsSuccess unchanged;
            // otherwise it becomes true only for code 10000.
            response?.let { res ->
                mutableState.update {
                    it.copy(
                        sendSmsSuccess = res.code == 10000
                    )
                }
            }
        }
    }

    /**
     * Because a MutableStateFlow skips an update to an equal value, sendSmsSuccess must be set
     * back to false before a later success can show up as a new change.
     */
    fun resetUiState() {
        mutableState.update { it.copy(sendSmsSuccess = false)}
    }
}
