/*
 * Holds one channel's details as plain strings that can be passed as a Parcelable or as JSON text,
 * and its toString produces that JSON in URI-encoded form.
 */
package com.galvidor.bean

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Each field defaults to "", so JSON that lacks some keys still decodes, with the missing fields
 * left empty.
 */
@Serializable
@Parcelize
data class Channels(
    val ability: String = "",
    val cameraStatus: String = "",
    val channelId: String = "",
    val channelName: String = "",
    val deviceId: String = "",
    val picUrl: String = "",
    val productId: String = "",
    val remindStatus: String = "",
    val shareFunctions: String = "",
    val shareStatus: String = "",
    val status: String = "",
    val storageStrategyStatus: String = ""
) : Parcelable {
    // URI-encoded JSON form, so the object can be passed as a navigation argument
    override fun toString(): String {
        // The default Json instance leaves out fields that still equal "", so blank fields are
        // absent from the string and come back as "" when it is decoded.
        return Uri.encode(Json.encodeToString(this))
    }
}
