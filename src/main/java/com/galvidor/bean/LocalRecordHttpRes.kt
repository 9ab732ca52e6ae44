/*
 * HTTP response whose optional data holds a local-record reply.
 */
package com.galvidor.bean

import com.galvidor.base.http.HttpResponse

data class LocalRecordHttpRes(
    val data: LocalRecordRespBean? = null
) : HttpResponse() {

}
