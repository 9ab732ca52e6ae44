/*
 * Provides a shared default implementation, a Kotlin version check, and a reified cast that tells
 * class-loader mismatches apart from ordinary type errors.
 */
package app.compat

import app.compat.impl.DefaultImplementation

import kotlin.PublishedApi
import kotlin.SinceKotlin
import kotlin.KotlinVersion

@kotlin.jvm.JvmField
val DEFAULT_INSTANCE: BaseImplementation = DefaultImplementation()

@PublishedApi
@SinceKotlin(version = "1.2")
internal fun checkVersion(major: Int, minor: Int, patch: Int) = KotlinVersion.CURRENT.isAtLeast(major, minor, patch)

// Casts to T; a failed cast caused by different class loaders is reported as ClassNotFoundException
@InlineMarker
@Throws(ClassNotFoundException::class)
inline fun <reified T> Any?.cast(): T {
    return try {
        this as T
    } catch (e: ClassCastException) {
        val loader1 = this!!::class.java.classLoader
        val loader2 = T::class.java.classLoader
        // Only differing loaders become ClassNotFoundException, with the original exception as its
        // cause. Equal loaders mean a real type mismatch, so that exception is rethrown unchanged.
        if (loader1 != loader2) {
            throw ClassNotFoundException("Instance class was loaded from a different classloader: $loader1, base type classloader: $loader2", e)
        }
        throw e
    }
}
