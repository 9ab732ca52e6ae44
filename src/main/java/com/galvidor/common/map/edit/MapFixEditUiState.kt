package com.galvidor.common.map.edit

import androidx.compose.ui.unit.IntSize
import com.galvidor.base.vm.UiState
import com.galvidor.bean.AddPointData
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.MapEditType
import com.galvidor.bean.MapListItem
import com.galvidor.bean.MapPointBean

/**
 * الوصف: معلومات إصلاح الخريطة Ui الدولة
 */
data class MapFixEditUiState(
    val isLoading: Boolean = false,
    val scale: Float = 1f,
    val mapEditType:MapEditType = MapEditType.None,
    val pointChange: PointDataChange = PointDataChange(ArrayList()),
    // تم إعادة تحميل الخريطة بنجاح
    val updateMapSucc: Boolean = false,
    // احفظ مجموعة بيانات المسار
    val savedPathData: SavedPathDataChange = SavedPathDataChange(ArrayList()),
    // معلومات القائمة على نقاط الخريطة
    val mapPointList: List<MapPointBean> = emptyList(),
    // الحصول على الارتفاع العريض لحاوية الصورة
    val containerSize: IntSize = IntSize.Zero,
    val mapConfigFile: MapConfigFile = MapConfigFile(),
    val mapItem: MapListItem? = null,
    // حذف معلومات النقاط
    val deletePointInfo: AddPointData = AddPointData(),
    // عرض الخط الممسوح
    val eraseLineWidth: Float = 40f,
    val toMapPart: Boolean = false,
    ) : UiState()
