package com.galvidor.componts

import java.math.BigInteger
import java.security.MessageDigest

/**
 * Returns the MD5 digest of this string as a 32-character lowercase hex string.
 */
fun String.md5(): String {
    val md5MessageDigest = MessageDigest.getInstance("MD5").digest(this.toByteArray())
    // Signum 1 reads the digest as positive, and padStart restores leading zeros that toString
    // drops.
    return BigInteger(1, md5MessageDigest).toString(16).padStart(32, '0')
}

/**
 * The same digest under the names the view models call it by.
 */
object Md5Util {
    fun md5(text: String): String = text.md5()

    fun md5Decode(text: String): String = text.md5()
}
