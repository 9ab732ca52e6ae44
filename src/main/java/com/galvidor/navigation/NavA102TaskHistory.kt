/*
 * Navigation argument type for A102TaskHistory: put and get move the object through the Bundle as
 * a Parcelable, while parseValue turns a route string into one.
 */
package com.galvidor.navigation

import android.os.Bundle
import androidx.navigation.NavType
import com.galvidor.bean.a102.A102TaskHistory
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class NavA102TaskHistory:NavType<A102TaskHistory>(isNullableAllowed = false) {

    override fun put(bundle: Bundle, key: String, value: A102TaskHistory) {
        bundle.putParcelable(key,value)
    }

    override fun get(bundle: Bundle, key: String):A102TaskHistory? {
        return bundle.getParcelable(key)
    }

    /**
     * Expects JSON matching the serializable fields of A102TaskHistory; bad input throws.
     */
    override fun parseValue(value: String):A102TaskHistory {
        return Json.decodeFromString<A102TaskHistory>(value)
    }
}
