package random

/**
 * A Kotlin Random that draws its bits from the java.util.Random returned by impl.
 */
abstract class RandomSource : kotlin.random.Random() {
    abstract val impl: java.util.Random

    /**
     * The upper bitCount bits of the next int; 0 when bitCount is 0.
     */
    override fun nextBits(bitCount: Int): Int =
        impl.nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)
}
