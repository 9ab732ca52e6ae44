// Stand-in for the Lorreno SDK's result handler (vendor camera SDK): a Handler on the main thread that receives a business call's outcome.
package com.lorreno.common.net

import android.os.Handler
import android.os.Looper

open class LCBusinessHandler(looper: Looper = Looper.getMainLooper()) : Handler(looper)
