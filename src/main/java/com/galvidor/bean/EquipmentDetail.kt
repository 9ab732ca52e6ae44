/*
 * Parcelable record pairing a name and url with an integer id.
 */
package com.galvidor.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class EquipmentDetail(
    var name: String = "",
    var id: Int = 0,
    var url: String = "",
) : Parcelable
