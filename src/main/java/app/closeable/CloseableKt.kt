/*
 * Wraps a lambda as an AutoCloseable and runs a block that always closes its receiver; if the
 * block throws, a failure from close is added as suppressed instead of replacing the original.
 */
package app.closeable

@SinceKotlin("2.0")
public inline fun autoCloseable(crossinline closeAction: () -> Unit): AutoCloseable =
    object : AutoCloseable {
        override fun close() {
            closeAction()
        }
    }

@SinceKotlin("2.0")
public inline fun noop() {}

@SinceKotlin("1.2")
public fun AutoCloseable?.closeFinally(cause: Throwable?): Unit = when {
    this == null -> {}
    cause == null -> close()
    else ->
        try {
            close()
        } catch (closeException: Throwable) {
            cause.addSuppressed(closeException)
        }
}

@SinceKotlin("1.2")
public inline fun <T : AutoCloseable?, R> T.use(block: (T) -> R): R {
    // Records the block's failure so that closeFinally can suppress a close error instead of
    // throwing it.
    var exception: Throwable? = null
    try {
        return block(this)
    } catch (e: Throwable) {
        exception = e
        throw e
    } finally {
        closeFinally(exception)
    }
}
