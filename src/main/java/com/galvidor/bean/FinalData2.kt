/*
 * HttpResponse subclass wrapping a non-null FinalData in its data field.
 */
package com.galvidor.bean

import com.galvidor.base.http.HttpResponse

data class FinalData2(
    val data: FinalData,
) : HttpResponse()
