/*
 * Holds the message detail screen's state: a loading flag, the message list and a serial name.
 */
package com.galvidor.robotmobileapp.ui.message

import com.galvidor.bean.MessageDetail
import com.galvidor.base.vm.UiState

data class MsgDetailUIState(
    val isLoading: Boolean = false,
    val msgList: MutableList<MessageDetail> = mutableListOf(),
    val serialName: String = ""
) : UiState()
