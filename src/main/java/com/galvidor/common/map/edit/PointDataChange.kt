/*
 * Bundles point offsets with a Compose Path and a time value; data-class equality compares all
 * three fields.
 */
package com.galvidor.common.map.edit

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path

/**
 * الوصف: تخزين بيانات كل تحرك للنقطة
 */
data class PointDataChange(
    val pointInfoList: List<Offset>,
    val currentPath: Path = Path(),
    val time: Long = 0,
){
    /**
     * Prints every field, showing the path through its own toString.
     */
    override fun toString(): String {
        return "PointDataChange(pointInfoList=$pointInfoList, currentPath=$currentPath, time=$time)"
    }

}
