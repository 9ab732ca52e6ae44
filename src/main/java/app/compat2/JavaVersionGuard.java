package app.compat2;

import lang.SinceVersion;

public final class JavaVersionGuard {
    /**
     * Calling this has no effect; its only content is the version annotation.
     */
    @SinceVersion(version = "1.6")
    public static void require() {
        // Intentionally empty.
    }
}
