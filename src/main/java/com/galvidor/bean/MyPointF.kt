/*
 * Float x/y point, defaulting to origin, parcelable and kotlinx-serializable alike.
 */
package com.galvidor.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class MyPointF(
    val x: Float = 0f,
    val y: Float = 0f,
) : Parcelable
