/*
 * Parcelable and kotlinx-serializable record of a cleaning mode and work area on one map.
 */
package com.galvidor.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class Q120WorkBean(
    val cleaningMode: String = "",
    val mapid: Long = 0,//地图id
    val workArea: String = "",
) : Parcelable
