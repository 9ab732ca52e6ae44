/*
 * Checks for a newer app release when the ViewModel is created and publishes the result into
 * AboutState. getNewestVersion posts to "app/manage/get" only when the device is online. It treats
 * response code 10005 as an OnlineException and shows any other response message as a toast. The
 * offline case and any failure both yield a null result, which clears apkUpdate and sets
 * hasNewVersion to false.
 */
package com.galvidor.robotmobileapp.ui.main.my.about

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.mqtt.error.OnlineException
import com.galvidor.base.R
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.ApkUpdateResponse
import com.galvidor.utils.LogUtils
import com.galvidor.utils.NetworkUtils
import com.galvidor.utils.ToastUtils
import com.galvidor.utils.getVersionCode
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class AboutViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
) :
    BaseViewModel<AboutState>() {
    init {
        // Runs once per instance, so the screen gets state without asking; calling
        // getNewestVersion again re-runs the check and overwrites the state.
        getNewestVersion()
    }

    override fun createState(): AboutState {
        return AboutState()
    }

    /**
     * 检查App版本
     */
    fun getNewestVersion() {
        viewModelScope.launch {
            val result: ApkUpdateResponse? = try {
                if (NetworkUtils.hasInternet()) {
                    val res = coroutineScope {
                        CoroutineHttp.instance
                            .post(
                                {
                                    this.setUrl("app/manage/get")
                                },
                                ApkUpdateResponse::class.java,
                                true
                            )
                    }
                    // code 10005 is reported as an OnlineException
                    if (res.code == 10005) {
                        // Thrown inside the try, so the catch below logs it, passes it to
                        // handleException and leaves result null.
                        throw OnlineException(code = res.code, msg = res.msg)
                    }
                    ToastUtils.showResponseMsg(res.code, res.msg, res)
                    // Returned whatever its code, so data from any non-10005 response still
                    // reaches the state.
                    res
                } else {
                    null.also {
                        ToastUtils.showResourceToast(R.string.net_work_unavailable)
                    }
                }
            } catch (e: Exception) {
                // Exceptions without a message skip logging but are still handled.
                e.message?.let { LogUtils.errorAtCaller(it) }
                handleException(e)
                null
            }
            val update = result?.data
            // Example: an update.versionCode of 12 against an installed code of 11 gives
            // hasNewVersion true, while equal codes or a null update give false.
            mutableState.update {
                it.copy(
                    apkUpdate = update,
                    hasNewVersion = update != null && update.versionCode > context.getVersionCode().toInt()
                )
            }
        }
    }

}
