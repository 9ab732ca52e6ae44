// Stand-in for the Lorreno open SDK's Bluetooth byte helper (vendor camera SDK, served by no registry), written
// from BluetoothHelper's calls: the cipher's IV from the product id, a field's hex value back to text, the key
// exchange request carrying the app's public key, and the hex form the other Bluetooth stand-ins use.
package com.lorreno.opensdk.utils

import java.security.interfaces.ECPublicKey

object BleByteUtils {
    /** The product id's bytes, cut or padded with zeros to the 16 bytes of an AES IV. */
    @JvmStatic
    fun toKeyBytes(productId: String?): ByteArray = (productId ?: "").toByteArray().copyOf(16)

    @JvmStatic
    fun decodeValue(hex: String): String = String(fromHex(hex))

    /** The key exchange request: the key's x and y, 32 bytes each. */
    @JvmStatic
    fun publicKeyToBytes(key: ECPublicKey): ByteArray = WifiConfigBuilder.message(
        MessageParser.CMD_GET_EC_ENCRYPTION,
        MessageParser.KEY_PUBLIC_KEY to fromHex("%064x%064x".format(key.w.affineX, key.w.affineY))
    )

    @JvmStatic
    fun toHex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }

    @JvmStatic
    fun fromHex(hex: String): ByteArray = ByteArray(hex.length / 2) { hex.substring(2 * it, 2 * it + 2).toInt(16).toByte() }
}
