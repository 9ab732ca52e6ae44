/*
 * Posts a caller-filled request through CoroutineHttp and parses the reply as FloorResp, and
 * ElevatorFloorRequest can act as the filler.
 */
package com.galvidor.base.data

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.FloorResp

suspend fun floorRespPost(
    needToken: Boolean,
    fillRequest: HttpRequest.() -> Unit
): FloorResp = CoroutineHttp.instance.post(fillRequest, FloorResp::class.java,needToken)
