package com.galvidor.robotmobileapp.ui.main.my

import com.galvidor.base.vm.UiState
import com.galvidor.bean.User

/**
 * The My tab: the stored user shown on the profile card, and whether a feedback reply is unread.
 */
data class MyState(
    val user: User = User(),
    val hasUnreadFeedBack: Boolean = false,
) : UiState()
