/*
 * Fills an HttpRequest for the scrubbing-task delete endpoint, sending only the stored id; its
 * function type matches the init parameter of postDeleteScrubbing.
 */
package com.galvidor.q120.floor

import com.galvidor.base.http.HttpRequest

class DeleteScrubbingRequest(
    private val id: String
):(HttpRequest)->Unit {
    override fun invoke(httpPost: HttpRequest) {
        buildDeleteRequest(httpPost)
    }

    private fun buildDeleteRequest(httpPost: HttpRequest){
        httpPost.setUrl("company/scrubbingTask/delete")
        httpPost.putParam("id",this.id)
    }
}
