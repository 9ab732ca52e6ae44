package com.galvidor.bean

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Parcelize
@Serializable
data class MediaItem(
    val uri: Uri,
    val mediaType: MediaType,
    val url: String? = null,
    val duration: Long = 0L,
    val date: Long = 0L
) : Parcelable {

    fun toEncodeString(): String {
        // Percent-encoding keeps the JSON's quotes, braces and slashes from breaking a URI segment
        // or route argument.
        return Uri.encode(Json.encodeToString(this))
    }
}

fun MediaItem.isImage() = mediaType == MediaType.IMAGE

fun MediaItem.isVideo() = mediaType == MediaType.VIDEO
