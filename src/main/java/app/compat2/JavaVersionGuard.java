/*
 * Holds an empty static method marked with a Kotlin version annotation.
 */
package app.compat2;

import kotlin.SinceKotlin;

public final class JavaVersionGuard {
    @SinceKotlin(version = "1.6")
    public static void require() {
        // Intentionally empty.
    }
}
