/*
 * Lets navigation pass a SubUser argument as a Parcelable in a Bundle, and decodes it from JSON
 * when it is parsed from a route.
 */
package com.galvidor.navigation

import android.os.Bundle
import androidx.navigation.NavType
import com.galvidor.bean.SubUser
import kotlinx.serialization.json.Json

class NavUser: NavType<SubUser>(isNullableAllowed = false){
    override fun put(bundle: Bundle, key: String, value: SubUser) {
        bundle.putParcelable(key, value)
    }

    /**
     * Returns null if the key is absent.
     */
    override fun get(bundle: Bundle, key: String): SubUser? {
        return bundle.getParcelable(key)
    }

    override fun parseValue(value: String): SubUser {
        return Json.decodeFromString<SubUser>(value)
    }

}
