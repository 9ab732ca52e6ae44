package com.galvidor.utils

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CancellationException

/**
 * A property delegate holding the exception a job was cancelled with: assigning it passes the
 * exception to onCancelled, and reading it before any assignment throws.
 */
class CancelJobDelegate<T>(
    private val onCancelled: (CancellationException) -> Unit
) : ReadWriteProperty<T, CancellationException> {

    private var cause: CancellationException? = null

    override fun getValue(thisRef: T, property: KProperty<*>): CancellationException =
        cause ?: throw IllegalStateException("${property.name} has not been cancelled")

    override fun setValue(thisRef: T, property: KProperty<*>, value: CancellationException) {
        cause = value
        onCancelled(value)
    }
}
