/*
 * Holds one map area as a Parcelable: its size plus center, contour and endpoint coordinates as
 * raw float lists, paired with mutable screen-point versions (PointF) that callers fill in. It
 * also carries line ids, map identifiers, a selection flag defaulting to true, and a timestamp set
 * at construction.
 */
package com.galvidor.bean

import android.graphics.PointF
import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates parceling only for constructor properties, so resetTime is rebuilt fresh
 * after unparceling.
 */
@Parcelize
data class AreaBean(
    val area: Float = 0f,
    var center: List<Float> = emptyList(),
    val contour: List<List<Float>> = emptyList(),
    val endpoints: List<List<List<Float>>> = emptyList(),
    var centerScreen: PointF = PointF(), // 屏幕坐标
    var contourScreen: MutableList<PointF> = mutableListOf(),
    var endpointsScreen: MutableList<MutableList<PointF>> = mutableListOf(),
    var fixedLineIds: String = "",
    val id: Int = 0,
    val mapCode: String = "",
    val mapid: Long = 0L,
    var isSelected: Boolean = true,
    var time: Long = System.currentTimeMillis(),
    val isNew: Boolean = false
) : Parcelable {

    // Refreshes time to now on first access only
    @IgnoredOnParcel
    val resetTime by lazy {
        // The lazy value itself is Unit; reading resetTime is what overwrites time.
        time = System.currentTimeMillis()
    }
}
