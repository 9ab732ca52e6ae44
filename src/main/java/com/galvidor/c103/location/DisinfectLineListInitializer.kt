/*
 * Fills in a request for the disinfect-line list, adding each filter only when it is given.
 */
package com.galvidor.c103.location

import com.galvidor.base.http.HttpRequest

/**
 * 用于 company/hotelDisinfectLine/getList
 */
internal class DisinfectLineListInitializer(
    private val lineType: Int?,
    private val mapId: Long?
) : (HttpRequest) -> Unit {
    override fun invoke(httpPost: HttpRequest) {
        httpPost.url = "company/hotelDisinfectLine/getList"
        // Null filters are left out of the request entirely.
        lineType?.let { httpPost.putParam("linetype", it.toString()) }
        mapId?.let { httpPost.putParam("mapid", it.toString()) }
    }
}
