package com.galvidor.routes2

import android.graphics.Region
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import com.galvidor.bean.AddPointData
import com.galvidor.bean.AreaDataChange
import com.galvidor.bean.Coordinate
import com.galvidor.bean.EditBoxChange
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.MapLineBean
import com.galvidor.bean.MapPointBean
import com.galvidor.bean.RampBean
import com.galvidor.bean.S6Status
import com.galvidor.bean.TaskItem
import com.galvidor.bean.VirtualWallBean
import com.galvidor.base.vm.UiState

/**
 * UI 状态类：用于承载首页 UI 的最新状态。
 *  这个类用于定义首页 UI 的状态，它将被用于在视图层中呈现给用户。
 *  UI状态通常包括用户需求的数据以及可能影响UI显示的其他状态信息。
 */
data class S6HomeUiState(
    val isLoading: Boolean = false,
    val finishing: Boolean = true,
    //扫地机数据
    val equipmentBean: HomeEquipmentBean = HomeEquipmentBean(),
    //地图配置文件数据
    val mapConfigFile: MapConfigFile = MapConfigFile(),
    //扫地机硬件数据
    val hardwareBean: S6Status = S6Status(),
    //点数据
    val mapPointList: MutableList<MapPointBean> = mutableListOf(),
    val lineList: MutableList<MapLineBean> = mutableListOf(),
    val virtualWall: VirtualWallBean = VirtualWallBean(),
    val cleanEditFlow: EditBoxChange = EditBoxChange(mutableListOf()),
    val rampInfo: RampBean = RampBean(),
    //当前扫地机位置
    val position: Coordinate? = null,
    //当前扫地机电量
    val statusPower: Int = 0,
    //当前扫地机音量
    val volume: Int = 0,
    val dataFlow: AreaDataChange = AreaDataChange(mutableListOf()),
    val regions: List<Region> = mutableListOf(),
    //当前执行的任务
    val taskItem: TaskItem = TaskItem(),
    val cleanTimes: Int = 1,
    //地图加点的用户数据
    val addPointData: AddPointData = AddPointData(),
    val layoutCoordinates: LayoutCoordinates? = null,
    val mapZoomLevel: Float = 1f,
    // How far the map is moved to centre it on the robot
    val mapOffset: Offset = Offset.Zero,
    val isMainAccount: Boolean = false
) : UiState()
