/*
 * Wraps an onCancelled callback, a no-op by default, in a CancelJobDelegate property delegate.
 */
package com.galvidor.utils

import kotlin.properties.ReadWriteProperty
import kotlinx.coroutines.CancellationException

fun <T> createOnCancelled(
    onCancelled: (CancellationException) -> Unit = {}
): ReadWriteProperty<T, CancellationException> {
    return CancelJobDelegate(onCancelled)
}
