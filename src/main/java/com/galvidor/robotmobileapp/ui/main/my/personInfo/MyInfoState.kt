/*
 * Immutable UI state pairing a User with a loading flag, both defaulted.
 */
package com.galvidor.robotmobileapp.ui.main.my.personInfo

import com.galvidor.bean.User
import com.galvidor.base.vm.UiState

data class MyInfoState(
    val user: User = User(),
    val loading: Boolean = false
) : UiState()
