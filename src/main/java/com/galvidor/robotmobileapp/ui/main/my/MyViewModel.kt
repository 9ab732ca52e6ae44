/*
 * Holds the My tab's state. getUser fills the profile card from the locally stored user, and
 * queryUnreadMsg turns the server's unread-reply count into a flag; each runs in viewModelScope
 * and replaces only its own field.
 */
package com.galvidor.robotmobileapp.ui.main.my

import androidx.lifecycle.viewModelScope
import com.galvidor.base.data.PrefsRepository
import com.galvidor.base.database.DbHelper
import com.galvidor.base.http.HttpUrl
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.FeedBackUnReadCountResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MyViewModel @Inject constructor(
    private val repository: PrefsRepository
) : BaseViewModel<MyState>() {

    override fun createState() = MyState()

    /**
     * 读取本地保存的用户
     */
    fun getUser() {
        viewModelScope.launch {
            val user = DbHelper.getUser()
            mutableState.update { it.copy(user = user) }
        }
    }

    /**
     * 查询未读的反馈回复数
     */
    fun queryUnreadMsg() {
        viewModelScope.launch {
            val response = httpPost<FeedBackUnReadCountResponse>(withUserInfo = true, showError = false) {
                url = HttpUrl.FEED_BACK_UNREAD
            } ?: return@launch
            // Only code 10000 changes the flag; any other code, or a null response, keeps the
            // previous value.
            if (response.code == 10000) {
                // A null count counts as 0, e.g. data 3 gives true, 0 or null false.
                mutableState.update { it.copy(hasUnreadFeedBack = (response.data ?: 0) > 0) }
            }
        }
    }

    /**
     * 切换到另一台服务器（正式服 / 测试服）
     */
    fun changeToNextServer() {
        repository.clearPrefs()
    }
}
