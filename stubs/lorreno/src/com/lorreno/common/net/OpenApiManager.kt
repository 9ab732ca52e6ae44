// Stand-in for the Lorreno SDK's device API (vendor camera SDK and a camera on its soft access point):
// no camera here; the Wi-Fi settings handed to the device at an address are kept.
package com.lorreno.common.net

object OpenApiManager {
    /** The network each device address was told to join: ssid, password, type. */
    @JvmStatic
    val networks: MutableMap<String, List<String>> = java.util.concurrent.ConcurrentHashMap()

    @JvmStatic
    @Throws(BusinessException::class)
    fun setIotNetworkInfo(ip: String, ssid: String, pwd: String, type: String) {
        if (ip.isEmpty() || ip == "0.0.0.0") throw BusinessException("no device at gateway $ip")
        networks[ip] = listOf(ssid, pwd, type)
    }
}
