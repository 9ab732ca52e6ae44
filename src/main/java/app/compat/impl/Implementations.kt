package app.compat.impl

import app.compat.BaseImplementation

/**
 * The implementation used when no platform-specific one applies.
 */
class DefaultImplementation : BaseImplementation()
