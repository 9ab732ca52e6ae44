/*
 * Fills an HttpRequest for the elevator floor query by setting its relative URL and the serial
 * fixed at construction.
 */
package com.galvidor.base.data

import com.galvidor.base.http.HttpRequest

/**
 * Because it is a function of HttpRequest, an instance can be passed as a post helper's
 * fillRequest argument.
 */
class ElevatorFloorRequest(private val serial: String):(HttpRequest)->Unit {
    override fun invoke(p1: HttpRequest) {
        fillRequest(p1)
    }

    fun fillRequest(httpPost: HttpRequest) {
        val url = "elevatorinfo/elevator/queryfloor"
        httpPost.setUrl(url)
        val serialV = serial
        httpPost.putParam("serial",serialV)
    }
}
