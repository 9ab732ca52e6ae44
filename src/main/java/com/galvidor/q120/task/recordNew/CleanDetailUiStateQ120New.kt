package com.galvidor.q120.task.recordNew

import android.graphics.PointF

import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.MultiFloorPointData
import com.galvidor.bean.Q120PathBean
import com.galvidor.bean.Q120TaskDetail
import com.galvidor.bean.Total
import com.galvidor.bean.VirtualWallBean

import com.galvidor.base.vm.UiState

/**
 * 清扫详情画面的 UI 状态数据类，用于统一管理页面的加载状态及渲染数据
 * @param loading 加载标识（true=加载中，false=加载完成）
 * @param total 统计数据
 * @param virtualWall 虚拟墙数据
 * @param taskPoint 任务点位信息
 * @param mapConfigFile 地图配置文件
 * @param taskPathList 任务路径列表
 * @param currentDisplayItem 当前层显示对象
 * @param currentPathList 当前层路径点列表
 * @param hasMultiFloor 是否有多楼层
 * @param multiFloorListInfo 多楼层数据列表
 * @param productModel 设备型号
 * @param taskDetail 清扫记录详情
 */
data class CleanDetailUiStateQ120New(
    val loading: Boolean = false,
    val total: Total = Total(),
    val virtualWall: VirtualWallBean = VirtualWallBean(),
    val taskPoint: List<List<PointF>> = mutableListOf(),
    val mapConfigFile: MapConfigFile = MapConfigFile(),
    val taskPathList: List<Q120PathBean> = mutableListOf(),
    val currentDisplayItem: MultiFloorPointData = MultiFloorPointData(),
    val currentPathList: List<PointF>? = emptyList(),
    val hasMultiFloor: Boolean = false,
    val multiFloorListInfo: List<MultiFloorPointData> = emptyList(),
    val productModel: String = "",
    val taskDetail: Q120TaskDetail = Q120TaskDetail(),
) : UiState()
