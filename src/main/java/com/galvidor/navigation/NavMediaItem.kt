package com.galvidor.navigation

import android.media.browse.MediaBrowser
import android.os.Bundle
import androidx.navigation.NavType
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class NavMediaItem : NavType<MediaBrowser.MediaItem>(isNullableAllowed = false) {

    /**
     * MediaItem is a platform Parcelable, so the Bundle stores it through its own Parcelable
     * implementation.
     */
    override fun put(bundle: Bundle, key: String, value: MediaBrowser.MediaItem) {
        bundle.putParcelable(key, value)
    }

    /**
     * Returns null when the key is missing or holds another type.
     */
    override fun get(bundle: Bundle, key: String): MediaBrowser.MediaItem? =
        bundle.getParcelable(key)

    override fun parseValue(value: String): MediaBrowser.MediaItem = Json.decodeFromString(value)
}
