/*
 * Repository whose clearPrefs delegates to the injected PrefsUtils' toggleBaseUrl.
 */
package com.galvidor.base.data

import com.galvidor.utils.PrefsUtils
import javax.inject.Inject

class PrefsRepository @Inject constructor(val prefsUtils: PrefsUtils):BaseRepository() {

    fun clearPrefs() {
        prefsUtils.toggleBaseUrl()
    }
}
