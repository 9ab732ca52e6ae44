/*
 * Navigation argument type for FeedBack that keeps the value in a Bundle as a Parcelable and
 * builds it from a JSON string.
 */
package com.galvidor.navigation

import android.os.Bundle
import androidx.navigation.NavType
import com.galvidor.bean.FeedBack
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class NavFeedBack : NavType<FeedBack>(isNullableAllowed = false) {

    override fun put(bundle: Bundle, key: String, value: FeedBack) {
        bundle.putParcelable(key, value)
    }

    override fun get(bundle: Bundle, key: String): FeedBack? =
        bundle.getParcelable(key)

    /**
     * Malformed JSON makes this throw instead of returning a value.
     */
    override fun parseValue(value: String): FeedBack = Json.decodeFromString(value)
}
