package com.galvidor.utils

import kotlinx.coroutines.u5143_2

/**
 * The default onCancelled does nothing, so callers may omit it.
 */
fun <T> createOnCancelled(
    onCancelled: (u5143_2) -> Unit = {}
): u538d.u5434<T, u5143_2> {
    return CancelJobDelegate(onCancelled)
}
