/*
 * Backs the feedback detail screen. On creation it loads the thread for the feedback id held in
 * saved state, and it reads the current user. Later it posts replies with attached media. Loading
 * and replying both set a loading flag, run their request on viewModelScope, and clear the flag
 * when they finish, whether or not the request failed. The thread list and the media list are
 * mutable collections inside the state that are changed in place, so each change is published by
 * copying the state with a fresh timestamp. A reply that returns code 10000 clears the attachments
 * and reloads the thread.
 */
package com.galvidor.robotmobileapp.ui.main.my.feedback.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.mqtt.error.OnlineException
import com.galvidor.base.R
import com.galvidor.base.data.UserHttpDataSource
import com.galvidor.base.database.DbHelper
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.FeedBack
import com.galvidor.bean.FeedBackDetailResponse
import com.galvidor.bean.MediaItem
import com.galvidor.bean.MediaItemChange
import com.galvidor.utils.LogUtils
import com.galvidor.utils.NetworkUtils
import com.galvidor.utils.ToastUtils
import com.galvidor.utils.clearPicturesDirectory
import com.galvidor.utils.uriToFile
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject
import screen.AppContext

@HiltViewModel
class FeedBackDetailViewModel @Inject constructor(savedStateHandle: SavedStateHandle, private val httpDataSource: UserHttpDataSource) :
    BaseViewModel<FeedBackDetailUIState>() {

    /**
     * checkNotNull throws IllegalStateException during construction if the "feedback" entry is
     * missing. The same id is later sent as pid when replying.
     */
    private val feedbackId: String = checkNotNull(savedStateHandle["feedback"])

    init {
        getList()
        getUser()
    }

    private fun getList() {
        mutableState.update {
            it.copy(
                loading = true
            )
        }
        viewModelScope.launch {
            // post applies this builder to its HttpRequest, so the url and the id param are set
            // there.
            val init: HttpRequest.() -> Unit = {
                url = "company/advice/getList"
                putParam("id", feedbackId)
            }
            var response: FeedBackDetailResponse? = null
            try {
                // With no network no request is sent and response stays null, so the list below
                // ends up empty.
                if (NetworkUtils.hasInternet()) {
                    val result = coroutineScope {
                        CoroutineHttp.instance.post(init, FeedBackDetailResponse::class.java, true)
                    }
                    // 10005 is reported as an online-state error
                    if (result.code == 10005) {
                        throw OnlineException(code = result.code, msg = result.msg)
                    }
                    // Every result other than 10005 is passed to showCodeToast and kept as the
                    // response, whatever its code.
                    ToastUtils.toaster.showCodeToast(result.code, result.msg, result)
                    response = result
                } else {
                    ToastUtils.toaster.showResourceToast(R.string.net_work_unavailable)
                }
            } catch (e: Exception) {
                e.message?.let { LogUtils.instance.errorAtCaller(it) }
                // Failures, including the OnlineException thrown above, are logged and handed to
                // dealException, and response stays null.
                dealException(e)
            }
            mutableState.update {
                // The list is cleared and refilled in place, so it is left empty after any
                // failure. The copy with a new timeLong makes the state differ and emit, because
                // the list reference itself does not change.
                it.feedBackChanged.feedBackList.clear()
                response?.data?.let { data -> it.feedBackChanged.feedBackList.addAll(data) }
                it.copy(
                    loading = false, feedBackChanged = it.feedBackChanged.copy(timeLong = System.currentTimeMillis())
                )
            }
        }

    }

    fun getUser() {
        // Runs separately from getList, so either coroutine may update the state first.
        viewModelScope.launch {
            mutableState.update { newState ->
                newState.copy(
                    user= DbHelper.getUser()
                )
            }
        }
    }

    override fun createState() = FeedBackDetailUIState()

    override fun onCleared() {
        super.onCleared()
        // Runs after the base cleanup when the view model is destroyed.
        clearPicturesDirectory()
    }

    fun replyMsg(
        content: String,
    ) {
        // Only the empty string is rejected, so whitespace-only content is still sent.
        if (content.isEmpty()) {
            ToastUtils.toaster.showResourceToast(R.string.enter_emptyTips)
            return
        }
        mutableState.update {
            it.copy(
                loading = true,
            )
        }
        viewModelScope.launch {
            // The first loaded entry supplies email and serial. If the thread is empty, a default
            // FeedBack decides whether contact and serial are sent.
            val feedBack = uiState.value.feedBackChanged.feedBackList.firstOrNull() ?: FeedBack()
            val suggest = content
            val contact = feedBack.email
            val serial = feedBack.serial
            val parentId = feedbackId
            val namePrefix = "files"
            // The attachment URIs are captured before the request is built.
            val uriList = uiState.value.mediaChanged.mediaList.map { it.uri }
            LogUtils.instance.d("UserHttpDataSource", "addFeedBack")
            val init: HttpRequest.() -> Unit = {
                url = "company/advice/reply"
                uriList.forEachIndexed { index, uri ->
                    val name = if (index != 0) namePrefix + index else namePrefix
                    // Parts are named "files", "files1", "files2" and so on, by list index. A URI
                    // that uriToFile turns into null is skipped and leaves a gap in the numbering.
                    uriToFile(AppContext.getContext(), uri)?.let { putFile(name, it) }
                }
                val params = HashMap<String, String>()
                params["suggest"] = suggest
                if (contact.isNotEmpty()) {
                    params["contact"] = contact
                }
                if (serial.isNotEmpty()) {
                    params["serial"] = serial
                }
                if (parentId.isNotEmpty()) {
                    params["pid"] = parentId
                }
                // sent as a JSON object string
                putParam("advice", params.entries.joinToString(", ", "{", "}") {
                    // Keys and values are JSON-quoted, so suggest hi and pid 7 give
                    // {"suggest":"hi", "pid":"7"}. HashMap order means the key order is not fixed.
                    JSONObject.quote(it.key) + ":" + JSONObject.quote(it.value)
                })
            }
            var response: CommonEmptyResponse? = null
            try {
                // Unlike getList, there is no network check here, so an unreachable network shows
                // up as an exception.
                val result = coroutineScope {
                    CoroutineHttp.instance.form(init, CommonEmptyResponse::class.java, true)
                }
                if (result.code == 10005) {
                    throw OnlineException(code = result.code, msg = result.msg)
                }
                ToastUtils.toaster.showCodeToast(result.code, result.msg)
                response = result
            } catch (e: Exception) {
                e.message?.let { LogUtils.instance.errorAtCaller(it) }
                // Errors go to httpDataSource.dealException, not to the view model's own handler.
                httpDataSource.dealException(e)
            }
            // Only code 10000 counts as success. Any other code leaves the attachments in place so
            // the reply can be sent again.
            val uploadSuccess = response?.code == 10000
            mutableState.update {
                it.copy(
                    loading = false
                )
            }
            if (uploadSuccess) {
                ToastUtils.toaster.showResourceToast(R.string.upload_success)
                mutableState.update {
                    it.copy(
                        mediaChanged = MediaItemChange(ArrayList())
                    )
                }
                // Sets loading again and reloads the thread so the new reply appears.
                getList()
            }
        }
    }

    fun addMedia(mediaItem: MediaItem) {
        // Duplicates, as decided by MediaItem equality, are ignored. The in-place add needs a new
        // changed time to emit a state.
        if (!uiState.value.mediaChanged.mediaList.contains(mediaItem)) {
            // MediaItemChange declares a read-only List; the state holds a mutable one.
            (uiState.value.mediaChanged.mediaList as MutableList).add(mediaItem)
            mutableState.update {
                it.copy(
                    mediaChanged =
                    it.mediaChanged.copy(
                        changed = System.currentTimeMillis()
                    )
                )
            }
        }
    }

    /**
     * Removing an item that is not in the list leaves the list as it was, but it still stamps a
     * new changed time and emits a state.
     */
    fun removeMedia(mediaItem: MediaItem) {
        (uiState.value.mediaChanged.mediaList as MutableList).remove(mediaItem)
        mutableState.update {
            it.copy(
                mediaChanged =
                it.mediaChanged.copy(
                    changed = System.currentTimeMillis()
                )
            )
        }
    }
}
