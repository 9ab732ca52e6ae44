/*
 * Navigation argument type for X221AppointBean: the Bundle holds it as a Parcelable, and route
 * strings are decoded into it as JSON.
 */
package com.galvidor.navigation

import android.os.Bundle
import androidx.navigation.NavType
import com.galvidor.bean.X221AppointBean
import kotlinx.serialization.json.Json

/**
 * Nullable is disallowed, so a destination cannot mark this argument nullable.
 */
class NavX221AppointItem: NavType<X221AppointBean>(isNullableAllowed = false){
    override fun put(bundle: Bundle, key: String, value: X221AppointBean) {
        bundle.putParcelable(key, value)
    }

    override fun get(bundle: Bundle, key: String): X221AppointBean? {
        return bundle.getParcelable(key)
    }

    override fun parseValue(value: String): X221AppointBean {
        return Json.decodeFromString<X221AppointBean>(value)
    }

}
