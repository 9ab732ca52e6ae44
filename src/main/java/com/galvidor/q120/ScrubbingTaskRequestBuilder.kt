/*
 * Builds the request that starts a scrubbing task now: invoke copies serial and equipment id from
 * the transfer, then repeat, clean mode and the two level settings from the task param, each as a
 * string. Last, it serialises transfer.pointData to JSON with a new Gson instance and sends that
 * whole text as the single pointData parameter.
 */
package com.galvidor.q120

import com.google.gson.Gson
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.Q120CleanTransfer
import com.galvidor.bean.Q120TaskParam

/**
 * job   : 设置洗地机清扫的带参数请求
 */
class ScrubbingTaskRequestBuilder(private val transfer: Q120CleanTransfer, private val param: Q120TaskParam): (HttpRequest) -> Unit {
  override fun invoke(p1: HttpRequest) {
    buildScrubbingTaskRequest(p1)
  }

  private fun buildScrubbingTaskRequest(httpRequest: HttpRequest){
    httpRequest.url = "company/scrubbingTask/now"
    httpRequest.putParam("serial", transfer.serial)
    httpRequest.putParam("equipmentid", transfer.equipmentId.toString())
    httpRequest.putParam("repeat", param.repeat.toString())
    httpRequest.putParam("statusCleanmode", param.statusCleanMode.toString())
    httpRequest.putParam("statusLevelWaterfan", param.windPump.toString())
    httpRequest.putParam("statusLevelWaterpump", param.waterFun.toString())
    val pointDataJson = Gson().toJson(transfer.pointData)
    httpRequest.putParam("pointData", pointDataJson)
  }

}
