/*
 * Drives the main screen: on creation it subscribes to the "JPush_Logout" string bus channel,
 * starts MyMqttService as a foreground service, uploads the push registration id and then decides
 * whether to prompt for notification permission. The service intent is kept in the state so that
 * onCleared can stop the same service, and onCleared also removes the bus observer. uploadJPushId
 * posts the registration id and binds the push alias to the current user only on a successful
 * reply. updatePermissionState clears the prompt flag and records through DbHelper that it was
 * handled.
 */
package com.galvidor.robotmobileapp.ui.main

import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import cn.jpush.android.api.JPushInterface
import app.bus.SharedFlowBus
import app.mqtt.error.OnlineException
import com.galvidor.base.R
import com.galvidor.base.database.DbHelper
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.base.http.HttpResponse
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.componts.getLanguageTag
import com.galvidor.pocketDoni.R as AppR
import com.galvidor.robotmobileapp.MyMqttService
import com.galvidor.utils.LogUtils
import com.galvidor.utils.NetworkUtils
import com.galvidor.utils.ToastUtils
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import screen.AppContext

class MainViewModel : BaseViewModel<MainUIState>() {

    override fun createState(): MainUIState {
        return MainUIState()
    }

    /**
     * Held in a field so onCleared can remove this exact instance; observeForever has no
     * lifecycle, so the observer stays registered until it is removed.
     */
    private val jpushLogoutObserver = Observer<String> {
        deleteJPushAlias(it)
    }

    init {
        SharedFlowBus.getStringLiveData("JPush_Logout")
            .observeForever(jpushLogoutObserver)

        // 启动 MQTT 服务，上传推送 id，并检查是否需要申请通知权限
        viewModelScope.launch {
            val mqttService = Intent(AppContext.getContext(), MyMqttService::class.java)
            // The var is set in place instead of through update, so no new state is emitted;
            // onCleared reads it later to stop the service.
            uiState.value.intent = mqttService

            ContextCompat.startForegroundService(AppContext.getContext(), mqttService)

            uploadJPushId()

            mutableState.update {
                // True only when notifications are off and DbHelper reports no earlier notice;
                // disabled notifications with a recorded notice give false.
                val need = NotificationManagerCompat.from(AppContext.getContext()).areNotificationsEnabled().not() && DbHelper.hasNoticed().not()
                it.copy(needGetNoticePermission = need)
            }
        }
    }

    private fun deleteJPushAlias(id: String) {
        // toInt throws NumberFormatException for a non-numeric message.
        JPushInterface.deleteAlias(AppContext.getContext(), id.toInt())
    }

    /**
     * 上传推送 id 的请求参数
     */
    private fun configureUploadRequest(httpPost: HttpRequest) {
        httpPost.setUrl("company/updatejgdevices")
        httpPost.putParam("fromType", "hotel_app")
        val devId = JPushInterface.getRegistrationID(AppContext.getContext())
        httpPost.putParam("devId", devId)
        httpPost.putParam("language", getLanguageTag())
    }

    override fun onCleared() {
        super.onCleared()
        SharedFlowBus.getStringLiveData("JPush_Logout")
            .removeObserver(jpushLogoutObserver)

        // A failure to stop the service is logged rather than thrown while the view model is being
        // cleared.
        try {
            uiState.value.intent?.let { AppContext.getContext().stopService(it) }
        } catch (e: Exception) {
            LogUtils.e(e.message)
        }
    }

    fun getTabs(): List<NavItem> {
        return mutableListOf(
            NavItem(AppContext.getContext().getString(AppR.string.home_page), AppR.mipmap.ic_home_main_selected, AppR.mipmap.ic_home_main_unselected),
            NavItem(AppContext.getContext().getString(AppR.string.my), AppR.mipmap.ic_home_my_selected, AppR.mipmap.ic_home_my_unselected)
        )
    }

    suspend fun uploadJPushId() {
        var response: HttpResponse? = null
        try {
            // With no network a toast is shown and the method returns before any request, so no
            // alias is set.
            if (NetworkUtils.hasInternet().not()) {
                ToastUtils.show(R.string.net_work_unavailable)
                return
            }
            val result = coroutineScope {
                CoroutineHttp.getInstance().post(
                    this@MainViewModel::configureUploadRequest,
                    CommonEmptyResponse::class.java, true
                )
            }
            // Code 10005 is turned into OnlineException, so dealException handles it in the same
            // path as other failures and response stays null.
            if (result.code == 10005) {
                throw OnlineException(errCode = result.code, errMsg = result.msg)
            }
            response = result
        } catch (e: Exception) {
            e.message?.let { LogUtils.e(it) }
            dealException(e)
        }
        // The alias is set only for code 10000; an exception leaves response null, and any other
        // code fails this check.
        if (response is CommonEmptyResponse && response.code == 10000) {
            JPushInterface.setAlias(AppContext.getContext(), DbHelper.getJPushIndex(), DbHelper.getUser().userid)
        }
    }

    fun updatePermissionState() {
        // The flag is cleared at once so the screen stops prompting, while the DbHelper write runs
        // in viewModelScope.
        mutableState.update { it.copy(needGetNoticePermission = false) }
        viewModelScope.launch {
            DbHelper.setNoticed()
        }
    }
}
