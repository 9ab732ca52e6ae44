/*
 * Function object that points an HttpRequest at the trajectory query path, sending serial as given
 * and id as a decimal string, so 7 becomes "7".
 */
package com.galvidor.common.task.s6

import com.galvidor.base.http.HttpRequest

class ApplyTrajectoryQueryRequest(
    private val serial: String,
    private val id: Int,
) : (HttpRequest) -> Unit {

    override fun invoke(httpPost: HttpRequest) {
        httpPost.apply {
            url = "company/trajectory/query"
            putParam("serial", serial)
            putParam("id", id.toString())
        }
    }
}
