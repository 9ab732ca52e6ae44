// Stand-in for the Lorreno open SDK's live-play parameters (vendor camera SDK).
package com.lorreno.opensdk.media

class LCOpenSDK_ParamReal(
    val accessToken: String,
    val deviceID: String,
    val channelId: Int,
    val psk: String,
    val playToken: String,
    val bateMode: Int,
    val isOpt: Boolean,
    val isOpenAudio: Boolean,
    val imageSize: Int,
    val productId: String?,
)
