/*
 * Fills an HttpRequest for the trajectory query, sending the serial and the Int id as strings.
 */
package com.galvidor.base.data

import com.galvidor.base.http.HttpRequest

/*
* 轨迹数据
* */
class TrajectoryQueryRequest2(
    private val serial: String,
    private val id: Int,
) : (HttpRequest) -> Unit {
    override fun invoke(request: HttpRequest) {
        request.apply {
            setUrl("company/trajectory/query")
            putParam("serial", serial)
            putParam("id", id.toString())
        }
    }
}
