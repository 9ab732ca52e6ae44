/*
 * Holds the immutable station edit state: loading flag, C103MqttBean status, point list, media
 * changes and one A102PointBean.
 */
package com.galvidor.robotmobileapp.ui.main.stationedit

import com.galvidor.bean.C103MqttBean
import com.galvidor.bean.MediaItemChange
import com.galvidor.bean.a102.A102PointBean
import com.galvidor.base.vm.UiState
import java.util.ArrayList

/**
 * copy() keeps the existing bean references for any field that is not replaced.
 */
data class StationEditUiState(
    // 是否正在加载
    val isLoading: Boolean = false,
    // 状态
    val statusBean: C103MqttBean = C103MqttBean(),
    // 点位列表
    val pointList: List<A102PointBean> = listOf(),
    // 媒体素材改变
    val mediaChanged: MediaItemChange = MediaItemChange(ArrayList()),
    val a102PointBean: A102PointBean = A102PointBean()
) : UiState()
