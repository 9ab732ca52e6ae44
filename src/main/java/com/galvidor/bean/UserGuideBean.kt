/*
 * A record that can be both JSON-serialized and sent as an Android Parcelable. It resolves its
 * content type to an enum on demand and can produce its JSON as a URI-encoded string.
 */
package com.galvidor.bean

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
@Parcelize
data class UserGuideBean(
    val backgroundUrl: String = "",
    val content: String = "",
    val htmlContent: String = "",
    val contentType: Int = 0,
    val createtime: Long = 0,
    val duration: Int = 0,
    val equipmentid: Int = 0,
    val filename: String = "",
    val id: Int = 0,
    val language: String = "",
    val serial: String = "",
    val title: String = "",
    val type: Int = 0,
    val updatetime: Long = 0,
    val url: String = "",
    val weight: Int = 0
) : Parcelable {
    // Falls back to Video when no enum entry matches contentType
    @IgnoredOnParcel
    val contentTypeEnum by lazy {
        // Resolved once, on first access, by scanning the enum entries. Being lazy and ignored on
        // parcel, it is rebuilt after unparceling.
        ContentTypeEnum.values().firstOrNull { it.type == this.contentType } ?: ContentTypeEnum.Video
    }

    /**
     * Default Json leaves out fields equal to their defaults, so a bean with only id=5 becomes
     * {"id":5}, escaped to %7B%22id%22%3A5%7D.
     */
    fun toEncodeString(): String = Uri.encode(Json.encodeToString(this))
}
