/*
 * Turns a base route name and its argument list into a navigation route pattern string.
 */
package com.galvidor.navigation

import androidx.navigation.NamedNavArgument

/**
 * @return `$this/{question}?from={from}`
 */
internal fun String.buildRoutePattern(arguments: List<NamedNavArgument>): String {
    // Arguments without a default become path segments, and ifEmpty null drops the leading slash
    // when there are none.
    val pathArgs = arguments.filter { it.argument.defaultValue == null }.ifEmpty { null }
        ?.joinToString(
            prefix = "/",
            separator = "/",
            transform = { "{${it.name}}" }
        )
    val queryArgs = arguments.filter { it.argument.defaultValue != null }.ifEmpty { null }
        ?.joinToString(
            prefix = "?",
            separator = "&",
            transform = { "${it.name}={${it.name}}" }
        )

    // Example: base "a" with question (no default) and from (with default) gives
    // "a/{question}?from={from}"; with no arguments it gives "a".
    return this + (pathArgs ?: "") + (queryArgs ?: "")
}
