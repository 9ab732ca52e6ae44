/*
 * Bundles what a device play request needs (tokens, device ID, channel, device key and a TLS
 * switch) as mutable properties, and is open so record variants can extend it.
 */
package com.lorreno.opensdk.media

open class LCOpenSDK_Param(// 设备操作权限token
    var accessToken: String,
    // 设备ID
    var deviceID: String,
    // 视频通道号
    var channelId: Int,
    // 设备密钥
    var psk: String,
    // 播放token
    var playToken: String, open var tlsEnable: Boolean
) {
    /**
     * channelId is labelled "channel", and tlsEnable is quoted like the string fields.
     */
    override fun toString(): String {
        return ("LCOpenSDK_Param{"
                + "accessToken='" + accessToken + '\'' +
                ", deviceID='" + deviceID + '\'' +
                ", channel=" + channelId +
                ", psk='" + psk + '\'' +
                ", playToken='" + playToken + '\'' +
                ", tlsEnable='" + tlsEnable + '\'' + '}')
    }
}
