/*
 * Builds the immediate scrubbing request: device identity comes from the Q120CleanTransfer and
 * cleaning options from the Q120TaskParam. Each value is turned into text before putParam, and the
 * point data is sent as JSON.
 */
package com.galvidor.q120.floor

import com.google.gson.Gson
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.Q120CleanTransfer
import com.galvidor.bean.Q120TaskParam

class NowScrubbingRequest(
    private val transfer: Q120CleanTransfer,
    private val param: Q120TaskParam
) : (HttpRequest) -> Unit {

    override fun invoke(httpPost: HttpRequest) {
        buildNowRequest(httpPost)
    }

    private fun buildNowRequest(httpPost: HttpRequest) {
        httpPost.setUrl("company/scrubbingTask/now")
        httpPost.putParam("serial", transfer.serial)
        httpPost.putParam("equipmentid", transfer.equipmentId.toString())
        httpPost.putParam("repeat", param.repeat.toString())
        httpPost.putParam("statusCleanmode", param.statusCleanMode.toString())
        // Keys differ from property names here: windPump is sent as statusLevelWaterfan and
        // waterFun as statusLevelWaterpump.
        httpPost.putParam("statusLevelWaterfan", param.windPump.toString())
        httpPost.putParam("statusLevelWaterpump", param.waterFun.toString())
        // A new Gson turns pointData into one JSON string because putParam takes text; a null
        // value becomes the text null.
        val pointData = Gson().toJson(transfer.pointData)
        httpPost.putParam("pointData", pointData)
    }
}
