/*
 * Value holder with defaults: cleanType 2, zero time and cleanTypeId, empty EditBoxBean and
 * counter.
 */
package com.galvidor.bean

data class Q120MultiFloorItem(
    val cleanType: Int = 2,
    val time: Long = 0,
    val cleanTypeId: Int = 0,
    val editBoxBean: EditBoxBean = EditBoxBean(),
    val counter: List<List<Float>> = listOf(),
)
