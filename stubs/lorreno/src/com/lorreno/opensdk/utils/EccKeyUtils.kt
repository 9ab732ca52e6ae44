// Stand-in for the Lorreno open SDK's ECC key helper (vendor camera SDK, served by no registry), written from
// BluetoothHelper's calls: P-256 key pairs, the device's public key from its x and y, and the ECDH shared
// secret, all by the JDK.
package com.lorreno.opensdk.utils

import java.math.BigInteger
import java.security.AlgorithmParameters
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.interfaces.ECPrivateKey
import java.security.interfaces.ECPublicKey
import java.security.spec.ECGenParameterSpec
import java.security.spec.ECParameterSpec
import java.security.spec.ECPoint
import java.security.spec.ECPublicKeySpec
import javax.crypto.KeyAgreement

object EccKeyUtils {
    private const val PUBLIC_KEY = "publicKey"
    private const val PRIVATE_KEY = "privateKey"
    private val curve: ECParameterSpec by lazy {
        AlgorithmParameters.getInstance("EC").apply { init(ECGenParameterSpec("secp256r1")) }
            .getParameterSpec(ECParameterSpec::class.java)
    }

    @JvmStatic
    fun generateKeyPair(): Map<String, Any> {
        val pair = KeyPairGenerator.getInstance("EC").apply { initialize(curve) }.generateKeyPair()
        return mapOf(PUBLIC_KEY to pair.public, PRIVATE_KEY to pair.private)
    }

    @JvmStatic
    fun getPublicKey(keys: Map<String, Any>): ECPublicKey = keys[PUBLIC_KEY] as ECPublicKey

    @JvmStatic
    fun getPrivateKey(keys: Map<String, Any>): ECPrivateKey = keys[PRIVATE_KEY] as ECPrivateKey

    @JvmStatic
    fun createPublicKey(x: BigInteger, y: BigInteger): ECPublicKey =
        KeyFactory.getInstance("EC").generatePublic(ECPublicKeySpec(ECPoint(x, y), curve)) as ECPublicKey

    @JvmStatic
    fun computeSharedSecret(privateKey: ECPrivateKey, publicKey: ECPublicKey): ByteArray =
        KeyAgreement.getInstance("ECDH").run {
            init(privateKey)
            doPhase(publicKey, true)
            generateSecret()
        }
}
