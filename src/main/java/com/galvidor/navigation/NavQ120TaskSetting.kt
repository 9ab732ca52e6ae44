/*
 * Lets navigation carry a Q120CleanTransfer argument: inside a Bundle it travels as a Parcelable,
 * and when it is read from route text it is decoded from JSON.
 */
package com.galvidor.navigation

import android.os.Bundle
import androidx.navigation.NavType
import com.galvidor.bean.Q120CleanTransfer
import kotlinx.serialization.json.Json

class NavQ120TaskSetting: NavType<Q120CleanTransfer>(isNullableAllowed = false){
    override fun put(bundle: Bundle, key: String, value: Q120CleanTransfer) {
        bundle.putParcelable(key, value)
    }

    override fun get(bundle: Bundle, key: String): Q120CleanTransfer? {
        return bundle.getParcelable(key)
    }

    override fun parseValue(value: String): Q120CleanTransfer {
        return Json.decodeFromString<Q120CleanTransfer>(value)
    }

}
