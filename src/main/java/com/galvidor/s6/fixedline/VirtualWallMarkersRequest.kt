/*
 * Sets an HttpRequest's URL to the markers-by-map path and sends the map id as the mapid
 * parameter.
 */
package com.galvidor.s6.fixedline

import com.galvidor.base.http.HttpRequest

public class VirtualWallMarkersRequest(
  public val mapId: Long,
) : (HttpRequest) -> Unit {
  public override fun invoke(httpPost: HttpRequest): Unit {
    httpPost.url = "company/companyMarkers/getByMapid"
    httpPost.putParam("mapid", "$mapId")
  }
}
