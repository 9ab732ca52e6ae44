/*
 * Holds and changes the state of the feedback form, starting from an unread flag read from the
 * navigation arguments and a request for the user's equipment list. The screen adds or removes
 * media items, picks a piece of equipment and then calls submitFeedback, which sends a multipart
 * form with the images and an "advice" JSON string. Every change goes through mutableState.update
 * on one FeedBackUiState, and loading stays true while a submit request is running. The media list
 * is changed in place and then emitted again with a new timestamp.
 */
package com.galvidor.robotmobileapp.ui.main.my.feedback.add

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.mqtt.error.OnlineException
import com.galvidor.base.R
import com.galvidor.base.data.UserHttpDataSource
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MediaItem
import com.galvidor.bean.UserEquipList
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.navigation.UserFeedbackHistoryRoute
import com.galvidor.navigation.route.Navigator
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

/**
 * 功能描述：提交反馈
 */
@HiltViewModel
class FeedBackViewModel @Inject constructor(
    private val httpDataSource: UserHttpDataSource,
    savedStateHandle: SavedStateHandle
) : BaseViewModel<FeedBackUiState>() {

    //页面跳转携带的参数
    private val feedbackUnReadCount: String = checkNotNull(savedStateHandle.get<String>("feedbackUnReadCount"))

    init {
        mutableState.update {
            // String.toBoolean is true only for "true" in any letter case, so an argument such as
            // "3" gives false.
            it.copy(hasUnReadCount = feedbackUnReadCount.toBoolean())
        }
        // Runs after the flag is set; the list arrives later and only replaces equipList.
        loadEquipList()
    }

    /**
     * 获取全部的设备列表
     */
    private fun loadEquipList() {
        viewModelScope.launch {
            val equipList: UserEquipList? = try {
                // Without a connection the user sees a toast and the result is null, so the
                // previous equipList stays.
                if (NetworkUtils.hasInternet()) {
                    val response = coroutineScope {
                        CoroutineHttp.instance.post({
                            this.url = "company/userEquipment/getList"
                        }, UserEquipList::class.java, true)
                    }
                    // 10005 作为异常抛出，交给统一的异常处理
                    if (response.code == 10005) {
                        throw OnlineException(code = response.code, msg = response.msg)
                    }
                    // Codes other than 10005 only show an error here; the response is still
                    // returned, so its data is applied whenever it is non-null.
                    ToastUtils.handleError(response.code, response.msg, response)
                    response
                } else {
                    ToastUtils.showResourceToast(R.string.net_work_unavailable)
                    null
                }
            } catch (e: Exception) {
                e.message?.let { LogUtils.errorAtCaller(it) }
                // The OnlineException thrown above also ends up here, and the list result becomes
                // null.
                dealException(e)
                null
            }
            equipList?.data?.let { data ->
                mutableState.update {
                    it.copy(equipList = data)
                }
            }
        }
    }

    /**
     * The default FeedBackUiState is the initial value before init updates it.
     */
    override fun createState() = FeedBackUiState()


    // 移除临时图片创建的文件
    override fun onCleared() {
        // Cleanup runs before the base class is cleared.
        clearPicturesDirectory()
        super.onCleared()
    }

    /**
     * 提交反馈内容
     * @param feedBackContent 反馈内容
     * @param email 邮箱
     */
    fun submitFeedback(feedBackContent: String, email: String) {
        // Only an empty string is rejected; text made only of spaces is sent.
        if (feedBackContent.isEmpty()) {
            ToastUtils.showResourceToast(R.string.enter_emptyTips)
        } else {
            // Loading is set before the coroutine starts, and it is reset on every path because
            // failures produce null rather than leaving the coroutine.
            mutableState.update {
                it.copy(loading = true)
            }
            viewModelScope.launch {
                // The selection and the media are read once, when the request starts, so later
                // changes do not affect this submission.
                val selectedEquipSerial = uiState.value.selectedEquip.serial
                //mediaList 里面的 uri，提交时转换为 file
                val imageFileList = uiState.value.mediaChange.mediaList.map { it.uri }

                val selectedEquipPid = ""
                LogUtils.errorWithTag("UserHttpDataSource", "addFeedBack")
                val commonEmptyResponse: CommonEmptyResponse? = try {
                    val response = coroutineScope {
                        CoroutineHttp.instance.form({
                            this.url = "company/advice/save"
                            // 添加文件数组

                            imageFileList.forEachIndexed { index, it ->
                                val paramName = if (index == 0) "files" else "files$index"
                                // Names follow the list index: "files", then "files1", "files2". A
                                // URI that cannot be turned into a file is skipped, but the index
                                // still moves on, so the names can have gaps.
                                uriToFile(AppContext.context, it)?.let {
                                    putFile(paramName, it)
                                }
                            }

                            // 添加单独的参数
                            val adviceMap = HashMap<String, String>().apply {
                                // The suggest key is always present, while contact and serial are
                                // added only when they are non-empty.
                                put("suggest", feedBackContent)
                                if (email.isNotEmpty()) {
                                    put("contact", email)
                                }
                                if (selectedEquipSerial.isNotEmpty()) {
                                    put("serial", selectedEquipSerial)
                                }
                                if (selectedEquipPid.isNotEmpty()) {
                                    put("pid", selectedEquipPid)
                                }
                            }
                            // 将整个 Map 转换为 JSON 字符串
                            val adviceString = adviceMap.entries.joinToString(separator = ", ", prefix = "{", postfix = "}") {
                                "${JSONObject.quote(it.key)}:${JSONObject.quote(it.value)}"
                            }
                            // Each key and value is escaped with JSONObject.quote, which gives,
                            // for example, {"suggest":"hi", "contact":"a@b"}. Entries appear in
                            // HashMap order, not in the order they were added.
                            putParam("advice", adviceString)
                        }, CommonEmptyResponse::class.java, true)
                    }
                    // 10005 作为异常抛出，交给统一的异常处理
                    if (response.code == 10005) {
                        throw OnlineException(code = response.code, msg = response.msg)
                    }
                    ToastUtils.handleError(response.code, response.msg)
                    response
                } catch (e: Exception) {
                    e.message?.let { LogUtils.errorAtCaller(it) }
                    // Unlike loadEquipList, this path hands the error to the data source's
                    // dealException.
                    httpDataSource.dealException(e)
                    null
                }

                // Only code 10000 counts as success, so a null response from a failure also gives
                // false.
                val isSucceed = commonEmptyResponse?.code == 10000
                mutableState.update {
                    it.copy(loading = false)
                }
                // When the request fails, the page stays open and the entered content is kept.
                if (isSucceed) {
                    ToastUtils.showResourceToast(R.string.save_success)
                    //跳转
                    RouteNavigatorImpl.navigateTo()
                }
            }
        }
    }

    /**
     * The unread flag is cleared before going back to the feedback history route.
     */
    fun closePage() {
        mutableState.update {
            it.copy(hasUnReadCount = false)
        }
        RouteNavigatorImpl.navigateBack(UserFeedbackHistoryRoute.path)
    }

    fun addMediaItem(mediaItem: MediaItem) {
        // Items already in the list, judged by equals, are ignored and cause no new emission.
        if (!uiState.value.mediaChange.mediaList.contains(mediaItem)) {
            // The list is changed in place, so the copy would still hold the same list instance.
            // The new timestamp makes the state unequal so update emits it.
            // MediaItemChange declares a read-only List; the states hold a mutable one.
            (uiState.value.mediaChange.mediaList as MutableList).add(mediaItem)
            mutableState.update {
                val mediaList = it.mediaChange.mediaList
                it.copy(mediaChange = it.mediaChange.copy(mediaList, System.currentTimeMillis()))
            }
        }
    }

    /**
     * Even when nothing matches, a new timestamp is emitted.
     */
    fun removeMediaItem(mediaItem: MediaItem) {
        (uiState.value.mediaChange.mediaList as MutableList).remove(mediaItem)
        mutableState.update {
            val mediaList = it.mediaChange.mediaList
            it.copy(mediaChange = it.mediaChange.copy(mediaList, System.currentTimeMillis()))
        }
    }

    /**
     * Only the serial of this selection is used, and it is read when the feedback is submitted.
     */
    fun selectEquipment(homeEquipmentBean: HomeEquipmentBean) {
        mutableState.update {
            it.copy(selectedEquip = homeEquipmentBean)
        }
    }

}
