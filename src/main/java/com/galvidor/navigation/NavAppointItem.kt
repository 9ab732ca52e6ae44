/*
 * Registers AppointmentBean as a navigation argument that may not be null; the Bundle holds it as
 * a Parcelable, and string values decode from JSON.
 */
package com.galvidor.navigation

import android.os.Bundle
import androidx.navigation.NavType
import com.galvidor.bean.AppointmentBean
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class NavAppointItem:NavType<AppointmentBean>(isNullableAllowed = false) {

    override fun put(bundle: Bundle, key: String, value: AppointmentBean) {
        bundle.putParcelable(key,value)
    }

    /**
     * Returns null when nothing is stored under the key in the Bundle.
     */
    override fun get(bundle: Bundle, key: String):AppointmentBean? {
        return bundle.getParcelable(key)
    }

    override fun parseValue(value: String):AppointmentBean {
        return Json.decodeFromString<AppointmentBean>(value)
    }
}
