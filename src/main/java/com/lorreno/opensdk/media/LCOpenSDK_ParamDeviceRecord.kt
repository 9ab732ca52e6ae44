/*
 * Play parameters for a recording on the device: file id, start and end times, offset, definition
 * mode, isOpt and product id live here, while credentials, TLS and multiFlag go to
 * LCOpenSDK_ParamRecord.
 */
package com.lorreno.opensdk.media

class LCOpenSDK_ParamDeviceRecord(
    accessToken: String, deviceID: String, channelId: Int,
    psk: String,
    playToken: String,
    var fileId: String,
    var startTime: Long,
    var endTime: Long,
    var offsetTime: Int,
    var definitionMode: Int,
    var isOpt: Boolean,
    var productId: String,
    tlsEnable: Boolean,
    multiFlag: Boolean
) : LCOpenSDK_ParamRecord(accessToken, deviceID, channelId, psk, playToken, tlsEnable, multiFlag) {
    /**
     * Includes the inherited multiFlag but not productId or the base credentials.
     */
    override fun toString(): String {
        return ("LCOpenSDK_ParamDeviceRecord{"
                + "fileId='" + fileId + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", offsetTime=" + offsetTime +
                ", definitionMode=" + definitionMode +
                ", isOpt=" + isOpt +
                ", multiFlag=" + multiFlag + '}')
    }
}
