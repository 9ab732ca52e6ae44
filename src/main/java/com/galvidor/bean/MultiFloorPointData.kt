/*
 * Holds one floor's map identity, image URL, cleaning modes and path points so they can be passed
 * in a Parcel or serialized.
 */
package com.galvidor.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so input missing a key still decodes.
 */
@Parcelize
@Serializable
data class MultiFloorPointData(
    val floornum: Int = 0,
    val mapCleaningMode: List<String> = emptyList(),
    val mapName: String = "",
    val mapUrl: String? = null,
    val mapid: Long = 0,
    val pointList: String = "",
    val pathData: List<MyPointF> = emptyList()
) : Parcelable
