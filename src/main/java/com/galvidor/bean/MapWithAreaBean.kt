/*
 * Holds center floats, nested contour float lists and an id, sendable by Parcel or kotlinx
 * serialization.
 */
package com.galvidor.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so construction or decoding may omit any of them.
 */
@Parcelize
@Serializable
data class MapWithAreaBean(
    val center: List<Float> = emptyList(),
    val contour: List<List<Float>> = emptyList(),
    val id: Int = 0
) : Parcelable
