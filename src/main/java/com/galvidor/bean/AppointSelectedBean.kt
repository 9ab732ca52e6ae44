package com.galvidor.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * @brief 指哪清扫区域
 * @param centerX 矩形中心点X
 * @param centerY 矩形中心点Y
 * @param width 矩形宽
 * @param height 矩形高
 * @param angle 中心点旋转角度
 * @param ID 区域编号
 * @param area 区域面积
 * @param contour 矩形或不规则图形的点坐标
 */
@Serializable
@Parcelize
data class AppointSelectedBean(
    val ID: Int = 0,
    val angle: Float = 0f,
    val area: Float = 0f,
    val centerX: Float = 0f,
    val centerY: Float = 0f,
    val contour: List<List<Float>> = listOf(),
    val height: Float = 0f,
    val type: Int = 0,// 3: 固定区域清扫, 其他: 弧线清扫
    val width: Float = 0f,
    val cleanTime: Long = 0L,
    val mapid: Long = 0L,
):Parcelable
{
    // Only type 3 maps to "fixed"; every other value, including the default 0 and unknown codes,
    // falls through to "arched".
    fun convertTypeToName(): String {
            return if (type == 3) "fixed" else "arched"
        }
}
