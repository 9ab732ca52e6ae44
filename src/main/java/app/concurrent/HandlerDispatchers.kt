/*
 * Builds coroutine dispatchers that run work on an Android Handler's thread, and lets callers
 * suspend until the next display frame. HandlerContext posts blocks, delayed resumptions and
 * timeouts to its handler. When a post is rejected, it cancels the job and moves the block to the
 * IO dispatcher. Frame waits use a Choreographer cached in a volatile field, which is filled the
 * first time a wait runs on the main thread.
 */
package app.concurrent

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.annotation.VisibleForTesting
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.NonDisposableHandle
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/**
 * 主线程调度器，创建失败时为 null。
 */
@JvmField
@Deprecated(
    message = "Use Dispatchers.Main instead",
    level = DeprecationLevel.HIDDEN,
)
/**
 * runCatching turns any failure while building the main-looper handler, such as no Android looper
 * being available, into a null value instead of an exception at class load.
 */
val MAIN: DelayedDispatcher? = runCatching { HandlerContext(createHandler(Looper.getMainLooper(), true)) }.getOrNull()

/**
 * 从[Handler]创建调度程序。
 */
@JvmName("from")
@JvmOverloads
public fun Handler.asCoroutineDispatcher(name: String? = null): DelayedDispatcher = HandlerContext(this, name)

/**
 * 等待帧, 启动快速通道
 *
 * @return Long - 帧时间，以纳秒为单位
 */
public suspend fun awaitFrame(): Long {
    // The cache is empty until some earlier wait has gone through awaitFrameOnChoreographer. The
    // first call therefore always takes the fallback path, and later calls post straight to the
    // cached instance.
    val choreographer = choreographer
    if (choreographer != null) {
        return suspendCancellableCoroutine { cont -> postFrameCallback(choreographer, cont) }
    }
    return awaitFrameFallback()
}

/**
 * 在主调度器上以帧时间恢复 [cont]
 * @param l Long 帧时间
 */
private fun resumeOnFrame(
    cont: CancellableContinuation<Long>,
    l: Long,
) {
    // resumeUndispatched runs the continuation inside the frame callback only if its dispatcher is
    // Dispatchers.Main; otherwise the resume is dispatched as usual.
    with(cont) { Dispatchers.Main.resumeUndispatched(l) }
}

/**
 * Volatile so that a Choreographer cached on the main thread is seen by awaitFrame calls made from
 * other threads.
 */
@Volatile
private var choreographer: Choreographer? = null

/**
 * 使用[Choreographer]等待下一帧，并恢复[cont]。
 */
private fun awaitFrameOnChoreographer(cont: CancellableContinuation<Long>) {
    // Choreographer.getInstance is bound to the calling looper thread, so this must run on the
    // main thread; both callers in awaitFrameFallback ensure that.
    val choreographer = choreographer ?: Choreographer.getInstance()!!.also { choreographer = it }
    postFrameCallback(choreographer, cont)
}

/**
 * 监听 Choreographer 回调
 */
private fun postFrameCallback(
    choreographer: Choreographer,
    cont: CancellableContinuation<Long>,
): Unit = choreographer.postFrameCallback { resumeOnFrame(cont, it) }

/**
 * 使用普通模式启动 回调编排器
 */
public suspend fun awaitFrameFallback(): Long =
    suspendCancellableCoroutine { cont ->
        if (Looper.myLooper() == Looper.getMainLooper()) {
            awaitFrameOnChoreographer(cont)
        } else {
            // Off the main thread, the Choreographer lookup and the callback post are hopped onto
            // Dispatchers.Main using the waiting coroutine's context.
            Dispatchers.Main
                .dispatch(cont.context) {
                    awaitFrameOnChoreographer(cont)
                }
        }
    }

/**
 * Handler.postDelayed adds the delay to the current uptime, so capping at half of Long.MAX_VALUE
 * keeps that sum from overflowing into a negative time.
 */
