/*
 * Fills an HttpRequest that starts a scrubbing task immediately. The serial, equipment id and
 * point data come from the transfer, and the repeat, clean-mode and two level settings come from
 * the task param.
 */
package com.galvidor.q120.floor.detail

import com.google.gson.Gson
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.Q120CleanTransfer
import com.galvidor.bean.Q120TaskParam

class CleanTaskRequestBuilder(
    private val transfer: Q120CleanTransfer,
    private val param: Q120TaskParam,
) : (HttpRequest) -> Unit {
    override fun invoke(p1: HttpRequest) {
        p1.buildCleanTaskRequest()
    }

    private fun HttpRequest.buildCleanTaskRequest() {
        url = "company/scrubbingTask/now"
        putParam("serial", transfer.serial)
        putParam("equipmentid", transfer.equipmentId.toString())
        putParam("repeat", param.repeat.toString())
        putParam("statusCleanmode", param.statusCleanMode.toString())
        putParam("statusLevelWaterfan", param.windPump.toString())
        putParam("statusLevelWaterpump", param.waterFun.toString())
        // Point data is sent as a single JSON string, built by a new Gson instance on each call.
        putParam("pointData", Gson().toJson(transfer.pointData))
    }
}
