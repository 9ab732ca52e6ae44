/*
 * Suspends while CoroutineHttp.getJson loads the given URL through JsonUrlRequestBlock, then
 * returns the result typed as List<List<String>>.
 */
package com.galvidor.base.data

import com.galvidor.base.http.CoroutineHttp

suspend fun downloadPathJson(jsonUrl:String): List<List<String>> =
    CoroutineHttp.instance.getJson(
        JsonUrlRequestBlock(
            jsonUrl
        )
    )
