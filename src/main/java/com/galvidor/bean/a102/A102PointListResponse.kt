/*
 * HTTP response carrying a list of A102PointBean in data, null by default.
 */
package com.galvidor.bean.a102

import com.galvidor.base.http.HttpResponse

data class A102PointListResponse(val data: List<A102PointBean>? = null) : HttpResponse()
