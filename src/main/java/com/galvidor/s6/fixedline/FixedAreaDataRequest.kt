/*
 * Fills in an HttpRequest for the area-data list path, sending both the map id and the equipment
 * id as text parameters.
 */
package com.galvidor.s6.fixedline

import com.galvidor.base.http.HttpRequest

/**
 * Being a (HttpRequest) -> Unit, an instance can be passed straight in as the request-building
 * function.
 */
public class FixedAreaDataRequest(
  public val mapId: Long,
  public val equipmentId: Int,
) : (HttpRequest) -> Unit {
  public override fun invoke(httpPost: HttpRequest): Unit {
    httpPost.url = "company/companyAreaData/getList"
    httpPost.putParam("mapid", "$mapId")
    httpPost.putParam("equipmentid", "$equipmentId")
  }
}
