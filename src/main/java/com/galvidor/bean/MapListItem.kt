/*
 * Holds one map record that Android can pass in a Parcel and kotlinx can turn into JSON.
 * toEncodeString chains the two steps of turning it into text, JSON first and then URI escaping.
 */
package com.galvidor.bean

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Parcelize
@Serializable
data class MapListItem(
    // 1 companyid
    val companyid: Int = 0,

    // 2 createtime
    val createtime: Long = 0L,

    // 3 disable
    val disable: Int = 0,

    // 4 equipmentid
    val equipmentid: Int = 0,

    // 5 filenum
    val filenum: Int = 0,

    // 6 id
    val id: Long = 0L,

    // 7 mapname
    var mapName: String = "",

    // 8 mapid
    val mapid: Long = 0L,

    // 9 serial
    val serial: String = "",

    // 10 updateTime
    val updateTime: Long = 0L,

    // 11 url
    val url: String = "",

    //12 当前地图是否正在使用中
    val useStatus: Int = 0,

    //13 当前地图的楼层数量
    val floornum: Int = 0,

    //14 上次更新时间
    val updatetime: Long = 0L,

    //15 设备类型
    val deviceType: String = "",

    //16 是否选中当前地图
    var isSelected: Boolean = false,

    //17 被选中的时间
    var selectedTime: Long = 0L,

    var selectedIndex: Int = 0,

    val existElevator: Boolean = true,

    val areaData: List<MapWithAreaBean> = emptyList(),

    val osmUrl: String = "",

    val osmMd5: String = ""

) : Parcelable {

    // Serialized to JSON, but not written to the parcel
    var isChangeDefaultMap = false

    /**
     * Json.Default leaves out properties still at their defaults. For example, an item whose only
     * change is mapName "A b" encodes to {"mapName":"A b"}. Uri.encode then escapes that to
     * %7B%22mapName%22%3A%22A%20b%22%7D, so it can be placed in a URI.
     */
    fun toEncodeString(): String {
        val json = Json.Default
        val encodeToString = json.encodeToString(this)
        return Uri.encode(encodeToString)
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
