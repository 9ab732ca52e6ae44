/*
 * Makes C103TaskType usable as a navigation argument: stored and read back as a Parcelable, and
 * built from a JSON string when given in a route.
 */
package com.galvidor.navigation

import android.os.Bundle
import androidx.navigation.NavType
import com.galvidor.bean.C103TaskType
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class NavC103TaskType:NavType<C103TaskType>(isNullableAllowed = false) {

    /**
     * The putParcelable call compiles only because C103TaskType implements Parcelable.
     */
    override fun put(bundle: Bundle, key: String, value: C103TaskType) {
        bundle.putParcelable(key,value)
    }

    override fun get(bundle: Bundle, key: String):C103TaskType? {
        return bundle.getParcelable(key)
    }

    override fun parseValue(value: String):C103TaskType {
        return Json.decodeFromString<C103TaskType>(value)
    }
}
