/*
 * Builds a MapDownloadInit from the serial and map id and returns the string that
 * CoroutineHttp.download gives back.
 */
package com.galvidor.common.partArea

import com.galvidor.base.http.CoroutineHttp

/**
 *YAML下载器
 */
class YamlDownload(private val serial: String, private val mapId: Long) {

    suspend fun downloadYaml(): String {
        val yamlUrl = CoroutineHttp.instance.download(true, MapDownloadInit(serial, mapId))
        return yamlUrl
    }

}
