/*
 * Pairs an area value with a date string; data class supplies equality and copy.
 */
package com.galvidor.bean

data class Area(val area: Float = 0f, val date: String = "")
