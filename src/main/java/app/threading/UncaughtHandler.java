package app.threading;

import androidx.annotation.NonNull;

/**
 * Receives throwables raised on a thread; both arguments are declared non-null.
 */
public interface UncaughtHandler {
    /**
     * Handles a throwable raised on the given thread.
     *
     * @param thread        The thread object where this error occurred.
     * @param error         The {@link Throwable} that occurred.
     */
    void handleThrowable(@NonNull Thread thread, @NonNull Throwable error);
}
