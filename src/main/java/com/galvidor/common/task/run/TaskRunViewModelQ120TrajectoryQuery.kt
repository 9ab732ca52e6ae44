/*
 * Fills in the trajectory query request for one serial and id.
 */
package com.galvidor.common.task.run

import com.galvidor.base.http.HttpRequest

internal class TaskRunViewModelQ120TrajectoryQuery(
    private val serial: String,
    private val id: Int
) : (HttpRequest) -> Unit {
    /**
     * Calling an instance on an HttpRequest runs the extension below, which sets the URL and both
     * parameters.
     */
    override fun invoke(getApply: HttpRequest) {
        getApply.buildTrajectoryQuery()
    }

    fun HttpRequest.buildTrajectoryQuery() {
        url = "company/trajectory/query"
        putParam("serial", serial)
        putParam("id", id.toString())
    }
}
