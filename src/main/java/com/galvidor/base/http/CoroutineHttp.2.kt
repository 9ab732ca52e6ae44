package com.galvidor.base.http

import android.content.ContextWrapper
import java.io.InputStream
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient

suspend inline fun string(scope: CoroutineScope, noinline block: HttpRequest.() -> Unit): String? {
    return CoroutineHttp.getInstance().string(block)
}

/**
 * T is reified, so the caller's response class reaches CoroutineHttp as a Class object and the
 * body is parsed into that type without naming it twice.
 */
suspend inline fun <reified T : HttpResponse> get(noinline block: HttpRequest.() -> Unit): T {
    return CoroutineHttp.getInstance().get(block, T::class.java)
}

/**
 * encode defaults to false and is passed unchanged to the matching CoroutineHttp call.
 */
suspend inline fun <reified T : HttpResponse> post(scope: CoroutineScope, encode: Boolean = false, noinline block: HttpRequest.() -> Unit): T {
    return CoroutineHttp.getInstance().post(block, T::class.java, encode)
}

suspend inline fun <reified T : HttpPagingResponse> postPaging(scope: CoroutineScope, encode: Boolean = false, noinline block: HttpRequest.() -> Unit): T {
    return CoroutineHttp.getInstance().postPaging(block, T::class.java, encode)
}

suspend inline fun download(scope: CoroutineScope, encode: Boolean = false, noinline block: (HttpRequest.() -> Unit)) :String?{
    return CoroutineHttp.getInstance().download(encode, block)
}

suspend inline fun downloadImage(scope: CoroutineScope, url: String): InputStream? {
    return CoroutineHttp.getInstance().downloadImage(url)
}

suspend inline fun downloadPng(scope: CoroutineScope, encode: Boolean = false, noinline block: (HttpRequest.() -> Unit)): InputStream? {
    return CoroutineHttp.getInstance().downloadPng(encode, block)
}

suspend inline fun <reified T : HttpResponse> form(scope: CoroutineScope, encode: Boolean = false, noinline block: HttpRequest.() -> Unit): T {
    return CoroutineHttp.getInstance().form(block, T::class.java, encode)
}

suspend inline fun getJson(noinline block: HttpRequest.() -> Unit): List<List<String>>? {
    return CoroutineHttp.getInstance().getJson(block)
}

/**
 * Both setters only forward to CoroutineHttp.getInstance(); the ContextWrapper receiver lets them
 * be called from any activity or service.
 */
fun ContextWrapper.setBaseUrl(baseUrl: String) = CoroutineHttp.getInstance().setBaseUrl(baseUrl)
fun ContextWrapper.setHttpClient(client: OkHttpClient) = CoroutineHttp.getInstance().setHttpClient(client)
