// Stand-in for the Lorreno open SDK's Bluetooth cipher (vendor camera SDK, served by no registry), written from
// BluetoothHelper's calls: AES-CBC (the JDK's) keyed by the key exchange's shared secret, with the product id's
// bytes as IV, and Base64 (Android's) for the text sent over the air. encrypt takes a request in hex.
package com.lorreno.opensdk.utils

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object CipherUtils {
    private fun cipher(mode: Int, secret: ByteArray, iv: ByteArray): Cipher =
        Cipher.getInstance("AES/CBC/PKCS5Padding").apply { init(mode, SecretKeySpec(secret, "AES"), IvParameterSpec(iv)) }

    @JvmStatic
    fun encrypt(request: String, secret: ByteArray, iv: ByteArray): ByteArray =
        cipher(Cipher.ENCRYPT_MODE, secret, iv).doFinal(BleByteUtils.fromHex(request))

    @JvmStatic
    fun encryptToString(request: String, secret: ByteArray, iv: ByteArray): String = encode(encrypt(request, secret, iv))

    @JvmStatic
    fun decrypt(data: ByteArray, secret: ByteArray, iv: ByteArray): ByteArray = cipher(Cipher.DECRYPT_MODE, secret, iv).doFinal(data)

    @JvmStatic
    fun encode(data: ByteArray): String = Base64.encodeToString(data, Base64.DEFAULT)

    @JvmStatic
    fun decode(text: String): ByteArray = Base64.decode(text, Base64.DEFAULT)
}
