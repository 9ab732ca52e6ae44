/*
 * Wraps a HasData payload with code and msg strings, and every parameter has a default.
 */
package com.galvidor.bean

data class HasDataRes(
    val code: String = "",
    val `data`: HasData = HasData(),
    val msg: String = ""
)
