/*
 * Configures the map downloader request with the device serial, the map id and a fixed lastName of
 * yaml; YamlDownload passes it to CoroutineHttp.download.
 */
package com.galvidor.common.partArea

import com.galvidor.base.http.HttpRequest

/**
 *YAML下载配置类
 */
class MapDownloadInit(private val serial: String, private val mapId: Long) : (HttpRequest) -> Unit {
    override fun invoke(request: HttpRequest) {
        request.setUrl("map/downloader")
        request.putParam("serial", serial)
        request.putParam("mapid", mapId.toString())
        request.putParam("lastName", "yaml")
    }
}
