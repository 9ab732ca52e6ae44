/*
 * Pairs saved PathData entries with a time value; data-class equality compares both fields.
 */
package com.galvidor.common.map.edit

import com.galvidor.bean.PathData

/**
 * Description: استخدام قائمة لحفظ البيانات الثابتة
 */
data class SavedPathDataChange(
    val pathListInfo: List<PathData>,
    val time: Long = 0,
){
    /**
     * Shows each entry through PathData's own toString.
     */
    override fun toString(): String {
        return "SavedPathDataChange(pathListInfo=${pathListInfo}, time=$time)"
    }
}
