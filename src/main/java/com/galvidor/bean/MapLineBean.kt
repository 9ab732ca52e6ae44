package com.galvidor.bean

import android.graphics.PointF
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * 地图绘制线路对象
 * @property id 线路id
 * @property lineName 线路名称
 * @property mapid 地图id
 * @property pointData json类型点位数据
 * @property pointDataOrig 辅助参数[pointData]
 * @property pointDataList 辅助参数[pointData]
 * @property isSelected 是否被选中,用于展示该线
 * @property selectedTime 选中时间,用于标记选择的是哪条线
 * @property selectedIndex 被选中后的索引
 */
@Serializable
@Parcelize
data class MapLineBean(
    val code: String = "",
    val id: Int = 0,
    var lineName: String = "",
    val mapid: Long = 0,
    val pointData: String = "",
    var pointDataOrig: List<List<Float>> = emptyList(),
    var pointDataList: MutableList<MyPointF> = mutableListOf(),
    var isSelected: Boolean = false,
    var selectedTime: Long = 0,
    var selectedIndex: Int = 0,
) : Parcelable{
    /**
     * Reads only pointDataList, not pointData, so it returns an empty list until pointDataList is
     * filled; each call builds new PointF objects.
     */
    fun getConvertPointF(): List<PointF> {
        return pointDataList.map { PointF(it.x, it.y) }
    }
    /**
     * Serializes every field, selection state included, to JSON, then percent-escapes it with
     * Uri.encode so the result can sit inside a URI as one component.
     */
    fun toEncodeString(): String = Uri.encode(Json.Default.encodeToString(this))

}
