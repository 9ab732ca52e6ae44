/*
 * Calls CoroutineHttp's download with true and a request for map/tmp/downloader, then returns its
 * String result.
 */
package com.galvidor.base.data

import com.galvidor.base.http.CoroutineHttp

suspend fun yamlDownloadCoroutine(
    serial:String,equipmentId:Int
): String = CoroutineHttp.instance.download(true, {
    val url ="map/tmp/downloader"
    setUrl(url)
    val serialV = serial
    putParam("serial",serialV)
    // lastName is fixed to "yaml" on every call, and only serial and equipment id vary.
    val lastNameV = "yaml"
    putParam("lastName",lastNameV)
    val equipmentidV = equipmentId
    putParam("equipmentid",equipmentidV.toString())

})
