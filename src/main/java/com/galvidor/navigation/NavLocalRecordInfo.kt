/*
 * Moves a LocalRecordBean between destinations: put and get use the Bundle's Parcelable entry
 * under the argument key, and parseValue reads a JSON string.
 */
package com.galvidor.navigation

import android.os.Bundle
import androidx.navigation.NavType
import com.galvidor.bean.LocalRecordBean
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class NavLocalRecordInfo: NavType<LocalRecordBean>(isNullableAllowed = false) {
    override fun put(bundle: Bundle, key: String, value: LocalRecordBean) {
        bundle.putParcelable(key, value)
    }

    override fun get(bundle: Bundle, key: String): LocalRecordBean? =
        bundle.getParcelable(key)

    /**
     * The default Json instance rejects keys that the bean does not declare.
     */
    override fun parseValue(value: String): LocalRecordBean = Json.decodeFromString(value)
}
