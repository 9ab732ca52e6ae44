/*
 * Holds one camera record as an immutable data class; every property has a default, so it can be
 * built without arguments.
 */
package com.galvidor.bean

/**
 * Unlike updatetime, createtime is untyped (Any?) and defaults to null rather than zero.
 */
data class CameraTest(
    val bindtime: Long = 0L,
    val code: String = "",
    val createtime: Any? = null,
    val creator: Int = 0,
    val id: Int = 0,
    val ipcameraid: String = "",
    val place: String = "",
    val serial: String = "",
    val status: Int = 0,
    val updatetime: Long = 0L,
    val updator: Int = 0,
    val yearCount: Int = 0
)
