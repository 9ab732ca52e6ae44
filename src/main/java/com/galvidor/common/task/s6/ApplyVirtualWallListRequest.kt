/*
 * Function object that points an HttpRequest at the virtual wall list path, sending serial as
 * given and mapId converted with toString as "mapid".
 */
package com.galvidor.common.task.s6

import com.galvidor.base.http.HttpRequest

class ApplyVirtualWallListRequest(
    private val serial: String,
    private val mapId: Long,
) : (HttpRequest) -> Unit {

    override fun invoke(httpPost: HttpRequest) {
        httpPost.apply {
            url = "company/companyVirtualWall/getList"
            putParam("serial", serial)
            putParam("mapid", mapId.toString())
        }
    }
}
