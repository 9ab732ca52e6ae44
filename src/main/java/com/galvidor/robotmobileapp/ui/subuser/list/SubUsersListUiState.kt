/*
 * Holds the loading flag and sub-user list, which default to false and empty.
 */
package com.galvidor.robotmobileapp.ui.subuser.list

import com.galvidor.bean.SubUser
import com.galvidor.base.vm.UiState

data class SubUsersListUiState(
    val isLoading: Boolean = false,
    val userList: MutableList<SubUser> = mutableListOf(),

): UiState()
