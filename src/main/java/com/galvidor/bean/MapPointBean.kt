/*
 * Holds one map point that can be passed as a Parcelable or as kotlinx JSON; its coordinate string
 * is a JSON number array that is parsed only when needed.
 */
package com.galvidor.bean

import android.net.Uri
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.math.RoundingMode

@Serializable
@Parcelize
data class MapPointBean(
    val adjacentPointids: String = "",
    val coordinate: String = "",
    val floorname: String = "",
    val floornum: Int = 0,
    val id: Int = 0,
    val lineWidth: Float = 4f,
    val seatType: Int = 0,
    val mapid: Long = 0L,
    val pointType: Int = 0,
    val pointname: Int = 0,
    val rooms: List<Room> = emptyList(),
    val serial: String = "",
    val status: Int = 0,
    val userid: Int = 0,
    val elevatorid: String = "",
    var coordinateBean: Coordinate = Coordinate(),
) : Parcelable {

    /**
     * Each parsed value is rounded half up to two places and joined with ", ", so "[3.456,7]"
     * gives "(3.46, 7.00)".
     */
    val coordinateBeanDisplay: String
        get() = convertCoordinateBean().joinToString(prefix = "(", postfix = ")") { it.toBigDecimal().setScale(2, RoundingMode.HALF_UP).toString() }

    fun convertCoordinateBean(): List<Float> {
        // Gson parses the string again on every call, and the result is not stored in
        // coordinateBean.
        return Gson().fromJson(coordinate, object : TypeToken<List<Float>>() {}.type)

    }

    fun toEncodeString(): String {
        // The JSON is percent-encoded so the whole bean, coordinateBean included, fits in a single
        // URI component.
        return Uri.encode(Json.encodeToString(this))
    }
}
