// Stand-in for the Lorreno open SDK's entry and its cloud (vendor camera SDK, the vendor's open
// platform): keeps the host, the token and the context it is initialised with, and answers a device
// request (DeviceInfo) only for that token (else error TK1002), for any device.
package com.lorreno.opensdk.api

import com.lorreno.opensdk.api.client.AppContextHolder
import com.lorreno.opensdk.media.DeviceInfo

object LCOpenSDK_Api {
    @Volatile
    var params: InitParams? = null
        private set

    @JvmStatic
    fun initOpenApi(params: InitParams) {
        require(!params.token.isNullOrEmpty()) { "token is empty" }
        this.params = params
        AppContextHolder.setContext(params.context.applicationContext)
    }

    @JvmStatic
    fun request(request: DeviceInfo, timeout: Int): DeviceInfo.Response {
        val token = params?.token
        if (token.isNullOrEmpty() || request.data.token != token) {
            return DeviceInfo.Response(200, "TK1002", "token is invalid", null)
        }
        // The cloud's own devices (platform 3), plain streams: no encryption, no private protocol.
        return DeviceInfo.Response(200, "0", "", DeviceInfo.ResponseData().apply { platForm = 3 })
    }
}
