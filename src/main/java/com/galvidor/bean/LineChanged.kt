/*
 * Pairs a required list of X221DisinfectLine with a time value that defaults to zero.
 */
package com.galvidor.bean

data class LineChanged(val lineList: List<X221DisinfectLine>,val time:Long = 0)
