/*
 * Holds the Q120 device's whole home screen state as one immutable snapshot: device and hardware
 * status, map configuration and map list, map points, virtual walls, edit boxes, areas and
 * regions, robot position, task data, and the map's layout coordinates and zoom.
 */
package com.galvidor.routes

import android.graphics.Region

import androidx.compose.ui.layout.LayoutCoordinates

import com.galvidor.bean.AddPointData
import com.galvidor.bean.AreaDataChange
import com.galvidor.bean.Coordinate
import com.galvidor.bean.EditBoxChange
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.MapListItem
import com.galvidor.bean.MapPointBean
import com.galvidor.bean.Q120TaskParam
import com.galvidor.bean.S6Status
import com.galvidor.bean.TaskItem
import com.galvidor.bean.VirtualWallBean

import com.galvidor.base.vm.UiState

/**
 * Every field has a default, so Q120HomeUiState() gives an empty starting state. Updates go
 * through copy(), which is shallow, so mapPointList keeps the same MutableList instance as the
 * prior state. Position and layoutCoordinates stay null until they are set.
 */
data class Q120HomeUiState(
    // UI Loading State
    val isLoading: Boolean = false,
    val equipmentBean: HomeEquipmentBean = HomeEquipmentBean(),// 首页设备bean
    val mapConfigFile: MapConfigFile = MapConfigFile(),// 地图配置文件
    val hardwareBean: S6Status = S6Status(),// 硬件状态
    val mapPointList: MutableList<MapPointBean> = mutableListOf(),// 地图点集合信息
    val hasWorkStation: Boolean = false,// 判断是否有回充点
    val virtualWall: VirtualWallBean = VirtualWallBean(),// 虚拟墙信息
    val cleanEditFlow: EditBoxChange = EditBoxChange(mutableListOf()),// 清洁编辑的虚拟框集合信息
    val position: Coordinate? = null,// 当前机器人位置信息
    val areaDataFlow: AreaDataChange = AreaDataChange(mutableListOf()),// 区域数据
    val regions: List<Region> = mutableListOf(),
    val taskItem: TaskItem = TaskItem(),// 任务执行信息
    val cleanTimes: Int = 1,
    val addPointData: AddPointData = AddPointData(),
    val q120Task: Q120TaskParam = Q120TaskParam(),// 任务参数
    val mapList: List<MapListItem> = listOf(),// 地图列表信息
    val currentMapItem: MapListItem = MapListItem(),// 当前地图
    val serialEquipList: List<HomeEquipmentBean> = listOf(),// 设备列表
    val layoutCoordinates: LayoutCoordinates? = null,// 地图坐标系
    val mapZoomLevel: Float = 1.0f,// 地图缩放级别
) : UiState()
