package com.galvidor.common.equipmanagement

import com.galvidor.bean.HomeEquipmentBean

import com.galvidor.base.vm.UiState

/**
 * 设备管理页面状态
 */
data class EquipManagementUiState(
    val equipmentBean : HomeEquipmentBean = HomeEquipmentBean(),
    val isLoading : Boolean = false,
    val firmware: String = "", // 固件版本号
    val hasNewFirmware: Boolean = false, // 是否有新固件
    val newFirmwareVersion: String? = null, // 新固件版本号
    val isDownloading: Boolean = false // 是否下载中
): UiState()
