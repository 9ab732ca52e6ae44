/*
 * State with refresh and loading flags and a mutable MessageType list, defaulting to false and
 * empty.
 */
package com.galvidor.robotmobileapp.ui.message

import com.galvidor.base.vm.UiState
import com.galvidor.bean.MessageType

data class MsgTypeUIState(
    val refreshing: Boolean = false,
    val isLoading: Boolean = false,
    val msgList: MutableList<MessageType> = mutableListOf(),
) : UiState()
