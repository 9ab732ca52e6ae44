// Stand-in for the Lorreno open SDK's init parameters (vendor camera SDK, served by no registry).
package com.lorreno.opensdk.api

import android.content.Context

class InitParams(val context: Context, val host: String, val token: String?)
