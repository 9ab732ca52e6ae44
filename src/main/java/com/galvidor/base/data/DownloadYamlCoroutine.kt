/*
 * Suspends while CoroutineHttp.instance downloads map/downloader for one serial and map id,
 * returning the body as a String.
 */
package com.galvidor.base.data

import com.galvidor.base.http.CoroutineHttp

suspend fun downloadYamlCoroutine(serialNo: String, mapId: Long): String {
    return CoroutineHttp.instance.download(true, {
        this.url = "map/downloader"
        this.putParam("serial",serialNo)
        // mapId is sent as its decimal text, so 42L becomes "42".
        this.putParam("mapid", mapId.toString())
        this.putParam("lastName", "yaml")
    })
}
