// Stand-in for the Lorreno open SDK's statistics ("bury point") listener (vendor camera SDK): receives each record as JSON.
package com.lorreno.opensdk.listener

interface LCOpenSDK_BuryPointListener {
    fun callback(data: String)
}
