/*
 * Gives each thread its own Random, created on that thread's first access.
 */
package random

import java.util.Random

class PerThreadRandom : RandomSource() {

    val store = object : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }

    override val impl: Random
        get() = store.get()

}
