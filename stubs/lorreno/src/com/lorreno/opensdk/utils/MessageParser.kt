// Stand-in for the Lorreno open SDK's Bluetooth message parser (vendor camera SDK, served by no registry), written
// from BluetoothHelper's calls. A message is a command (cmdH, cmdL: the helper's WRITE_TYPE_ numbers) and fields
// (tag, length, value); parse gives the command under "cmdH_cmdL" and each field's value under its tag, in hex.
package com.lorreno.opensdk.utils

object MessageParser {
    const val CMD_GET_EC_ENCRYPTION = "0000"
    const val CMD_GET_DEVICE_INFO = "0010"
    const val CMD_SET_WIFI_CONFIG = "0011"
    const val KEY_ERROR_CODE = "01"
    const val KEY_PUBLIC_KEY = "02"
    const val KEY_PID = "03"
    const val KEY_DEVICE_SN = "04"
    const val KEY_TOKEN = "05"

    @JvmStatic
    fun parse(message: ByteArray): HashMap<String, Any> {
        val fields = hashMapOf<String, Any>("cmdH_cmdL" to BleByteUtils.toHex(message.copyOf(2)))
        var i = 2
        while (i + 2 <= message.size) {
            val end = i + 2 + (message[i + 1].toInt() and 0xff)
            fields[BleByteUtils.toHex(message.copyOfRange(i, i + 1))] = BleByteUtils.toHex(message.copyOfRange(i + 2, end))
            i = end
        }
        return fields
    }
}
