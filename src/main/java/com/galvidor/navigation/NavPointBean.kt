/*
 * Navigation argument type for MapPointBean: the value goes into the Bundle as a Parcelable, while
 * parseValue turns JSON text into the bean.
 */
package com.galvidor.navigation

import android.os.Bundle
import androidx.navigation.NavType
import com.galvidor.bean.MapPointBean
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class NavPointBean : NavType<MapPointBean>(isNullableAllowed = false) {

    override fun put(bundle: Bundle, key: String, value: MapPointBean) {
        bundle.putParcelable(key, value)
    }

    /**
     * Returns null for a missing key.
     */
    override fun get(bundle: Bundle, key: String): MapPointBean? =
        bundle.getParcelable(key)

    override fun parseValue(value: String): MapPointBean = Json.decodeFromString(value)
}
