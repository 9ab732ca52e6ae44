/*
 * Configures the user equipment list request: invoke always sets the url, but adds equipmentid
 * only when the id is not -1. With -1, the request goes out with no equipmentid parameter at all.
 */
package com.galvidor.q120

import com.galvidor.base.http.HttpRequest

/**
 * job   : 获取用户设备响应的参数配置
 */
class UserEquipmentRequestBuilder(private val equipmentId: Int): (HttpRequest) -> Unit{

  override fun invoke(p1: HttpRequest) {
    buildUserEquipmentRequest(p1)
  }

  private fun buildUserEquipmentRequest(httpRequest: HttpRequest){
    httpRequest.url = "company/userEquipment/getList"

    //设备id。不为-1 就填入
    if(equipmentId != -1){ httpRequest.putParam("equipmentid", equipmentId.toString()) }
  }
}
