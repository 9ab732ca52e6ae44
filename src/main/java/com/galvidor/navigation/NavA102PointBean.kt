/*
 * Lets Jetpack Navigation carry an A102PointBean as a non-nullable screen argument, stored in the
 * Bundle as a Parcelable and parsed from route strings as JSON.
 */
package com.galvidor.navigation

import android.os.Bundle
import androidx.navigation.NavType
import com.galvidor.bean.a102.A102PointBean
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class NavA102PointBean:NavType<A102PointBean>(isNullableAllowed = false) {

    override fun put(bundle: Bundle, key: String, value: A102PointBean) {
        bundle.putParcelable(key,value)
    }

    override fun get(bundle: Bundle, key: String):A102PointBean? {
        return bundle.getParcelable(key)
    }

    /**
     * Uses the default Json settings, so unknown keys or malformed text throw an exception.
     */
    override fun parseValue(value: String):A102PointBean {
        return Json.decodeFromString<A102PointBean>(value)
    }
}
