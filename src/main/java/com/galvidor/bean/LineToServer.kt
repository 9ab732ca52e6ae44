/*
 * Has the same shape as LineFromServer except that floornum is an Int instead of a String.
 */
package com.galvidor.bean

data class LineToServer(val floornum: Int = 0, val lines: List<Int> = listOf())
