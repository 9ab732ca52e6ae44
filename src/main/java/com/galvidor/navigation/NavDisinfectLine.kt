/*
 * Navigation argument type carrying an X221DisinfectLine between destinations, held as a
 * Parcelable in the Bundle and decoded from JSON when supplied as a route string.
 */
package com.galvidor.navigation

import android.os.Bundle
import androidx.navigation.NavType
import com.galvidor.bean.X221DisinfectLine
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class NavDisinfectLine:NavType<X221DisinfectLine>(isNullableAllowed = false) {

    override fun put(bundle: Bundle, key: String, value: X221DisinfectLine) {
        bundle.putParcelable(key,value)
    }

    /**
     * Yields null if nothing was stored under the key.
     */
    override fun get(bundle: Bundle, key: String):X221DisinfectLine? {
        return bundle.getParcelable(key)
    }

    override fun parseValue(value: String):X221DisinfectLine {
        return Json.decodeFromString<X221DisinfectLine>(value)
    }
}
