/*
 * Pairs a mutable X221AppointBean list, required and held by reference, with a time value
 * defaulting to zero.
 */
package com.galvidor.bean

data class AppointDataChange(val appointList: MutableList<X221AppointBean>, val time: Long = 0L)
