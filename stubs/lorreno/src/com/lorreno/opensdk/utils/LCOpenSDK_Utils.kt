// Stand-in for the Lorreno open SDK's utilities (vendor camera SDK and its native library): the log
// switch, and the play-token decryption, which needs the native library: nothing is decrypted here.
package com.lorreno.opensdk.utils

object LCOpenSDK_Utils {
    @Volatile
    var logPrint = false
        private set

    @JvmStatic
    fun enableLogPrint(enable: Boolean) {
        logPrint = enable
    }

    /** Decrypts [playToken] into [out]; [length] gets the plain text's length: 0, no native library here. */
    @JvmStatic
    fun decryptPlayToken(
        playToken: String, tokenLength: Int, appId: String, appIdLength: Int,
        appSecret: String, appSecretLength: Int, out: ByteArray, length: IntArray,
    ): Int {
        length[0] = 0
        return -1
    }
}
