/*
 * Builds the trajectory query as an HttpRequest function, setting URL, serial and id directly in
 * invoke without a helper extension.
 */
package com.galvidor.common.task.run

import com.galvidor.base.http.HttpRequest

internal class TaskRunViewModelQ120TrajectoryQuery2(
    private val serial: String,
    private val id: Int
) : (HttpRequest) -> Unit {
    override fun invoke(getApply: HttpRequest) {

        getApply.url = "company/trajectory/query"
        getApply.putParam("serial", serial)
        getApply.putParam("id", id.toString())

    }
}
