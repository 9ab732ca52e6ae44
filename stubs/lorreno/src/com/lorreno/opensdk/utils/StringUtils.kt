// Stand-in for the Lorreno open SDK's string helper (vendor camera SDK, served by no registry), written from
// BluetoothHelper's call: the last four characters of a serial number (the device's Bluetooth name ends in them).
package com.lorreno.opensdk.utils

object StringUtils {
    @JvmStatic
    fun getLastFourStr(text: String): String = text.takeLast(4)
}
