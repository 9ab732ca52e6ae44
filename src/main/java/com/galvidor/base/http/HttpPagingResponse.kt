/*
 * Holds paging metadata for a response; code defaults to -1.
 */
package com.galvidor.base.http

import kotlin.jvm.JvmOverloads

open class HttpPagingResponse @JvmOverloads constructor(
    val code: Int = -1,
    val page: Int = 0,
    val pageSize: Int = 0,
    val start: Int = 0,
    val total: Int = 0
)
