/*
 * Holds a code, a message and a DataList payload; every field has a default, so it can be built
 * with no arguments.
 */
package com.galvidor.bean

data class LocalBeanResult(
    val code: String = "",
    val data: DataList = DataList(),
    val msg: String = ""
)
