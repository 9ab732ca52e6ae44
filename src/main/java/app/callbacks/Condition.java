package app.callbacks;

/**
 * A callback implementation that returns a boolean result.
 */
public interface Condition {
    /**
     * Callers branch on the returned boolean; it must not be null.
     */
    boolean check();
}
