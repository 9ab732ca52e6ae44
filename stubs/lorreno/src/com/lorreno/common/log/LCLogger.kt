// Stand-in for the Lorreno SDK's logger (vendor camera SDK, served by no registry): writes to Android's log.
package com.lorreno.common.log

import android.util.Log

object LCLogger {
    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    @JvmStatic
    fun w(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    /** The SDK's log file: the stand-in logs to Android's log only. */
    @JvmStatic
    fun setLogFile(path: String, maxSize: Int, count: Int) {
    }
}
