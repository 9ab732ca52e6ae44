package app.compat

/**
 * Marks a function that is meant to be used only inline at its call sites.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class InlineMarker
