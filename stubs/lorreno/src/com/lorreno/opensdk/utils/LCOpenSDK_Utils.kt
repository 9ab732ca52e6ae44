// Stand-in for the Lorreno open SDK's utilities (vendor camera SDK): only the log switch the app calls.
package com.lorreno.opensdk.utils

object LCOpenSDK_Utils {
    @Volatile
    var logPrint = false
        private set

    @JvmStatic
    fun enableLogPrint(enable: Boolean) {
        logPrint = enable
    }
}
