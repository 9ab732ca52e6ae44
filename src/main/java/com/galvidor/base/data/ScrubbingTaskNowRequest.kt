/*
 * Builds the request that starts a scrubbing task now. Device identity and the point data come
 * from the Q120CleanTransfer, and the repeat count, clean mode and water levels come from the
 * Q120TaskParam.
 */
package com.galvidor.base.data

import com.google.gson.Gson
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.Q120CleanTransfer
import com.galvidor.bean.Q120TaskParam

class ScrubbingTaskNowRequest(
    private val transfer: Q120CleanTransfer,
    private val param: Q120TaskParam,
) : (HttpRequest) -> Unit {
    override fun invoke(request: HttpRequest) {
        request.apply {
            setUrl("company/scrubbingTask/now")
            putParam("serial", transfer.serial)
            putParam("equipmentid", transfer.equipmentId.toString())
            // Inside apply, this is the HttpRequest, so the label makes param resolve to this
            // class's property and not to any same-named member of the receiver.
            putParam("repeat", this@ScrubbingTaskNowRequest.param.repeat.toString())
            putParam("statusCleanmode", this@ScrubbingTaskNowRequest.param.statusCleanMode.toString())
            // The fan level is filled from windPump and the pump level from waterFun, so swapping
            // these lines changes what the server receives.
            putParam("statusLevelWaterfan", this@ScrubbingTaskNowRequest.param.windPump.toString())
            putParam("statusLevelWaterpump", this@ScrubbingTaskNowRequest.param.waterFun.toString())
            // Gson serializes transfer.pointData into one JSON string parameter.
            putParam("pointData", Gson().toJson(transfer.pointData))
        }
    }
}
