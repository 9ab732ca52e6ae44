package com.galvidor.a102.task

import com.galvidor.bean.C103MqttBean
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.a102.A102PointBean
import com.galvidor.base.vm.UiState

/**
 * ### 描述：A102发布任务的UiState
 */
data class A102TaskPublishUiState(
    val isLoading: Boolean = false,
    val equipmentBean: HomeEquipmentBean = HomeEquipmentBean(),
    val statusBean: C103MqttBean = C103MqttBean(),
    val pointList: List<A102PointBean>? = null,
) : UiState()
