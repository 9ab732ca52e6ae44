/*
 * Custom NavType that passes a C103Task between destinations, parcelling it in the Bundle and
 * decoding route-supplied strings with kotlinx.serialization JSON.
 */
package com.galvidor.navigation

import android.os.Bundle
import androidx.navigation.NavType
import com.galvidor.bean.C103Task
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class NavC103Task:NavType<C103Task>(isNullableAllowed = false) {

    override fun put(bundle: Bundle, key: String, value: C103Task) {
        bundle.putParcelable(key,value)
    }

    override fun get(bundle: Bundle, key: String):C103Task? {
        return bundle.getParcelable(key)
    }

    /**
     * Uses the default Json instance, so extra keys in the string raise an exception.
     */
    override fun parseValue(value: String):C103Task {
        return Json.decodeFromString<C103Task>(value)
    }
}
