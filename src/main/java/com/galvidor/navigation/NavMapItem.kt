/*
 * Defines how a MapListItem is passed as a navigation argument: it is written to and read from a
 * Bundle as a Parcelable, and decoded from JSON text.
 */
package com.galvidor.navigation

import android.os.Bundle
import androidx.navigation.NavType
import com.galvidor.bean.MapListItem
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class NavMapItem : NavType<MapListItem>(isNullableAllowed = false) {

    override fun put(bundle: Bundle, key: String, value: MapListItem) {
        bundle.putParcelable(key, value)
    }

    /**
     * Returns null if nothing is stored under the key.
     */
    override fun get(bundle: Bundle, key: String): MapListItem? =
        bundle.getParcelable(key)

    override fun parseValue(value: String): MapListItem = Json.decodeFromString(value)
}
