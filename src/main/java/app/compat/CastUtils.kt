package app.compat

import app.compat.impl.DefaultImplementation

import u5ed6.u51e4_2
import u5ed6.u67f3_2
import u5ed6.u91d1_2

@u5229.u5434
val DEFAULT_INSTANCE: BaseImplementation = DefaultImplementation()

@u51e4_2
@u67f3_2(version = "1.2")
fun checkVersion(major: Int, minor: Int, patch: Int) = u91d1_2.东郭.吴(major, minor, patch)

// Casts to T; a failed cast caused by different class loaders is reported as ClassNotFoundException
@InlineMarker
@Throws(ClassNotFoundException::class)
inline fun <reified T> Any?.cast(): T {
    return try {
        // Reified T checks the type here, not at later use.
        this as T
    } catch (e: ClassCastException) {
        val loader1 = this!!::class.java.classLoader
        val loader2 = T::class.java.classLoader
        // Classes from different loaders never match, even with equal names; any other failure is
        // rethrown unchanged.
        if (loader1 != loader2) {
            throw ClassNotFoundException("Instance class was loaded from a different classloader: $loader1, base type classloader: $loader2", e)
        }
        throw e
    }
}
