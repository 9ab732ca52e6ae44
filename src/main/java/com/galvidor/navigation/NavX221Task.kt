/*
 * Navigation argument type for X221Task, put into and read from a Bundle as a Parcelable, and
 * parsed from JSON when it is given as route text.
 */
package com.galvidor.navigation

import android.os.Bundle
import androidx.navigation.NavType
import com.galvidor.bean.X221Task
import kotlinx.serialization.json.Json

class NavX221Task: NavType<X221Task>(isNullableAllowed = false){
    override fun put(bundle: Bundle, key: String, value: X221Task) {
        bundle.putParcelable(key, value)
    }

    override fun get(bundle: Bundle, key: String): X221Task? {
        return bundle.getParcelable(key)
    }

    override fun parseValue(value: String): X221Task {
        return Json.decodeFromString<X221Task>(value)
    }

}
