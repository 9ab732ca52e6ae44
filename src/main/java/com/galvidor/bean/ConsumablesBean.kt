/*
 * Describes one consumable record that can travel between Android components as a Parcelable or as
 * URI-encoded JSON text.
 */
package com.galvidor.bean

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Parcelize
@Serializable
data class ConsumablesBean(
    val note: String = "",
    val enableHour: Int = -1,
    val modelid: Int = -1,
    val timelen: Long = -1L,
    val name: String = "",
    val id: Int = -1,
    val url: String = "",
    val createDate: Long = 0,
    val serial: String = "",
) : Parcelable {
    fun toEncodeString() = Uri.encode(Json.encodeToString(this))

    /**
     * Gives the same URI-encoded JSON as toEncodeString, so string interpolation yields that form.
     */
    override fun toString() = Uri.encode(Json.encodeToString(this))

}
