/*
 * Holds one room record, serializable through kotlinx.serialization and parcelable for passing
 * between Android components.
 */
package com.galvidor.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding tolerates missing keys; only id accepts null.
 */
@Serializable
@Parcelize
data class Room(
    val floornum: Int = 0,
    val id: Int? = 0,
    val pager: String = "",
    val pagerstatus: Int = 0,
    val pointid: Int = 0,
    val roomname: String = "",
    val roomstatus: Int = 0,
    val topic: String = ""
):Parcelable
