/*
 * Starts coroutines or resumes continuations through their context interceptor in cancellable
 * mode. Every entry point runs its start inside callCancellable, so an exception thrown while
 * starting is first handed to the completion continuation as a failure and then rethrown to the
 * caller. handleFatalException does that resume-then-throw step.
 */
@file:OptIn(InternalCoroutinesApi::class)

package coroutine.intrinsics

import kotlinx.coroutines.internal.resumeCancellableWith
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * Creates the coroutine for block with receiver as its receiver, then wraps it with the
 * interceptor and resumes it with Unit; completion gets the failure if any of this throws.
 */
fun <R, T> startCoroutineUndispatched(
    block: suspend R.() -> T,
    receiver: R,
    completion: Continuation<T>
) = callCancellable(completion) {
    block.createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(Result.success(Unit))
}

@InternalCoroutinesApi
fun <T> startCoroutineCancellable(block: suspend () -> T, completion: Continuation<T>) =
    callCancellable(completion) {
        block.createCoroutineUnintercepted(completion).intercepted().resumeCancellableWith(Result.success(Unit))
    }

/**
 * Resumes an existing continuation through its interceptor; completion, not continuation, receives
 * an exception thrown during the resume.
 */
internal fun resumeCancellableWith(continuation: Continuation<Unit>, completion: Continuation<*>) =
    callCancellable(completion) { continuation.intercepted().resumeCancellableWith(Result.success(Unit)) }

// Resumes the continuation with the exception, then rethrows it.
internal fun handleFatalException(continuation: Continuation<*>, exception: Throwable) {
    continuation.resumeWith(Result.failure(exception))
    // Rethrowing after the resume means the caller also sees the failure, even though completion
    // has already been told.
    throw exception
}

/**
 * Runs [block]; an exception thrown from it is passed to [handleFatalException] together with [continuation].
 */
@Suppress("NOTHING_TO_INLINE")
internal inline fun callCancellable(continuation: Continuation<*>, block: () -> Unit) =
    try {
        block()
    } catch (e: Throwable) {
        handleFatalException(continuation, e)
    }
