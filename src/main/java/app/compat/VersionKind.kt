package app.compat

/**
 * Which version an ApiDeprecation's version string refers to.
 */
enum class VersionKind {
    LANGUAGE_VERSION,
}
