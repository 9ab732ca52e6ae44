/*
 * Redirects each outgoing request to the host of a base URL read at call time, then passes it down
 * the OkHttp chain.
 */
package com.galvidor.base.http

import java.io.IOException
import java.net.URL
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 动态Url替换类，在请求拦截重新构建信息，替换Host信息
 */
class DynamicBaseUrlInterceptor(private val getBaseUrl: () -> String) :Interceptor{

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Only the host is swapped; the scheme, port, path and query of the original URL stay as
        // they were.
        val urlBuilder = request.url.newBuilder()

        // 获取动态主机地址
        val host = URL(getBaseUrl()).host

        // 设置 Host 信息
        val newUrl = urlBuilder.host(host).build()

        // 使用新的 URL 创建新的请求
        val newRequest = request.newBuilder().url(newUrl).build()

        // 继续处理请求
        return chain.proceed(newRequest)
    }
}