internal const val MAX_DELAY = Long.MAX_VALUE shr 1 // also ensures that (MAX_DELAY + MAX_DELAY) > 0, still positive

@VisibleForTesting
internal fun createHandler(
    looper: Looper,
    async: Boolean,
): Handler {
    // An async handler's messages are not held back by synchronization barriers in the looper.
    if (async) {
        if (Build.VERSION.SDK_INT >= 28) {
            // On API 28 and above, the public static Handler.createAsync is called reflectively
            // with the looper as its only argument.
            return Handler::class.java
                .getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        }

        val constructor =
            try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.java,
                )
            } catch (ignored: NoSuchMethodException) {
                // Hidden constructor absent. Fall back to non-async constructor.
                return Handler(looper)
            }
        // Below API 28, the hidden constructor's third argument, true, marks the handler as async;
        // the null callback leaves message handling to the handler itself.
        return constructor.newInstance(looper, null, true)
    } else {
        return Handler(looper)
    }
}

/**
 * Dispatcher that runs blocks on [handler]'s thread. The immediate variant skips the post when
 * already on that thread.
 */
@OptIn(InternalCoroutinesApi::class, ExperimentalCoroutinesApi::class)
internal class HandlerContext private constructor(
    private val handler: Handler,
    private val name: String?,
    private val invokeImmediately: Boolean,
) : DelayedDispatcher() {
    constructor(handler: Handler, name: String? = null) : this(handler, name, false)

    /**
     * A plain instance builds its immediate twin once at construction. The twin returns itself, so
     * the chain stops after one level.
     */
    override val immediate: HandlerContext =
        if (invokeImmediately) this else HandlerContext(handler, name, true)

    /**
     * Plain instances always dispatch. The immediate one dispatches only off the handler's thread:
     * called on the main thread for a main-looper handler, this returns false and the coroutine
     * runs in place.
     */
    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        // post returns false when the handler's looper is quitting, so the block would otherwise
        // never run.
        if (!handler.post(block)) {
            cancelOnRejection(context, block)
        }
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val block = Runnable {
            // The runnable already runs on the handler's thread, so the continuation resumes there
            // directly instead of being posted a second time.
            with(continuation) { resumeUndispatched(Unit) }
        }
        if (handler.postDelayed(block, timeMillis.coerceAtMost(MAX_DELAY))) {
            // Cancelling the waiting coroutine removes the pending runnable, so it does not fire
            // later.
            continuation.invokeOnCancellation { handler.removeCallbacks(block) }
        } else {
            cancelOnRejection(continuation.context, block)
        }
    }

    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        if (handler.postDelayed(block, timeMillis.coerceAtMost(MAX_DELAY))) {
            // Disposing the returned handle drops the pending block if it has not run yet.
            return DisposableHandle { handler.removeCallbacks(block) }
        }
        cancelOnRejection(context, block)
        return NonDisposableHandle
    }

    /**
     * A handler whose looper has quit rejects posts: the job is cancelled and the block runs on IO.
     */
    private fun cancelOnRejection(context: CoroutineContext, block: Runnable) {
        // The context is cancelled before the block is handed to IO, so the block already sees a
        // cancelled job when it runs there.
        context.cancel(java.util.concurrent.CancellationException("The task was rejected, the handler underlying the dispatcher '$this' was closed"))
        Dispatchers.IO.dispatch(context, block)
    }

    override fun toString(): String {
        val str = name ?: handler.toString()
        return if (invokeImmediately) "$str.immediate" else str
    }

    /**
     * Plain and immediate dispatchers over the same handler are not equal; the hash code also
     * mixes in the mode for the same reason.
     */
    override fun equals(other: Any?): Boolean =
        other is HandlerContext && other.handler == handler && other.invokeImmediately == invokeImmediately

    override fun hashCode(): Int = System.identityHashCode(handler) xor if (invokeImmediately) 1231 else 1237
}
