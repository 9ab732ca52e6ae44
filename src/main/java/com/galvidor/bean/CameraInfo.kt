/*
 * Holds one camera's device, port, channel and token fields as a value that Android can pass as a
 * Parcelable or that kotlinx writes as JSON, and can turn itself into a URI-safe JSON string.
 */
package com.galvidor.bean

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Every property has a default, so JSON that lacks a key still decodes. cameraPlace is the only
 * field that can change after construction.
 */
@Serializable
@Parcelize
data class CameraInfo(
    val ability: String = "",
    val accessType: String = "",
    val brand: String = "",
    val catalog: String = "",
    val channels: List<Channels> = emptyList(),
    val deviceId: String = "",
    val deviceModel: String = "",
    val deviceType: String = "",
    val encryptMode: Int = 0,
    val httpPort: String = "",
    val name: String = "",
    val p2pPort: String = "",
    val playToken: String = "",
    val port: String = "",
    val privatePort: String = "",
    val productId: String = "",
    val rtspPort: String = "",
    val shareStatus: String = "",
    val status: String = "",
    val tlsPrivatePort: String = "",
    val trackFollowStatus: String = "",
    val version: String = "",
    var cameraPlace: String = "",
    val accessToken:String = ""
) : Parcelable {
    /**
     * Serializes with the default Json instance, then percent-encodes the text with Uri.encode so
     * braces, quotes and colons can sit inside a URI. The text must be decoded before it is parsed
     * back.
     */
    fun toEncodeString(): String {
        return Uri.encode(Json.encodeToString(this))
    }
}
