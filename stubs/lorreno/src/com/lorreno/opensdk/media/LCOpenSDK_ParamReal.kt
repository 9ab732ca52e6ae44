// Stand-in for the Lorreno open SDK's live-play parameters (vendor camera SDK): the parameters of
// LCOpenSDK_Param with the stream, audio and image size of a live play.
package com.lorreno.opensdk.media

class LCOpenSDK_ParamReal(
    accessToken: String,
    deviceID: String,
    channelId: Int,
    psk: String,
    playToken: String,
    val bateMode: Int,
    val isOpt: Boolean,
    val isOpenAudio: Boolean,
    val imageSize: Int,
    productId: String?,
    val isSupportVideoTalk: Boolean = false,
) : LCOpenSDK_Param(accessToken, deviceID, channelId, psk, playToken, false) {
    val productId: String = productId.orEmpty()

    val isTlsEnable get() = tlsEnable
}
