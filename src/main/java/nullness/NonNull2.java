package nullness;

/**
 * Marks a value that is never null (ActionCmd's command codes).
 */
public @interface NonNull2 {
}
