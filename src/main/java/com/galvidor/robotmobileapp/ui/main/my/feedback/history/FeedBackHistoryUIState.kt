package com.galvidor.robotmobileapp.ui.main.my.feedback.history

import com.galvidor.bean.FeedBack
import com.galvidor.base.vm.UiState

/**
 * 反馈历史的 Ui 状态值
 * @param refreshing 是否刷新
 * @param loading 是否正在初始化渲染
 * @param finishing 页面是否已经完成
 * @param feedBackList 反馈数据
 */
data class FeedBackHistoryUIState(
    val refreshing: Boolean = false,
    val loading: Boolean = false,
    val finishing: Boolean = false,
    val feedBackList: MutableList<FeedBack> = mutableListOf()
) : UiState()
