/*
 * Uploads a PNG map file as a form request through CoroutineHttp and parses the reply as
 * CommonEmptyResponse, with fillUploadRequest building the URL, file part and parameters.
 */
package com.galvidor.base.data

import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import java.io.File

suspend fun mapUploadCoroutine(
    png: File,
    equipmentId: Int,
    fileNum: Int,
    mapId: Long
): CommonEmptyResponse = CoroutineHttp.instance.form(
    { fillUploadRequest(png, equipmentId, fileNum, mapId, this) },
    CommonEmptyResponse::class.java,
    true
)

private fun fillUploadRequest(
    png: File,
    equipmentId: Int,
    fileNum: Int,
    mapId: Long,
    request: HttpRequest
) {
    request.setUrl("company/map/upload")
    // The PNG goes under form field "file", and the three numbers follow as decimal strings.
    request.putFile("file", png)
    request.putParam("equipmentid", equipmentId.toString())
    request.putParam("filenum", fileNum.toString())
    request.putParam("mapid", mapId.toString())
}
