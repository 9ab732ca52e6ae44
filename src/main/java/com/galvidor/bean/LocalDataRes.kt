/*
 * Pairs a string id with a HasDataRes result, which defaults to an empty id and a
 * default-constructed HasDataRes.
 */
package com.galvidor.bean

data class LocalDataRes(
    val id: String = "",
    val result: HasDataRes = HasDataRes()
)
