/*
 * A camera record that parcelize and kotlinx.serialization can both encode; every field has a
 * default.
 */
package com.galvidor.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class CameraBean(
    val ipcameraid: String = "",
    val place: String = "",
    val status: Int = 0
): Parcelable
