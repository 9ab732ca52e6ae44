/*
 * Sets up the scrubbing task delete request, with the task id as its only param.
 */
package com.galvidor.base.data

import com.galvidor.base.http.HttpRequest

class TaskDeleteRequestBlock(private val id:String):(HttpRequest)->Unit {
    override fun invoke(request: HttpRequest) {
        request.setUrl("company/scrubbingTask/delete")
        request.putParam("id",id)
    }
}
