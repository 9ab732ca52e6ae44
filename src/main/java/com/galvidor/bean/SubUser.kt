/*
 * Holds one sub-user record that can travel between Android components as a Parcelable.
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
data class SubUser(
    val headimg: String = "",
    val pid: Int = 0,
    val telephone: String = "",
    val userid: Int = 0,
    val username: String = "",
) : Parcelable {
    /**
     * Writes this record as JSON with the default Json settings, then percent-encodes that text
     * for use inside a URI.
     */
    fun toEncodeString(): String = Uri.encode(Json.encodeToString(this))
}
