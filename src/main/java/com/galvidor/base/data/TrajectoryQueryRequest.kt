/*
 * Fills an HttpRequest for the trajectory query with the serial and numeric id given at
 * construction.
 */
package com.galvidor.base.data

import com.galvidor.base.http.HttpRequest

class TrajectoryQueryRequest(
    private val serial: String,
    private val id: Int
) : (HttpRequest) -> Unit {

    override fun invoke(p1: HttpRequest) {
        fillRequest(p1)
    }

    fun fillRequest(httpPost: HttpRequest) {
        val url = "company/trajectory/query"
        httpPost.setUrl(url)
        val serialV = serial
        httpPost.putParam("serial", serialV)
        val idV = id
        // The Int id is sent as a decimal string, so 7 becomes "7", and there is no -1 skip here.
        httpPost.putParam("id", idV.toString())
    }
}
