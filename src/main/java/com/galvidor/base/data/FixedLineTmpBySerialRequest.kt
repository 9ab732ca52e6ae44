/*
 * Fills an HttpRequest for the fixed-line lookup by serial, setting the URL and one serial
 * parameter.
 */
package com.galvidor.base.data

import com.galvidor.base.http.HttpRequest

class FixedLineTmpBySerialRequest(private val serial: String) : (HttpRequest) -> Unit{

    override fun invoke(p1: HttpRequest) {
        fillRequest(p1)
    }

    fun fillRequest(httpPost: HttpRequest) {
        val url = "company/fixedLine/getTmpBySerial"
        httpPost.setUrl(url)
        val serialV = serial
        // The serial string is sent exactly as given, and an empty value is not checked first.
        httpPost.putParam("serial", serialV)
    }
}
