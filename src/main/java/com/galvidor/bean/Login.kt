/*
 * HTTP response for login, carrying an optional User, defaulting null.
 */
package com.galvidor.bean

import com.galvidor.base.http.HttpResponse

data class Login(
    val data: User? = null
): HttpResponse()
