/*
 * Lets a ConsumablesBean travel as a navigation argument: Bundle storage is Parcelable-based, and
 * parseValue rebuilds the bean from JSON.
 */
package com.galvidor.navigation

import android.os.Bundle
import androidx.navigation.NavType
import com.galvidor.bean.ConsumablesBean
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class NavConsumable:NavType<ConsumablesBean>(isNullableAllowed = false) {

    override fun put(bundle: Bundle, key: String, value: ConsumablesBean) {
        bundle.putParcelable(key,value)
    }

    override fun get(bundle: Bundle, key: String):ConsumablesBean? {
        return bundle.getParcelable(key)
    }

    /**
     * The string must be JSON for ConsumablesBean; the default Json rejects unknown keys and
     * malformed text by throwing.
     */
    override fun parseValue(value: String):ConsumablesBean {
        return Json.decodeFromString<ConsumablesBean>(value)
    }
}
