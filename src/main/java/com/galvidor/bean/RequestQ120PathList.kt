/*
 * Response mapping string keys to lists of float lists, null by default.
 */
package com.galvidor.bean

import com.galvidor.base.http.HttpResponse

data class RequestQ120PathList(val data: Map<String,List<List<Float>>>? = null ) : HttpResponse()
