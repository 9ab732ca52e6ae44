/*
 * Bundles a message, a code that defaults to empty, and a Data payload.
 */
package com.galvidor.bean

data class ResultContent(
    val msg: String,
    val code: String = "",
    val data: Data
)
