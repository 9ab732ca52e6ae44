/*
 * Base HTTP result with code, message and error text; setRequestTime turns the creation timestamp
 * into elapsed milliseconds.
 */
package com.galvidor.base.http

open class HttpResponse @JvmOverloads constructor(var code: Int = -1, var msg: String = "", var exception: String = "") {
    /**
     * 响应时间
     */
    var time: Long = System.currentTimeMillis()

    fun setRequestTime(requestTime: Long) {
        time = time.minus(requestTime)
    }
}
