/*
 * Parcelable named group whose nullable list holds EquipmentDetail entries, default null.
 */
package com.galvidor.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class EquipmentListBean(
    var name: String = "",
    var id: Int = 0,
    var list: MutableList<EquipmentDetail>? = null,
) : Parcelable
