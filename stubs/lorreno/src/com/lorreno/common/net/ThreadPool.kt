// Stand-in for the Lorreno SDK's worker pool (vendor camera SDK): runs tasks on background threads.
package com.lorreno.common.net

import java.util.concurrent.Executors
import java.util.concurrent.Future

object ThreadPool {
    private val pool = Executors.newCachedThreadPool()

    @JvmStatic
    fun submit(task: Runnable): Future<*> = pool.submit(task)
}
