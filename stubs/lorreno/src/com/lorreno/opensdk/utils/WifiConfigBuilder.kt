// Stand-in for the Lorreno open SDK's Bluetooth Wi-Fi request builder (vendor camera SDK, served by no registry),
// written from BluetoothHelper's calls: the device-info and Wi-Fi (name, password) requests as messages in the
// form MessageParser reads, in hex (CipherUtils encrypts their bytes).
package com.lorreno.opensdk.utils

import java.io.ByteArrayOutputStream

object WifiConfigBuilder {
    private const val KEY_SSID = "06"
    private const val KEY_PASSWORD = "07"

    @JvmStatic
    fun buildDeviceInfoRequest(): String = BleByteUtils.toHex(message(MessageParser.CMD_GET_DEVICE_INFO))

    @JvmStatic
    fun buildWifiConfigRequest(ssid: String, password: String): String = BleByteUtils.toHex(
        message(MessageParser.CMD_SET_WIFI_CONFIG, KEY_SSID to ssid.toByteArray(), KEY_PASSWORD to password.toByteArray())
    )

    internal fun message(command: String, vararg fields: Pair<String, ByteArray>): ByteArray =
        ByteArrayOutputStream().apply {
            write(BleByteUtils.fromHex(command))
            for ((tag, value) in fields) {
                write(BleByteUtils.fromHex(tag))
                write(value.size)
                write(value)
            }
        }.toByteArray()
}
