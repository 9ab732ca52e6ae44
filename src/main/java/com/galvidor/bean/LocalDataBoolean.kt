/*
 * Carries a year, a month and a bitmap string, which default to zero and empty.
 */
package com.galvidor.bean

data class LocalDataBoolean(
    val year: Int = 0,
    val month: Int = 0,
    val bitmap: String = ""
)
