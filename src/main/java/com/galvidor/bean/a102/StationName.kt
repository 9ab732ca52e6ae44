/*
 * Wraps a list of name strings as one immutable value, compared by content.
 */
package com.galvidor.bean.a102

data class StationName(
    val name: List<String>
)
