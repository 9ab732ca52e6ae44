/*
 * Acts as a function on HttpRequest for hotel points: invoke sets the point list url and adds
 * mapid and equipmentid as decimal strings.
 */
package com.galvidor.q120

import com.galvidor.base.http.HttpRequest

/**
 * job   : 请求设备内的点位信息 参数设定
 */
class HotelPointRequestBuilder(private val mapId: Long, private val equipmentId: Int): (HttpRequest) -> Unit {
  override fun invoke(p1: HttpRequest) {
    buildHotelPointRequest(p1)
  }

  private fun buildHotelPointRequest(httpRequest: HttpRequest){
    httpRequest.url = "company/hotelPoint/getList"
    httpRequest.putParam("mapid",mapId.toString())
    httpRequest.putParam("equipmentid",equipmentId.toString())
  }
}
