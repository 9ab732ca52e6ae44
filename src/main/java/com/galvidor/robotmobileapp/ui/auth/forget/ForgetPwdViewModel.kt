/*
 * Runs the forgot-password flow: it sends a verification code to a phone number or email, then
 * resets the password with that code. All screen data lives in the base class's mutableState and
 * is changed through atomic update copies. sendVerifyCode and resetPwd follow the same path: check
 * the input, set isLoading, launch a coroutine, check the network, post, send code 10005 to
 * handleException as an OnlineException, clear isLoading, then apply the response. resetPwd reads
 * the account and code from state, so updateAccountInfo must run before it.
 */
package com.galvidor.robotmobileapp.ui.auth.forget

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.componts.Md5Util
import com.galvidor.navigation.LoginRoute
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.pocketDoni.R
import com.galvidor.utils.LogUtils
import com.galvidor.utils.NetworkUtils
import com.galvidor.utils.ToastUtils
import app.mqtt.error.OnlineException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ForgetPwdViewModel : BaseViewModel<ForgetPwdState>() {

    /**
     * Each access reads the base class's mutableState again, so every update below goes to the
     * same flow.
     */
    private val _uiState get() = mutableState

    /**
     * Only hasInputVerifyCode is cleared; account, code and messages keep their values.
     */
    fun resetState() {
        _uiState.update {
            it.copy(
                hasInputVerifyCode = false
            )
        }
    }

    /**
     * Storing new account info also clears sendSmsSuccess, so an earlier send result does not
     * carry over to the new account.
     */
    fun updateAccountInfo(hasInputVerifyCode: Boolean, account: String, code: String) {
        _uiState.update {
            it.copy(
                sendSmsSuccess = false,
                hasInputVerifyCode = hasInputVerifyCode,
                account = account,
                verifyCodeText = code
            )
        }
    }

    fun togglePwd1Visibility() {
        _uiState.update {
            it.copy(showPwd1 = it.showPwd1.not())
        }
    }

    /**
     * 发送短信或邮件验证码
     *
     */
    fun sendVerifyCode(username: String, context: Context) {
        // A blank username only sets an error message and returns; isLoading is never set, so
        // nothing needs to be cleared.
        if (username.isBlank()) {
            _uiState.update { it.copy(messageText = context.getString(R.string.error_account_empty)) }
            return
        }

        _uiState.update {
            it.copy(
                isLoading = true
            )
        }

        viewModelScope.launch {
            // 构造请求
            val request: HttpRequest.() -> Unit = {
                setUrl(if (username.toLongOrNull() == null) "getEmail" else "getSms")
                if (username.toLongOrNull() == null) putParam("email", username) else putParam("telephone", username)
                putParam("type", "2")
            }
            // x is null when there is no network or when anything throws, including the 10005
            // case; otherwise it holds the response, whatever its code.
            val x: CommonEmptyResponse? = try {
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.show(com.galvidor.base.R.string.net_work_unavailable)
                    null
                } else {
                    // coroutineScope waits for post to finish, so a failure inside it reaches the
                    // catch below.
                    val res = coroutineScope {
                        CoroutineHttp.instance.post(request, CommonEmptyResponse::class.java, false)
                    }
                    // 10005 时抛出 OnlineException，交由下方异常处理
                    if (res.code == 10005) {
                        throw OnlineException(errCode = res.code, errMsg = res.msg)
                    }
                    // The toast is shown for every code other than 10005, whether the request
                    // succeeded or failed.
                    ToastUtils.showResponseMsg(res.code, res.msg, res)
                    res
                }
            } catch (e: Exception) {
                e.message?.let { LogUtils.e(it) }
                handleException(e)
                null
            }

            // isLoading is cleared on every path, including a null x.
            _uiState.update {
                it.copy(
                    isLoading = false
                )
            }
            // 不为null，说明请求成功
            x?.apply {
                // sendSmsSuccess is true only for code 10000, while messageText always takes the
                // server message.
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        sendSmsSuccess = code == 10000,
                        messageText = msg
                    )
                }
            }
        }
    }

    fun clearErrorMsg() {
        _uiState.update {
            it.copy(
                messageText = ""
            )
        }
    }

    fun togglePwd2Visibility() {
        _uiState.update {
            it.copy(
                showPwd2 = it.showPwd2.not()
            )
        }
    }

    fun getAccount(): String = _uiState.value.account

    fun getCode(): String = _uiState.value.verifyCodeText

    /**
     * Both passwords must be non-blank and equal before any request is sent. Each failed check
     * sets its own message and returns.
     */
    fun resetPwd(context: Context,pwd1: String, pwd2: String) {

        if (pwd1.isBlank() || pwd2.isBlank()) {
            _uiState.update { it.copy(messageText = context.getString(R.string.error_pwd_empty)) }
            return
        }

        if (pwd1 != pwd2) {
            _uiState.update { it.copy(messageText = context.getString(R.string.error_pwd_not_same)) }
            return
        }
        _uiState.update {
            it.copy(
                isLoading = true
            )
        }

        viewModelScope.launch {
            // account and verifyCodeText are read from state when the lambda runs. The password is
            // sent as the result of Md5Util.md5Decode(pwd1).
            val request: HttpRequest.() -> Unit = {
                setUrl("repass")
                putParam("telephone", uiState.value.account)
                putParam("password", Md5Util.md5Decode(pwd1))
                putParam("code", uiState.value.verifyCodeText)
            }
            val x: CommonEmptyResponse? = try {
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.show(com.galvidor.base.R.string.net_work_unavailable)
                    null
                } else {
                    val res = coroutineScope {
                        CoroutineHttp.instance.post(request, CommonEmptyResponse::class.java, false)
                    }
                    // 10005 时抛出 OnlineException，交由下方异常处理
                    if (res.code == 10005) {
                        throw OnlineException(errCode = res.code, errMsg = res.msg)
                    }
                    ToastUtils.showResponseMsg(res.code, res.msg, res)
                    res
                }
            } catch (e: Exception) {
                e.message?.let { LogUtils.e(it) }
                handleException(e)
                null
            }

            _uiState.update {
                it.copy(
                    isLoading = false
                )
            }
            x?.apply {
                _uiState.update {
                    it.copy(
                        isResetPwd = code == 10000,
                        messageText = msg
                    )
                }

                // Navigation pops back to the login destination only when the code was 10000. Any
                // other code leaves the user on this screen with the server message.
                if (_uiState.value.isResetPwd) {
                    RouteNavigatorImpl.popTo(LoginRoute.getDestination())
                }
            }
        }
    }

    override fun createState() = ForgetPwdState()
    /**
     * Sets sendSmsSuccess back to false when the countdown ends.
     */
    fun onCountDownFinish() {
        _uiState.update {
            it.copy(
                sendSmsSuccess = false
            )
        }
    }

}
