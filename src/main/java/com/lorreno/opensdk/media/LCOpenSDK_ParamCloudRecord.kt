/*
 * Play parameters for a cloud recording: credentials and multiFlag pass up to
 * LCOpenSDK_ParamRecord, while region, type, start offset, timeout, product and pair key are held
 * here.
 */
package com.lorreno.opensdk.media

class LCOpenSDK_ParamCloudRecord(
    accessToken: String, deviceID: String, channelId: Int,
    psk: String,
    playToken: String, // 录像区域 id
    var recordRegionId: String, // 录像类型
    var recordType: Int, // 起始偏移时间
    var offsetTime: Int,
    var timeout: Int,
    var productId: String,
    tlsEnable: Boolean,
    multiFlag: Boolean,
    var pairKey: String
) : LCOpenSDK_ParamRecord(accessToken, deviceID, channelId, psk, playToken, tlsEnable, multiFlag) {
    /**
     * Prints only the four cloud playback fields, leaving out productId, pairKey and every
     * inherited value.
     */
    override fun toString(): String {
        return ("LCOpenSDK_ParamCloudRecord{"
                + "recordRegionId='" + recordRegionId + '\'' +
                ", recordType=" + recordType +
                ", offsetTime=" + offsetTime +
                ", timeout=" + timeout + '}')
    }
}
