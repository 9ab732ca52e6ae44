/*
 * Shows short Android toasts, keeping only the newest one on screen, and turns server response
 * codes into localized messages. handleError picks a string resource for each known code and
 * builds a message from the response for 10024. For other codes above 10000 it shows the server's
 * own text; it shows nothing for 10000, for unlisted codes at or below it, and for most -1 errors.
 * handleError and showResourceToast display through showToastAsync, which moves to the main thread
 * and calls showToast; showToast cancels the previous toast first.
 */
package com.galvidor.utils

import android.widget.Toast
import androidx.annotation.StringRes
import com.galvidor.base.R
import com.galvidor.base.http.HttpResponse
import com.galvidor.bean.MapPointRequestErrorResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import screen.AppContext

object ToastUtils {
    /**
     * Holds the toast on screen so the next call can cancel it.
     */
    private var currentToast: Toast? = null


    /**
     * 显示Toast消息
     * @param message 要显示的消息
     */
    fun showToast(message: String) {
        // Cancelling first makes quick successive calls replace the toast instead of queueing it.
        currentToast?.cancel()
        currentToast = Toast.makeText(
            AppContext.getContext(),
            message,
            Toast.LENGTH_SHORT
        )
        currentToast!!.show()
    }

    /**
     * For example, code 10030 with errMsg "x" reaches the else branch and shows "x", while code
     * 500 shows nothing.
     */
    fun handleError(code: Int, errMsg: String, data: HttpResponse? = null) {
        when (code) {
            10000 -> {}
            10001 -> {
                showResourceToast(R.string.param_error)
            }

            10002 -> {
                showResourceToast(R.string.error_msg_10002)
            }

            10003 -> {
                showResourceToast(R.string.error_msg_10003)
            }

            10004 -> {
                showResourceToast(R.string.error_msg_10004)
            }

            10006 -> {
                showResourceToast(R.string.error_msg_10006)
            }

            10007 -> {
                showResourceToast(R.string.error_msg_10007)
            }

            10008 -> {
                showResourceToast(R.string.error_msg_10008)
            }

            10009 -> {
                showResourceToast(R.string.error_msg_10009)
            }

            10010 -> {
                //无操作权限
                showResourceToast(R.string.no_permission)
            }

            10012 -> {
                showResourceToast(R.string.error_msg_10012)
            }

            10013 -> {
                showResourceToast(R.string.file_too_large)
            }

            10014 -> {
                showResourceToast(R.string.error_msg_10014)
            }

            10015 -> {
                showResourceToast(R.string.error_msg_10015)
            }

            10016 -> {
                showResourceToast(R.string.error_msg_10016)
            }

            10017 -> {
                showResourceToast(R.string.error_msg_10017)
            }

            10018 -> {
                showResourceToast(R.string.error_msg_10018)
            }

            10019 -> {
                showResourceToast(R.string.No_idle_devices)
            }

            10020 -> {
                showResourceToast(R.string.Device_abnormality)
            }

            10021 -> {
                showResourceToast(R.string.Task_status_cannot_switch_maps)
            }

            10022 -> {
                showResourceToast(R.string.error_msg_10022)
            }

            10023 -> {
                showResourceToast(R.string.duplicate_name)
            }

            10024 -> {
                var name: String? = ""

                // If data is null or not a MapPointRequestErrorResponse, the cast throws, the
                // exception is caught, and name stays empty.
                try {
                    name = (data as MapPointRequestErrorResponse).data?.mapName
                } catch (e: Exception) {
                }



                // The map name is passed as the format argument of repeatingDot_title1.
                showToastAsync(AppContext.getContext().getString(R.string.repeatingDot_title1,name))
            }


            -1 -> {
                // For -1, a toast appears only when the message contains "Failed to connect",
                // ignoring case; any other -1 error shows nothing.
                if (errMsg.contains("Failed to connect", ignoreCase = true)) {
                    //网络请求失败，显示默认错误信息
                    showResourceToast(R.string.error_tips)
                }
            }

            else -> {
                // Unlisted codes at or below 10000 show nothing.
                if (code > 10000) {
                    showToastAsync(errMsg)
                }
            }
        }
    }

    /**
     * 异步显示Toast消息
     * @param message 要显示的消息
     */
    fun showToastAsync(message: String) {
        // Posting to Dispatchers.Main lets this be called from any thread. Each call launches in a
        // new MainScope.
        MainScope().launch(Dispatchers.Main) {
            showToast(message)
        }
    }

    /**
     * 显示资源字符串ID对应的消息
     * @param resId 字符串资源ID
     */
    fun showResourceToast(@StringRes resId: Int) {
        // The string is resolved at once from the app context on the calling thread; only the
        // display is posted.
        showToastAsync(AppContext.getContext().getString(resId))
    }

    /*
     * The other names under which callers reach these toasts: the object itself as toaster,
     * showResourceToast under the names below that take a string resource, and handleError
     * under the names that take a response code, message and response.
     */
    val toaster: ToastUtils
        get() = this

    /**
     * An Int overload of showToast; the String overload shows a literal message without switching
     * threads.
     */
    fun showToast(@StringRes resId: Int) = showResourceToast(resId)

    fun show(@StringRes resId: Int) = showResourceToast(resId)

    fun resourceToast(@StringRes resId: Int) = showResourceToast(resId)

    /**
     * This function and the ones below it forward to handleError unchanged, and data defaults to
     * null.
     */
    fun showResponseToast(code: Int, errMsg: String, data: HttpResponse? = null) = handleError(code, errMsg, data)

    fun showResponseMsg(code: Int, errMsg: String, data: HttpResponse? = null) = handleError(code, errMsg, data)

    fun checkResponse(code: Int, errMsg: String, data: HttpResponse? = null) = handleError(code, errMsg, data)

    fun checkCode(code: Int, errMsg: String, data: HttpResponse? = null) = handleError(code, errMsg, data)

    fun showResult(code: Int, errMsg: String, data: HttpResponse? = null) = handleError(code, errMsg, data)

    fun showResponse(code: Int, errMsg: String, data: HttpResponse? = null) = handleError(code, errMsg, data)

    fun handleResponse(code: Int, errMsg: String, data: HttpResponse? = null) = handleError(code, errMsg, data)

    fun showErrorMessage(code: Int, errMsg: String, data: HttpResponse? = null) = handleError(code, errMsg, data)

    fun showCodeToast(code: Int, errMsg: String, data: HttpResponse? = null) = handleError(code, errMsg, data)

    fun handleResponseCode(code: Int, errMsg: String, data: HttpResponse? = null) = handleError(code, errMsg, data)

    fun handleErrorIfNeeded(code: Int, errMsg: String, data: HttpResponse? = null) = handleError(code, errMsg, data)
}
