/*
 * Builds an http base URL on port 8080 from a host loaded from preferences.
 */
package com.galvidor.utils

object ServerAddress{
    var host: String = PrefsUtils().getBaseUrl()
    fun getBaseUrl(): String {
        return "http://$host:8080/"
    }
}
