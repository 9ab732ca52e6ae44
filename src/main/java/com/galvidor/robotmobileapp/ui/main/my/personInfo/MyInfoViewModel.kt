/*
 * Holds the personal info screen's state: avatar picks arriving on a shared bus are uploaded, and
 * logout is sent to the server. The Uri observer registered in init is removed in onCleared, which
 * also clears the pictures directory. logOut and uploadAvatar both set the loading flag before
 * their network work and clear it afterwards. loadUser fills the user from the local database, and
 * a successful avatar upload saves the user back there.
 */
package com.galvidor.robotmobileapp.ui.main.my.personInfo

import android.net.Uri
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.bus.SharedFlowBus
import app.mqtt.error.OnlineException
import com.galvidor.base.R
import com.galvidor.base.database.DbHelper
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.UpdateHeadingRes
import com.galvidor.navigation.LoginRoute
import com.galvidor.navigation.MyInfoRoute
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.utils.LogUtils
import com.galvidor.utils.NetworkUtils
import com.galvidor.utils.ToastUtils
import com.galvidor.utils.clearPicturesDirectory
import com.galvidor.utils.dbLogout
import com.galvidor.utils.uriToFile
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import screen.AppContext

class MyInfoViewModel : BaseViewModel<MyInfoState>() {

    /**
     * Each Uri posted to the bus first navigates back to the info route, then starts an upload.
     */
    private val avatarUriObserver = Observer<Uri> { uri ->
        RouteNavigatorImpl.navigateTo(MyInfoRoute.route)
        uploadAvatar(uri)
    }

    init {
        // observeForever has no lifecycle owner, so the observer stays registered until onCleared
        // removes it.
        SharedFlowBus.getLiveData(Uri::class.java).observeForever(avatarUriObserver)
    }

    override fun onCleared() {
        super.onCleared()
        SharedFlowBus.getLiveData(Uri::class.java).removeObserver(avatarUriObserver)
        clearPicturesDirectory()
    }

    override fun createState(): MyInfoState {
        return MyInfoState()
    }

    fun logOut() {
        mutableState.update { it.copy(loading = true) }
        viewModelScope.launch {
            try {
                // With no connection, only a toast is shown; the local logout below still runs.
                if (!NetworkUtils.hasInternet()) {
                    ToastUtils.showResourceToast(R.string.net_work_unavailable)
                } else {
                    val res = coroutineScope {
                        CoroutineHttp.instance.post({
                            url = "logout"
                            putParam("fromType", "hotel_app")
                        }, CommonEmptyResponse::class.java, true)
                    }
                    // 10005: the account is no longer online
                    if (res.code == 10005) {
                        // Rethrowing 10005 as OnlineException lets dealException in the catch
                        // below handle it.
                        throw OnlineException(code = res.code, msg = res.msg)
                    }
                    ToastUtils.handleError(res.code, res.msg, res)
                }
            } catch (e: Exception) {
                e.message?.let { LogUtils.errorAtCaller(it) }
                dealException(e)
            }
            // This runs after success, failure or a skipped request, so the local logout and the
            // jump to login happen in each of these cases.
            mutableState.update { it.copy(loading = false) }
            uiState.value.user.dbLogout()
            RouteNavigatorImpl.navigateAndClearStack(LoginRoute.route)
        }
    }

    fun uploadAvatar(uri: Uri) {
        viewModelScope.launch {
            mutableState.update { it.copy(loading = true) }
            try {
            // If uriToFile returns null, nothing is uploaded and only the loading flag is reset.
            uriToFile(AppContext.getContext(), uri)?.let {
                val res = CoroutineHttp.instance.form({
                    url = "company/updateInfo"
                    putFile("file", it)
                }, UpdateHeadingRes::class.java, true)
                // Only code 10000 with non-null data counts as success; the returned headimg is
                // merged into the current user before it is saved.
                if (res.code == 10000 && res.data != null) {
                    mutableState.update { state ->
                        state.copy(user = state.user.copy(headimg = res.data!!.headimg))
                    }
                    ToastUtils.showResourceToast(R.string.upload_success)
                    DbHelper.setUser(uiState.value.user)
                } else {
                    ToastUtils.showResourceToast(R.string.upload_failed)
                }
            }
            } catch (e: Exception) {
                e.message?.let { LogUtils.errorAtCaller(it) }
                dealException(e)
            }
            mutableState.update { it.copy(loading = false) }
        }
    }

    /**
     * Replaces the user in state with the one stored by DbHelper.
     */
    fun loadUser() {
        viewModelScope.launch {
            mutableState.update { it.copy(user = DbHelper.getUser()) }
        }
    }



}
