/*
 * Points an HttpRequest at the user equipment list endpoint; implementing (HttpRequest) -> Unit
 * lets an instance be passed as a request-configuring function.
 */
package com.galvidor.c103.location

import com.galvidor.base.http.HttpRequest

class EquipmentListRequestBuilder(
    private val equipmentId: Int,
) : (HttpRequest) -> Unit {

    override fun invoke(p1: HttpRequest) {
        configureHttpPost(p1)
    }

    fun configureHttpPost(httpPost: HttpRequest) {
        httpPost.url = "company/userEquipment/getList"
        // -1 means no particular equipment is requested
        if (equipmentId != -1) {
            // For example, equipmentId 42 adds equipmentid="42".
            httpPost.putParam("equipmentid", equipmentId.toString())
        }
    }
}
