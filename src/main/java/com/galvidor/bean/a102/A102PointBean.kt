/*
 * Holds one site point with its coordinates, descriptive strings and media links (the links kept
 * as JSON text), and can be serialized with kotlinx.serialization, passed as a Parcelable, or
 * turned into a URI-encoded JSON string.
 */
package com.galvidor.bean.a102

import android.net.Uri
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galvidor.bean.MyPointF
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
@Parcelize
data class A102PointBean(
    val ele: Float = 0f,
    val id: Int = -1,
    val lat: Float = 0f,
    val localX: Float = 0f,
    val localY: Float = 0f,
    val lon: Float = 0f,
    val mapid: String = "",
    val siteDesc: String = "",
    val siteId: String = "",
    val siteName: String = "",
    val siteType: String = "",
    val urls: String = "",
    val videoUrls: String = "",
    val direction: Float? = 0f,
    var localScreen: MyPointF? = null
) : Parcelable {
    /**
     * Encodes the whole bean, localScreen included, as JSON, then percent-escapes it with
     * Uri.encode so it can be placed inside a URI.
     */
    fun toEncodeString(): String {
        return Uri.encode(Json.encodeToString(this))
    }

    /**
     * Reads urls as a JSON string array, so "[\"a\",\"b\"]" gives [a, b]; empty text or any parse
     * exception gives an empty list.
     */
    fun urlList(): List<String> {
        try {
            if (urls.isEmpty()) return emptyList()
            return Gson().fromJson(urls, object : TypeToken<List<String>>() {}.type) as List<String>
        } catch (e: Exception) {
            return emptyList()
        }
    }

    /**
     * Same parsing as urlList, applied to videoUrls.
     */
    fun urlVideoList(): List<String> {
        try {
            if (videoUrls.isEmpty()) return emptyList()
            return Gson().fromJson(videoUrls, object : TypeToken<List<String>>() {}.type) as List<String>
        } catch (e: Exception) {
            return emptyList()
        }
    }
}
