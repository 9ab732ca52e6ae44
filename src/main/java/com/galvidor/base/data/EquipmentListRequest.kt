/*
 * Fills an HttpRequest for the equipment list query and adds the equipment id only when one is
 * given.
 */
package com.galvidor.base.data

import com.galvidor.base.http.HttpRequest

class EquipmentListRequest(
    private val equipmentId: Int
) : (HttpRequest) -> Unit {

    override fun invoke(p1: HttpRequest) {
        fillRequest(p1)
    }

    fun fillRequest(httpPost: HttpRequest) {
        val url = "company/userEquipment/getList"
        httpPost.setUrl(url)
        val equipmentidV = equipmentId
        // An equipmentId of -1 leaves out the equipmentid parameter entirely, while 5 sends
        // equipmentid="5".
        if (equipmentidV != -1) {
            httpPost.putParam("equipmentid", equipmentidV.toString())
        }
    }
}
