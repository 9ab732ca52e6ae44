package com.galvidor.bean

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * 线实体类
 */
@Serializable
@Parcelize
data class X221DisinfectLine(
    val createtime: Long = 0,
    val creator: Int = 0,
    val equipmentid: Int = 0,
    val floornum: Int = 0,
    val id: Int = 0,
    var linename: String = "",
    var linetype: Int = 0,
    val mapid: Int = 0,
    val originalPointData: String = "",
    val pointData: String = "",
    val updatetime: Long = 0,
    val updator: Int = 0,
    val userid: Int = 0,
    var pointScreenList: List<List<MyPointF>> = arrayListOf(),  // 线的点在屏幕上的位置
    var isSelected: Boolean = false,
    var selectedTime: Long = 0, // 选中线的时间
    var selectedIndex: Int = 0,
) : Parcelable {

    /**
     * Lazy evaluation fixes this flag at its first read, so later changes to linetype do not
     * update it; after unparcelling or deserializing it is recomputed.
     */
    val isDefaultLine: Boolean by lazy {
        linetype == 1
    }

    /**
     * True only when both id is 0 and linename is empty; like isDefaultLine, it is cached on first
     * access, so renaming the line afterwards leaves it unchanged.
     */
    val isNewAddLine: Boolean by lazy {
        id == 0 && linename.isEmpty()
    }

    override fun describeContents() = 0

    // 序列化为 JSON 字符串并进行 URI 编码
    fun toEncodeString(): String {
        // Json encodes every constructor property, including the screen points and selection
        // fields; Uri.encode then percent-escapes characters such as braces and quotes so the
        // result can sit inside a URI.
        return Uri.encode(Json.encodeToString(this))
    }
}
