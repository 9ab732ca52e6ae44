package com.galvidor.navigation

import android.os.Bundle
import androidx.navigation.NavType
import com.galvidor.bean.MediaItem
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class NavMediaItem : NavType<MediaItem>(isNullableAllowed = false) {

    /**
     * MediaItem is Parcelable (@Parcelize), so the Bundle stores it through its own Parcelable
     * implementation.
     */
    override fun put(bundle: Bundle, key: String, value: MediaItem) {
        bundle.putParcelable(key, value)
    }

    /**
     * Returns null when the key is missing or holds another type.
     */
    override fun get(bundle: Bundle, key: String): MediaItem? =
        bundle.getParcelable(key)

    override fun parseValue(value: String): MediaItem = Json.decodeFromString(value)
}
