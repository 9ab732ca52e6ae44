/*
 * Lets navigation pass a UserGuideBean argument, kept as a Parcelable in a Bundle and decoded from
 * JSON route text.
 */
package com.galvidor.navigation

import android.os.Bundle
import androidx.navigation.NavType
import com.galvidor.bean.UserGuideBean
import kotlinx.serialization.json.Json

class NavUserGuide: NavType<UserGuideBean>(isNullableAllowed = false){
    override fun put(bundle: Bundle, key: String, value: UserGuideBean) {
        bundle.putParcelable(key, value)
    }

    override fun get(bundle: Bundle, key: String): UserGuideBean? {
        return bundle.getParcelable(key)
    }

    /**
     * Malformed JSON makes decodeFromString throw.
     */
    override fun parseValue(value: String): UserGuideBean {
        return Json.decodeFromString<UserGuideBean>(value)
    }

}
