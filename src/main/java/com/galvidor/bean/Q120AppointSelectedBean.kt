/*
 * Bundles a map id, image URL and selected work areas; it is serializable with
 * kotlinx.serialization and Parcelable for passing between Android components.
 */
package com.galvidor.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Q120AppointSelectedBean(
    val mapid: Long = 0L,
    val workArea: List<AppointSelectedBean> = listOf(),
    val mapUrl: String = "",
) : Parcelable
