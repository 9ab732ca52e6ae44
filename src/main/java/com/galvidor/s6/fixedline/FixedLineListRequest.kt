/*
 * Sets an HttpRequest's URL to the fixed-line list path and adds the map id as mapid.
 */
package com.galvidor.s6.fixedline

import com.galvidor.base.http.HttpRequest

public class FixedLineListRequest(
  public val mapId: Long,
) : (HttpRequest) -> Unit {
  public override fun invoke(httpPost: HttpRequest): Unit {
    httpPost.url = "company/fixedLine/getList"
    httpPost.putParam("mapid", "$mapId")
  }
}
