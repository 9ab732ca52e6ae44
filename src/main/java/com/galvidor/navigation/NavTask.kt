/*
 * Lets navigation carry a TaskItem argument, storing it in a Bundle as a Parcelable and decoding
 * it from JSON when it arrives as route text.
 */
package com.galvidor.navigation

import android.os.Bundle
import androidx.navigation.NavType
import com.galvidor.bean.TaskItem
import kotlinx.serialization.json.Json

class NavTask: NavType<TaskItem>(isNullableAllowed = false){
    override fun put(bundle: Bundle, key: String, value: TaskItem) {
        bundle.putParcelable(key, value)
    }

    override fun get(bundle: Bundle, key: String): TaskItem? {
        return bundle.getParcelable(key)
    }

    override fun parseValue(value: String): TaskItem {
        return Json.decodeFromString<TaskItem>(value)
    }

}
