/*
 * Holds a floornum and a list of Int lines, and unlike LineToServer its floornum is a String.
 */
package com.galvidor.bean

data class LineFromServer(val floornum: String = "", val lines: List<Int> = listOf())
