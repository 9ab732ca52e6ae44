/*
 * Function object that points an HttpRequest at the fixed-line list path and sends mapId as the
 * decimal string "mapid".
 */
package com.galvidor.common.task.s6

import com.galvidor.base.http.HttpRequest

class ApplyFixedLineListRequest(
    private val mapId: Long,
) : (HttpRequest) -> Unit {

    override fun invoke(httpPost: HttpRequest) {
        httpPost.apply {
            url = "company/fixedLine/getList"
            putParam("mapid", mapId.toString())
        }
    }
}
