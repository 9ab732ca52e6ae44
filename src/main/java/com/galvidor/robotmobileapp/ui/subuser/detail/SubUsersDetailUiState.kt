package com.galvidor.robotmobileapp.ui.subuser.detail

import com.galvidor.bean.SubUser

/**
 * 子账户详情页状态
 *
 * @property isLoading 是否正在加载
 * @property userInfo 用户信息
 * @property hasUpdated 用户信息是否已被修改或删除
 */
data class SubUsersDetailUiState(
    val isLoading: Boolean = false,
    val userInfo: SubUser? = null,
    val hasUpdated: Boolean = false,
)
