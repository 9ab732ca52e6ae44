/*
 * Builds the request that requestRunningTaskNum hands to postPaging: invoke sets the scrubbing log
 * page url and adds serial, equipmentid and a taskStatus that is always the literal 0.
 */
package com.galvidor.q120

import com.galvidor.base.http.HttpRequest

/**
 * job   : 获取在跑任务数量的请求参数
 */
class PagingRequestBuilder(private val serial: String, private val equipmentId: Int): (HttpRequest) -> Unit {

  override fun invoke(p1: HttpRequest) {
    buildPagingRequest(p1)
  }

  private fun buildPagingRequest(httpRequest: HttpRequest){
    httpRequest.url = "company/scrubbingLog/getPage"
    httpRequest.putParam("serial", serial)
    httpRequest.putParam("equipmentid", equipmentId.toString())
    httpRequest.putParam("taskStatus", "0")
  }
}
