// Stand-in for the Lorreno open SDK's entry (vendor camera SDK): keeps the host and the token it is initialised with.
package com.lorreno.opensdk.api

object LCOpenSDK_Api {
    @Volatile
    var params: InitParams? = null
        private set

    @JvmStatic
    fun initOpenApi(params: InitParams) {
        require(!params.token.isNullOrEmpty()) { "token is empty" }
        this.params = params
    }
}
