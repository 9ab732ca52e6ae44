/*
 * Backs the sub-user detail screen: it puts the SubUser from the navigation arguments into state,
 * then lets the screen rename that user, change its password or delete it through POST requests.
 * Each request raises isLoading for its duration, and a response code of 10000 sets hasUpdated and
 * shows a toast. navigateBackToList reads hasUpdated to decide whether to tell the list page to
 * refresh before going back.
 */
package com.galvidor.robotmobileapp.ui.subuser.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.bus.SharedFlowBus
import com.galvidor.base.R
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.SubUser
import com.galvidor.componts.Md5Util
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.utils.ToastUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 子用户详情页ViewModel
 */
@HiltViewModel
class SubUsersDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
) : BaseViewModel<SubUsersDetailUiState>() {

    private val _uiState get() = mutableState

    /** Navigation参数中传递过来的用户信息 */
    val subUser: SubUser = checkNotNull(savedStateHandle.get<SubUser>("subUser"))

    init {
        // 初始化用户信息
        _uiState.update {
            it.copy(userInfo = subUser)
        }
    }

    override fun createState(): SubUsersDetailUiState {
        return SubUsersDetailUiState()
    }

    /**
     * 更新用户信息
     */
    fun updateUserInfo(nickName: String = "", newPwd: String = "") {
        if (uiState.value.userInfo == null) return
        // An empty string means "leave unchanged"; with both empty there is nothing to send, so no
        // request is made.
        if (nickName.isEmpty() && newPwd.isEmpty()) return

        viewModelScope.launch {
            _uiState.update {
                it.copy(isLoading = true)
            }

            val response = httpPost<CommonEmptyResponse>(withUserInfo = true) {
                url = "adminuser/sysUser/update"
                with(uiState.value.userInfo!!) {
                    putParam("id", userid.toString())
                }
                if (nickName.isNotEmpty()) {
                    putParam("username", nickName)
                }
                if (newPwd.isNotEmpty()) {
                    // The password is sent as its MD5 hash, not as typed.
                    putParam(
                        "password",
                        Md5Util.md5(newPwd)
                    )
                }

            }
            _uiState.update {
                it.copy(isLoading = false)
            }
            // Only a non-null response with code 10000 counts as success; any other result just
            // ends loading with no message here.
            if (response != null && response.code == 10000) {
                _uiState.update {
                    it.copy(hasUpdated = true)
                }
                // 修改成功提示
                ToastUtils.showResourceToast(R.string.save_success)
            }
        }
    }

    fun deleteSubAccount() {
        if (uiState.value.userInfo == null) return
        viewModelScope.launch {
            _uiState.update {
                it.copy(isLoading = true)
            }
            val response = httpPost<CommonEmptyResponse>(withUserInfo = true) {
                url = "company/sysUser/delete"
                with(uiState.value.userInfo!!) {
                    putParam("id", userid.toString())
                }
            }
            _uiState.update {
                it.copy(isLoading = false)
            }
            if (response != null && response.code == 10000) {
                // hasUpdated has to be set before navigateBackToList runs, because that method
                // reads it to decide whether to notify the list.
                _uiState.update {
                    it.copy(hasUpdated = true)
                }
                // 删除成功提示
                ToastUtils.showResourceToast(R.string.delete_success)
                navigateBackToList()
            }
        }
    }

    fun navigateBackToList() {
        // The list is asked to reload only after an edit or a deletion; plain back navigation
        // sends nothing.
        if (uiState.value.hasUpdated) {
            SharedFlowBus.getStringFlow("UPDATE_SUB_USER_LIST")
                .tryEmit("UPDATE_SUB_USER_LIST")
        }
        RouteNavigatorImpl.navigateBack()
    }

}
