package com.galvidor.q120.task.recordNew

import android.graphics.PointF
import com.galvidor.base.vm.UiState
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.MultiFloorPointData
import com.galvidor.bean.Q120PathBean
import com.galvidor.bean.Q120TaskDetail
import com.galvidor.bean.VirtualWallBean

/**
 * The Q120 cleaning record's detail as RecordDetailViewModelQ120New keeps it: the floor shown
 * ([taskPoint], also read as [displayItem]) with its map, forbidden zones, cleaned areas
 * ([taskPathList], map pixels) and driven path ([currentPath]); the paths of all floors
 * ([currentPathList]) and the record's detail ([taskDetail], also read as [task]).
 */
data class CleanDetailUiState(
    val loading: Boolean = false,
    val taskPoint: MultiFloorPointData = MultiFloorPointData(),
    val isMultiFloorEnabled: Boolean = false,
    val multiFloorListInfo: List<MultiFloorPointData> = emptyList(),
    val productModel: String = "",
    val virtualWall: VirtualWallBean = VirtualWallBean(),
    val taskPathList: List<PointF> = emptyList(),
    val mapConfigFile: MapConfigFile = MapConfigFile(),
    val currentPathList: List<Q120PathBean> = emptyList(),
    val currentPath: List<PointF>? = null,
    val taskDetail: Q120TaskDetail = Q120TaskDetail(),
) : UiState() {
    val displayItem: MultiFloorPointData get() = taskPoint

    val task: Q120TaskDetail get() = taskDetail
}
