/*
 * Keeps one flag, whether the test server is used, in private shared preferences and maps it to a
 * server host. Each read goes back to the preferences, and a missing flag counts as false, so the
 * non-test host is the default.
 */
package com.galvidor.utils

import javax.inject.Inject
import screen.AppContext

class PrefsUtils @Inject constructor() {
    companion object {
        const val prefsName = "server_config"

        //是否使用测试服
        const val baseUrlIsTestKey = "base_url_is_test"
    }

    fun setBaseUrlIsTest(isTest: Boolean) {
        val shared = AppContext.get().getSharedPreferences(prefsName, 0)
        val editor = shared.edit()
        editor.putBoolean(baseUrlIsTestKey, isTest)
        editor.commit()
        editor.apply()
    }

    fun toggleBaseUrl() {
        val baseUrlIsTest = isBaseUrlTest()
        setBaseUrlIsTest(!baseUrlIsTest)

        // baseUrlIsTest still holds the old value, so this picks the host that getBaseUrl returns
        // for the newly stored flag.
        if (baseUrlIsTest) ServerAddress.host = "pro.service.example"
        else ServerAddress.host = "device.service.example"
    }

    fun getBaseUrl(): String {
        return if (isBaseUrlTest()) {
            "device.service.example"
        } else {
            "pro.service.example"
        }
    }

    fun isBaseUrlTest(): Boolean {
        val shared = AppContext.get().getSharedPreferences(prefsName, 0)
        return shared.getBoolean(baseUrlIsTestKey, false)
    }
}
