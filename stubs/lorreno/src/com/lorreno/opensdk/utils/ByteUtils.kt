// Stand-in for the Lorreno open SDK's byte helper (vendor camera SDK): bytes printed as hex.
package com.lorreno.opensdk.utils

object ByteUtils {
    @JvmStatic
    fun bytesToString(bytes: ByteArray?): String =
        bytes?.joinToString(" ") { "%02x".format(it) } ?: "null"
}
