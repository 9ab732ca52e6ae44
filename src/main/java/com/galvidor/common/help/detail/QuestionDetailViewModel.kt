/*
 * Drives a help-question detail screen from a UserGuideBean read out of SavedStateHandle.
 * Construction copies the bean and its content type into state, turns on the black background only
 * for video, then sends one view report. That report runs in viewModelScope: when offline it shows
 * a toast and stops, otherwise it posts the bean id. Code 10005 is rethrown as OnlineException,
 * other codes go to ToastUtils.handleError, and any exception is logged and passed to
 * dealException.
 */
package com.galvidor.common.help.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.mqtt.error.OnlineException
import com.galvidor.base.R
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.ContentTypeEnum
import com.galvidor.bean.UserGuideBean
import com.galvidor.utils.LogUtils
import com.galvidor.utils.NetworkUtils
import com.galvidor.utils.ToastUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class QuestionDetailViewModel @Inject constructor(savedStateHandle: SavedStateHandle) :
    BaseViewModel<QuestionDetailUiState>() {
    override fun createState(): QuestionDetailUiState {
        return QuestionDetailUiState()
    }

    /**
     * Kotlin runs property initializers and init blocks in source order, so this must stay above
     * init, which reads it; a missing key throws IllegalStateException.
     */
    private val userGuideBean: UserGuideBean =
        checkNotNull(savedStateHandle.get<UserGuideBean>("userGuideBean"))

    init {
        mutableState.update {
            it.copy(
                userGuideBean = userGuideBean,
                contentTypeEnum = userGuideBean.contentTypeEnum,
                isBlackBg = userGuideBean.contentTypeEnum == ContentTypeEnum.Video
            )
        }

        hasReadUpload()
    }

    // Reports to the server that this document has been viewed
    fun hasReadUpload() {
        viewModelScope.launch {
            try {
                if (!NetworkUtils.hasInternet()) {
                    ToastUtils.showResourceToast(R.string.net_work_unavailable)
                    return@launch
                }
                val response = coroutineScope {
                    CoroutineHttp.getInstance()
                        .post({
                            url = "equipment/document/view"
                            putParam("id", userGuideBean.id.toString())
                        }, CommonEmptyResponse::class.java, true)
                }
                // Code 10005 is rethrown so it reaches the shared catch below instead of the toast
                // path.
                if (response.code == 10005) {
                    throw OnlineException(code = response.code, msg = response.msg)
                } else {
                    ToastUtils.handleError(response.code, response.msg, response)
                }

            } catch (e: Exception) {
                e.message?.let { LogUtils.errorAtCaller(it) }
                dealException(e)
            }
        }
    }
}
