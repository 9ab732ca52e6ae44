/*
 * Configures an HttpRequest for the fixed-line list endpoint by one map id, and fits wherever a
 * (HttpRequest) -> Unit configurator is expected.
 */
package com.galvidor.s6.appoint

import com.galvidor.base.http.HttpRequest

class FixedLineListRequest(
    private val mapid: Long
) : (HttpRequest) -> Unit {

    override fun invoke(request: HttpRequest) {
        configureFixedLineList(request)
    }

    private fun configureFixedLineList(httpPost: HttpRequest) {
        return httpPost.run {
            setUrl("company/fixedLine/getList")
            // The Long id is sent as decimal text, so 42 becomes "42".
            putParam("mapid", mapid.toString())
        }
    }
}
