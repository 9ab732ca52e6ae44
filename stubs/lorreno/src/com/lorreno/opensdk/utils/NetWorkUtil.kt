// Stand-in for the Lorreno open SDK's network helper (vendor camera SDK): the Wi-Fi gateway and network name from Android's WifiManager.
package com.lorreno.opensdk.utils

import android.content.Context
import android.net.wifi.WifiManager

object NetWorkUtil {
    private fun wifi(context: Context) =
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    @JvmStatic
    fun getGatewayIp(context: Context): String {
        val ip = wifi(context).dhcpInfo?.gateway ?: 0
        return "${ip and 0xff}.${ip shr 8 and 0xff}.${ip shr 16 and 0xff}.${ip shr 24 and 0xff}"
    }

    @JvmStatic
    fun getCurrentWifiName(context: Context): String =
        wifi(context).connectionInfo?.ssid?.removeSurrounding("\"") ?: ""
}
