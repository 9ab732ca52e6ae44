/*
 * Holds one image or video by content Uri, type and optional url, duration and date. It can move
 * between Android components as a Parcelable or as JSON text, with UriSerializer letting the JSON
 * encoder store the Uri as a string.
 */
package com.galvidor.bean

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Parcelize
@Serializable
data class MediaItem(
    @Serializable(with = UriSerializer::class)
    val uri: Uri,
    val mediaType: MediaType,
    val url: String? = null,
    val duration: Long = 0L,
    val date: Long = 0L
) : Parcelable {

    /**
     * The JSON is percent-escaped by Uri.encode, so the result can sit inside another URI or
     * route; a reader must Uri.decode it before JSON parsing.
     */
    fun toEncodeString(): String {
        return Uri.encode(Json.encodeToString(this))
    }
}

/**
 * Uri has no serializer of its own: it is written as its string form and read back with Uri.parse.
 */
internal object UriSerializer : KSerializer<Uri> {
    override val descriptor = PrimitiveSerialDescriptor("android.net.Uri", PrimitiveKind.STRING)
    override fun serialize(encoder: Encoder, value: Uri) = encoder.encodeString(value.toString())
    override fun deserialize(decoder: Decoder): Uri = Uri.parse(decoder.decodeString())
}

fun MediaItem.isImage() = mediaType == MediaType.IMAGE

fun MediaItem.isVideo() = mediaType == MediaType.VIDEO
