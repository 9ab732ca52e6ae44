/*
 * HomeViewModel backs the home screen. It reads the stored user from the database, fetches the
 * user's equipment list and message-type counts over HTTP, and routes a tapped device to a screen
 * chosen by its deviceType. Scalar fields change through mutableState.update copies of HomeState,
 * while the equipment items are changed in place on uiState.value.itemList. loadUser runs at
 * construction. refresh runs loadUser again and starts both fetches, each in its own coroutine, so
 * the order in which they finish is not fixed.
 */
package com.galvidor.robotmobileapp.ui.main.home

import androidx.lifecycle.viewModelScope
import com.galvidor.base.R
import com.galvidor.base.database.DbHelper
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.RequestMessageType
import com.galvidor.bean.User
import com.galvidor.bean.UserEquipList
import com.galvidor.navigation.Navigator
import com.galvidor.navigation.Q120MainRoute
import com.galvidor.navigation.S6MainRoute
import com.galvidor.utils.LogUtils
import com.galvidor.utils.NetworkUtils
import com.galvidor.utils.ToastUtils
import app.mqtt.error.OnlineException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nav.ConsumableDetailState
import app.navigation.A102MainRoute
import screen.AppContext

class HomeViewModel : BaseViewModel<HomeState>() {

    init {
        loadUser()
    }

    override fun createState(): HomeState {
        return HomeState()
    }

    fun refresh() {
        loadUser()
        getUserEquipList()
        getUserMsg()
    }

    private fun loadUser() {
        viewModelScope.launch {
            // The hard cast means a null or non-User result ends this coroutine with an exception
            // before the state is touched.
            val user = DbHelper.getUser() as User
            mutableState.update {
                it.copy(
                    userName = user.username,
                    userType = user.usertype,
                )
            }
        }
    }

    /**
     * 获取设备列表
     */
    fun getUserEquipList() {
        // Loading is switched on before the coroutine starts, so the UI shows it at once.
        mutableState.update { it.copy(isLoading = true) }
        viewModelScope.launch {

            // 1. 先检查网络
            if (!NetworkUtils.hasInternet()) {
                // isLoading was set true above and must be reset here, or loading stays on.
                mutableState.update { it.copy(isLoading = false) }
                ToastUtils.showResourceToast(R.string.net_work_unavailable)
                return@launch
            }

            // 2. 首次进入时先延迟一下
            if (uiState.value.isFirstIn) {
                // The short wait happens only on first entry, because isFirstIn is cleared when
                // this request ends.
                delay(100)
            }

            // 3. 发起请求
            var result: UserEquipList? = null
            try {
                // Connectivity is checked again after the optional delay. If it fails here,
                // isLoading is still reset by the update after the try block.
                if (!NetworkUtils.hasInternet()) {
                    ToastUtils.showResourceToast(R.string.net_work_unavailable)
                } else {
                    val response = coroutineScope {
                        CoroutineHttp.getInstance().post({
                            url = "company/userEquipment/getList"
                        }, UserEquipList::class.java, true)
                    }
                    // Code 10005 becomes an OnlineException, which the catch below passes to
                    // dealException. In that case no response toast is shown and result stays
                    // null.
                    if (response.code == 10005) {
                        throw OnlineException(errCode = response.code, errMsg = response.msg)
                    }
                    ToastUtils.showResponseToast(response.code, response.msg, response)
                    result = response
                }
            } catch (e: Exception) {
                e.message?.let { LogUtils.errorAtCaller(it) }
                dealException(e)
            }
            // This runs after success, failure and the offline branch alike, so loading always
            // ends and later calls skip the delay.
            mutableState.update { it.copy(isLoading = false, isFirstIn = false) }
            // itemList is mutated in place rather than through copy, so the update above does not
            // carry the new items. After any failure the list is left empty.
            uiState.value.itemList.clear()
            result?.data?.let { uiState.value.itemList.addAll(it) }
        }
    }

    fun onEquipmentClick(item: HomeEquipmentBean) {
        // The serial is written in a separate coroutine, and navigation below does not wait for it
        // to finish.
        setEquipToDb(item)
        when (item.deviceType) {
            "disinfect", "express", "delivery", "chassis" -> {
                Navigator.navigate(ConsumableDetailState.createRoute(item))
            }
            "scrubber" -> {
                Navigator.navigate(Q120MainRoute.createRoute(item))
            }
            "cleaning" -> {
                // Cleaning devices of model S660 get the not-supported toast instead of the S6
                // screen.
                if (item.productModel == "S660") {
                    ToastUtils.showToastAsync(AppContext.get().getString(com.galvidor.pocketDoni.R.string.not_supported))
                } else {
                    Navigator.navigate(S6MainRoute.routeFor(item))
                }
            }

            "ferryBus" -> {
                Navigator.navigate(A102MainRoute.buildRoute(item))
            }

            else -> {
                ToastUtils.showToastAsync(AppContext.get().getString(com.galvidor.pocketDoni.R.string.not_supported))
            }
        }
    }

    fun setEquipToDb(equipList: HomeEquipmentBean) {
        viewModelScope.launch {
            DbHelper.setSerial(equipList.serial)
        }
    }

    /**
     * 获取消息
     */
    fun getUserMsg() {
        viewModelScope.launch {
            var response: RequestMessageType? = null
            try {
                if (!NetworkUtils.hasInternet()) {
                    ToastUtils.showResourceToast(R.string.net_work_unavailable)
                } else {
                    val result = coroutineScope {
                        CoroutineHttp.getInstance().post({
                            this.url = "company/visitMsg/getPushTypeList"
                        }, RequestMessageType::class.java, true)
                    }
                    // As in getUserEquipList, code 10005 is rethrown so that dealException handles
                    // it and response stays null.
                    if (result.code == 10005) {
                        throw OnlineException(errCode = result.code, errMsg = result.msg)
                    }
                    ToastUtils.showResponseToast(result.code, result.msg, result)
                    response = result
                }
            } catch (e: Exception) {
                e.message?.let { LogUtils.errorAtCaller(it) }
                dealException(e)
            }
            // If the request fails or returns no data, the existing unReadMsg is kept rather than
            // reset to zero.
            if (response?.data == null) return@launch
            var unReadMsg = 0
            // The total is the sum of num over all message types. For example, counts of 2, 0 and
            // 3 set unReadMsg to 5.
            mutableState.update {
                response?.data?.let { list ->
                    for (item in list) {
                        unReadMsg += item.num
                    }
                }
                it.copy(unReadMsg = unReadMsg)
            }
        }
    }
}
