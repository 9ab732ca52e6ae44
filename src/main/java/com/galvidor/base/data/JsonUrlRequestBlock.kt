/*
 * Sets only the request URL, taken straight from the caller's string, and adds no params.
 */
package com.galvidor.base.data

import com.galvidor.base.http.HttpRequest

class JsonUrlRequestBlock(private val jsonUrl:String):(HttpRequest)->Unit {
    override fun invoke(request: HttpRequest) {
        request.setUrl(jsonUrl)
    }
}
