package app.compat

/**
 * Base of the platform-specific helper implementations.
 */
open class BaseImplementation
