/*
 * Navigation argument type for MapLineBean: the Bundle holds it as a Parcelable, and a string form
 * is decoded as JSON.
 */
package com.galvidor.navigation

import android.os.Bundle
import androidx.navigation.NavType
import com.galvidor.bean.MapLineBean
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class NavMapLine : NavType<MapLineBean>(isNullableAllowed = false) {

    override fun put(bundle: Bundle, key: String, value: MapLineBean) {
        bundle.putParcelable(key, value)
    }

    override fun get(bundle: Bundle, key: String): MapLineBean? =
        bundle.getParcelable(key)

    /**
     * Needs a kotlinx serializer for MapLineBean, and bad input throws.
     */
    override fun parseValue(value: String): MapLineBean = Json.decodeFromString(value)
}
