/*
 * Holds a single extra string and compares by value as a data class.
 */
package com.galvidor.bean

data class JPushBean(
    val extra: String = ""
)
