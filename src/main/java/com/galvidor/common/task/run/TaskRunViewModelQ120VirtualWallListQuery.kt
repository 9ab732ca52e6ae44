/*
 * Fills in the virtual wall list request for one serial and map id.
 */
package com.galvidor.common.task.run

import com.galvidor.base.http.HttpRequest

/**
 * 请求 虚拟墙列表
 */
internal class TaskRunViewModelQ120VirtualWallListQuery(
    private val serial: String,
    private val mapId: Long
) : (HttpRequest) -> Unit {
    /**
     * Calling an instance on an HttpRequest runs the extension below, which sets the URL and both
     * parameters.
     */
    override fun invoke(getApply: HttpRequest) {
        getApply.buildVirtualWallListQuery()
    }

    /**
     * 请求 虚拟墙 列表
     */
    fun HttpRequest.buildVirtualWallListQuery() {
        url = "company/companyVirtualWall/getList"
        //序列号
        putParam("serial", serial)
        //map id
        putParam("mapid", mapId.toString())
    }
}
