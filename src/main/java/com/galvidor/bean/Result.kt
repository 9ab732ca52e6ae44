/*
 * Plain holder of a non-null ResultContent, and not an HttpResponse subclass.
 */
package com.galvidor.bean

data class Result(
    val result: ResultContent
)
