package com.galvidor.robotmobileapp.ui.subuser.detail

import com.galvidor.bean.SubUser
import com.galvidor.base.vm.UiState

/**
 * 子账户详情页状态
 *
 * Defaults describe the state before any user has been loaded.
 *
 * @property isLoading 是否正在加载
 * @property userInfo 用户信息
 * @property hasUpdated 用户信息是否已被修改或删除
 */
data class SubUsersDetailUiState(
    val isLoading: Boolean = false,
    val userInfo: SubUser? = null,
    val hasUpdated: Boolean = false,
): UiState()
