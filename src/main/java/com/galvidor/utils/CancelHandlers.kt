package com.galvidor.utils

import kotlinx.coroutines.CancellationException

/**
 * The default onCancelled does nothing, so callers may omit it.
 */
fun <T> createOnCancelled(
    onCancelled: (CancellationException) -> Unit = {}
): u538d.u5434<T, CancellationException> {
    return CancelJobDelegate(onCancelled)
}
