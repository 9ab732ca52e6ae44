/*
 * Pairs a list of AppointSelectedBean entries with a map id; toEncodeString produces URI-escaped
 * JSON for passing it as text.
 */
package com.galvidor.bean

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
@Parcelize
data class Q120MultiFloor(
    val list: List<AppointSelectedBean> = listOf(),
    val mapId:Long = 0
) : Parcelable {

    fun toEncodeString():String {

        // Uri.encode escapes reserved characters in the JSON so it can sit inside a URI.
        return  Uri.encode(Json.encodeToString(this))
    }

}
