package com.galvidor.robotmobileapp.ui.main.my.feedback.add

import com.galvidor.base.vm.UiState
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MediaItemChange

/**
 * 提交反馈的 Ui 状态值
 * @param loading 是否正在提交
 * @param hasUnReadCount 反馈记录是否有未读回复
 * @param equipList 可选择的设备
 * @param selectedEquip 选中的设备，未选时 serial 为空
 * @param mediaChange 已添加的图片和视频
 */
data class FeedBackUiState(
    val loading: Boolean = false,
    val hasUnReadCount: Boolean = false,
    val equipList: List<HomeEquipmentBean> = emptyList(),
    val selectedEquip: HomeEquipmentBean = HomeEquipmentBean(),
    val mediaChange: MediaItemChange = MediaItemChange(mutableListOf()),
) : UiState()
