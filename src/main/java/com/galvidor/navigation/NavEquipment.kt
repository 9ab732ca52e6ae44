/*
 * Carries a HomeEquipmentBean as a non-null navigation argument: it is stored in a Bundle as a
 * Parcelable and parsed from JSON when given as a string.
 */
package com.galvidor.navigation

import android.os.Bundle
import androidx.navigation.NavType
import com.galvidor.bean.HomeEquipmentBean
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class NavEquipment : NavType<HomeEquipmentBean>(isNullableAllowed = false) {

    override fun put(bundle: Bundle, key: String, value: HomeEquipmentBean) {
        bundle.putParcelable(key, value)
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    override fun get(bundle: Bundle, key: String): HomeEquipmentBean? =
        bundle.getParcelable(key)

    override fun parseValue(value: String): HomeEquipmentBean = Json.decodeFromString(value)
}
