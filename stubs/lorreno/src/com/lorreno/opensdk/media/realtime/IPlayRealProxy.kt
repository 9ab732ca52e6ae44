// Stand-in for the camera SDK's live player interface (vendor camera SDK), which PlayRealProxy implements.
package com.lorreno.opensdk.media.realtime

import com.lorreno.opensdk.media.LCOpenSDK_ParamReal

interface IPlayRealProxy {
    val channelId: Int
    val deviceId: String?

    fun playRtspReal(paramReal: LCOpenSDK_ParamReal, interfaceName: String)

    fun stopRtspReal(syncStop: Boolean)

    fun isP2P(): Boolean
}
