package app.concurrent

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * 增强调度器
 */
@OptIn(InternalCoroutinesApi::class)
sealed class DelayedDispatcher : MainCoroutineDispatcher(), Delay {
    /**
     * Returns dispatcher that executes coroutines immediately when it is already in the right context
     * without an additional [dispatch] invocation.
     */
    abstract override val immediate: DelayedDispatcher

    /**
     * 委托给 [Delay] 的默认实现
     */
    @Deprecated(
        message = "Deprecated without replacement as an internal method never intended for public use",
        level = DeprecationLevel.ERROR,
    )
    /**
     * This suppression lets the override call the error-level deprecated super.delay without a
     * compile error.
     */
    @Suppress("DEPRECATION_ERROR")
    override suspend fun delay(timeMillis: Long) {
        return super.delay(timeMillis)
    }

    /**
     * 定时调用机制 为给定时间块调度，委托给 [Delay] 的默认实现。
     */
    override fun invokeOnTimeout(
        timeMillis: Long,
        block: Runnable,
        context: CoroutineContext,
    ): DisposableHandle {
        // No handler-specific scheduling happens here; timeouts use the default Delay
        // implementation.
        return super.invokeOnTimeout(timeMillis, block, context)
    }
}
