/*
 * Navigation argument type for CameraInfo, moving the object through the Bundle as a Parcelable
 * and accepting a JSON text form from routes.
 */
package com.galvidor.navigation

import android.os.Bundle
import androidx.navigation.NavType
import com.galvidor.bean.CameraInfo
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * Nullable argument declarations are refused because isNullableAllowed is false.
 */
class NavCameraInfo:NavType<CameraInfo>(isNullableAllowed = false) {

    override fun put(bundle: Bundle, key: String, value: CameraInfo) {
        bundle.putParcelable(key,value)
    }

    override fun get(bundle: Bundle, key: String):CameraInfo? {
        return bundle.getParcelable(key)
    }

    override fun parseValue(value: String):CameraInfo {
        return Json.decodeFromString<CameraInfo>(value)
    }
}
