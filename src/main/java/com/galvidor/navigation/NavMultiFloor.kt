/*
 * Lets a Q120MultiFloor be handed to a destination as a non-null argument, saved in and restored
 * from a Bundle as a Parcelable, or decoded from a JSON string.
 */
package com.galvidor.navigation

import android.os.Bundle
import androidx.navigation.NavType
import com.galvidor.bean.Q120MultiFloor
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class NavMultiFloor : NavType<Q120MultiFloor>(isNullableAllowed = false) {
    override fun put(bundle: Bundle, key: String, value: Q120MultiFloor) {
        bundle.putParcelable(key, value)
    }

    override fun get(bundle: Bundle, key: String): Q120MultiFloor? =
        bundle.getParcelable(key)

    override fun parseValue(value: String): Q120MultiFloor = Json.decodeFromString(value)
}
