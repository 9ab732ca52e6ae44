/*
 * Acts as a request initializer: sets the area-list URL on the given HttpRequest and adds mapid
 * and equipmentid as string parameters.
 */
package com.galvidor.s6.appoint

import com.galvidor.base.http.HttpRequest

class AreaListRequestInit(val mapId:Long,val equipmentId:Int):(HttpRequest) ->Unit{
    override operator fun invoke(httpPost: HttpRequest) {
        httpPost.url = "company/companyAreaData/getList"
        httpPost.putParam("mapid",mapId.toString())
        httpPost.putParam("equipmentid",equipmentId.toString())
    }
}
