/*
 * Serializable, parcelable three-axis point whose default values mark an unknown position.
 */
package com.galvidor.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Desc: 坐标点
 */
@Serializable
@Parcelize
data class Coordinate(
    var x: Float = 0.001f,
    var y: Float = 0.001f,
    var z: Float = 0.001f
) : Parcelable {
    /**
     * True only while all three axes still hold the 0.001f default.
     */
    fun isLostLocation() = x == 0.001f && y == 0.001f && z == 0.001f
}
