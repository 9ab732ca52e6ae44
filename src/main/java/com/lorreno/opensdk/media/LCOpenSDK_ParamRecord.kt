/*
 * Adds only multiFlag to the base play parameters, and both record parameter classes extend it.
 */
package com.lorreno.opensdk.media

open class LCOpenSDK_ParamRecord(
    accessToken: String, deviceID: String, channelId: Int,
    psk: String,
    playToken: String,
    tlsEnable: Boolean,
    var multiFlag: Boolean
) : LCOpenSDK_Param(accessToken, deviceID, channelId, psk, playToken, tlsEnable) {
}
