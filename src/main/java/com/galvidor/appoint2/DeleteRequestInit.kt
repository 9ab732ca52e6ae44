/*
 * Fills an HttpRequest for deleting one scrubbing task; as a plain function type it can serve as a
 * request initializer.
 */
package com.galvidor.appoint2

import com.galvidor.base.http.HttpRequest

/**
 * 删除操作请求初始化
 */
class DeleteRequestInit(
    private val id: String
) : (HttpRequest) -> Unit {
    override fun invoke(httpPost: HttpRequest) {
        configureDeleteRequest(httpPost)
    }

    private fun configureDeleteRequest(httpPost: HttpRequest) {
        httpPost.url = "company/scrubbingTask/delete"
        // Sends the id given at construction unchanged.
        httpPost.putParam("id", id)
    }
}
