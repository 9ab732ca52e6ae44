package com.galvidor.base.data

import com.galvidor.base.http.CoroutineHttp

suspend fun downloadYamlCoroutine(serialNo: String, mapId: Long): String {
    return CoroutineHttp.instance.download(true, {
        it.url = "map/downloader"
        it.putParam("serial",serialNo)
        it.putParam("mapid", mapId.toString())
        // Only the yaml file of the map is requested. mapId is sent as decimal text.
        it.putParam("lastName", "yaml")
    })
}
