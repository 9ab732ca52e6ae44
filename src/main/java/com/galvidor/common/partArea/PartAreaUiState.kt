/*
 * Holds the part-area screen's state as one immutable value: a loading flag, scale factors, the
 * edit mode, map bitmaps, and point, path, area and region data, plus a selection index. Being a
 * data class, a changed state is made with copy().
 */
package com.galvidor.common.partArea

import android.graphics.Bitmap
import android.graphics.Region
import com.galvidor.bean.AreaDataChange
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.MapPointBean
import com.galvidor.bean.PartAreaEditType
import com.galvidor.common.map.edit.PointDataChange
import com.galvidor.common.map.edit.SavedPathDataChange
import com.galvidor.base.vm.UiState

/**
 * Every field has a default, so a no-argument instance is a valid starting state: selectedIndex
 * starts at -1, outside any list index, and both bitmaps start null.
 */
data class PartAreaUiState(
    val isLoading: Boolean = false,
    val scale: Float = 1f,
    val editType: PartAreaEditType = PartAreaEditType.None,
    val pointChange: PointDataChange = PointDataChange(ArrayList()),
    val scaleBitmap: Bitmap? = null,
    val savedPathData: SavedPathDataChange = SavedPathDataChange(ArrayList()),
    val mapConfigFile: MapConfigFile = MapConfigFile(),
    val mapPointList: List<MapPointBean> = ArrayList(),
    val areaDataFlow: AreaDataChange = AreaDataChange(ArrayList()),
    val regions: List<Region> = ArrayList(),
    val homeEquipmentBean: HomeEquipmentBean = HomeEquipmentBean(),
    val editMap: Bitmap? = null,
    val newEndPoints: List<List<List<Float>>> = ArrayList(),
    val selectedIndex: Int = -1,
    val bitmapScaleValue: Float = 1f,
) : UiState()
