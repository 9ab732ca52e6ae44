/*
 * Acts as a function on HttpRequest: invoke sets the company area list url and adds mapid and
 * equipmentid, both converted to decimal strings.
 */
package com.galvidor.q120

import com.galvidor.base.http.HttpRequest

/**
 * job   : 请求设备内的分区信息 参数设定
 */
class CompanyAreaRequestBuilder(private val mapId: Long, private val equipmentId: Int): (HttpRequest) -> Unit {
  override fun invoke(p1: HttpRequest) {
    buildCompanyAreaRequest(p1)
  }

  private fun buildCompanyAreaRequest(httpRequest: HttpRequest){
    httpRequest.url = "company/companyAreaData/getList"
    httpRequest.putParam("mapid",mapId.toString())
    httpRequest.putParam("equipmentid",equipmentId.toString())
  }
}
