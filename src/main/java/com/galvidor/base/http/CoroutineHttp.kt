/*
 * Sends HTTP requests through a Retrofit service that is built once and cached, and turns the
 * replies into typed response objects, text, comma-split rows or open streams. Each call creates
 * an HttpRequest and lets the caller's block fill it. When isToken is set, it adds five user
 * headers from DbHelper, then hands the reply body to the shared Converter. Failures are caught
 * inside each call and become a response with code "-1", empty text, the error message, an empty
 * list or null, depending on the method. setHttpClient and setBaseUrl must run on the singleton
 * before the first request, because the Retrofit instance keeps the values it sees first.
 */
package com.galvidor.base.http

import android.content.ContextWrapper
import com.galvidor.base.database.DbHelper
import com.galvidor.bean.User
import com.galvidor.utils.LogUtils
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Retrofit

/**
 * Singleton HTTP helper built on Retrofit; each call is configured through an [HttpRequest] block.
 */
class CoroutineHttp private constructor() {

    /**
     * Lateinit, so a request made before setHttpClient throws when Retrofit is built; the request
     * methods catch that like any other failure.
     */
    private lateinit var client: OkHttpClient

    /**
     * Read when Retrofit is first built, and again on every call through request.getUrl(baseUrl).
     */
    private lateinit var baseUrl: String

    /**
     * Filled on the first getConverter call and reused afterwards; nothing else in this class
     * assigns it.
     */
    private var converter: Converter? = null

    private var retrofit: Retrofit? = null

    private var service: ApiService? = null

    fun setHttpClient(client: OkHttpClient) {
        this.client = client
    }

    fun setBaseUrl(baseUrl: String) {
        this.baseUrl = baseUrl
    }

    private fun getConverter(): Converter = converter
        ?: GSonConverter.create().also { converter = it }

    /**
     * Uses whatever baseUrl and client hold at first use; later setter calls do not rebuild it or
     * the cached service.
     */
    private fun getRetrofit(): Retrofit = retrofit
        ?: Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .build()
            .also { retrofit = it }

    private fun getService(): ApiService = service
        ?: getRetrofit()
            .create(ApiService::class.java)
            .also { service = it }

    /**
     * Builds the failure reply as JSON text and parses it into the caller's type, so error results
     * go through the same converter as real replies. Double quotes are stripped from msg so they
     * cannot end the JSON string early: a message of say "hi" becomes say hi.
     */
    private fun <T: HttpResponse> buildResponse(code: String, msg: String, type: Class<T>): T {
        val response = """
            {
                "code": "${code}",
                "msg": "${msg.replace("\"", "")}"
            }
        """.trimIndent()
        return getConverter().fromJson(response, type)
    }

    /**
     * Same failure JSON as buildResponse, but typed for paging responses.
     */
    private fun <T: HttpPagingResponse> buildPagingResponse(code: String, msg: String, type: Class<T>): T {
        val response = """
            {
                "code": "${code}",
                "msg": "${msg.replace("\"", "")}"
            }
        """.trimIndent()
        return getConverter().fromJson(response, type)
    }

    /**
     * Sends the request parameters as a JSON POST body and converts the reply into type T, stamped
     * with the request's time.
     */
    suspend fun <T: HttpResponse> post(
        block: HttpRequest.() -> Unit,
        type: Class<T>,
        isToken: Boolean
    ): T {
        return try {
            val request: HttpRequest = HttpRequest()
            request.block()
            // The user is read from DbHelper on every call, so each request carries the current
            // stored values.
            if (isToken) {
                val user = DbHelper.getUser()
                request.putHeader("systooken", user.systooken)
                request.putHeader("telephone", user.telephone)
                request.putHeader("userid", user.userid)
                request.putHeader("PhoneType", user.PhoneType)
                request.putHeader("SystemVersion", user.SystemVersion)
            }
            val requestBody = getConverter().toJsonString(request.param)
                .toRequestBody("application/json".toMediaType())
            // Any exception from here on, including one raised inside the converter, ends in the
            // catch below.
            val reply = getService().post(request.getUrl(baseUrl), request.header, requestBody)!!
            getConverter().converter(reply, type).apply {
                setRequestTime(request.time)
            }
        } catch (e: Exception) {
            // Logs only when there is a message; the returned response still gets one, because a
            // null message turns into the text "null".
            e.message?.let { LogUtils.instance.errorAtCaller(it) }
            buildResponse("-1", e.message.toString(), type)
        }
    }

    /**
     * Works like post, but the result type is a paging response and no request time is set on it.
     */
    suspend fun <T: HttpPagingResponse> postPaging(
        block: HttpRequest.() -> Unit,
        type: Class<T>,
        isToken: Boolean
    ): T {
        return try {
            val request: HttpRequest = HttpRequest()
            request.block()
            if (isToken) {
                val user = DbHelper.getUser()
                request.putHeader("telephone", user.telephone)
                request.putHeader("systooken", user.systooken)
                request.putHeader("userid", user.userid)
                request.putHeader("PhoneType", user.PhoneType)
                request.putHeader("SystemVersion", user.SystemVersion)
            }
            val requestBody = getConverter().toJsonString(request.param)
                .toRequestBody("application/json".toMediaType())
            val reply = getService().post(request.getUrl(baseUrl), request.header, requestBody)!!
            getConverter().converter(reply, type)
        } catch (e: Exception) {
            e.message?.let { LogUtils.instance.errorAtCaller(it) }
            buildPagingResponse("-1", e.message.toString(), type)
        }
    }

    /**
     * Sends no body, adds no user headers and logs nothing on failure, unlike post.
     */
    suspend fun <T: HttpResponse> get(
        block: HttpRequest.() -> Unit,
        type: Class<T>
    ): T {
        return try {
            val request: HttpRequest = HttpRequest()
            request.block()
            val reply = getService().get(request.getUrl(baseUrl), request.header)!!
            getConverter().converter(reply, type).apply {
                setRequestTime(request.time)
            }
        } catch (e: Exception) {
            buildResponse("-1", e.message.toString(), type)
        }
    }

    /**
     * Posts like post but returns the raw reply as text; the response body and the reader are both
     * closed by their use blocks.
     */
    suspend fun download(isToken: Boolean, block: HttpRequest.() -> Unit): String {
        var text = ""
        try {
            val request: HttpRequest = HttpRequest()
            request.block()
            if (isToken) {
                val user = DbHelper.getUser()
                request.putHeader("telephone", user.telephone)
                request.putHeader("systooken", user.systooken)
                request.putHeader("userid", user.userid)
                request.putHeader("PhoneType", user.PhoneType)
                request.putHeader("SystemVersion", user.SystemVersion)
            }
            val requestBody = getConverter().toJsonString(request.param)
                .toRequestBody("application/json".toMediaType())
            getService().post(request.getUrl(baseUrl), request.header, requestBody)!!.use {
                text = BufferedReader(InputStreamReader(it.byteStream())).use {
                    val sb = StringBuilder()
                    // Every line gets a trailing newline, so a body "a\r\nb" comes back as
                    // "a\nb\n".
                    it.lineSequence().forEach { line ->
                        sb.append("$line\n")
                    }
                    sb.toString()
                }
            }
        } catch (e: Exception) {
            // on failure the empty text is returned
            LogUtils.instance.errorWithTag("download error", e.message ?: "Unknown error")
        }
        return text
    }

    /**
     * Returns the reply body as text; on failure it returns the exception message instead, or
     * "null" when there is none.
     */
    suspend fun string(
        block: HttpRequest.() -> Unit
    ): String {
        return try {
            val request: HttpRequest = HttpRequest()
            request.block()
            val reply = getService().get(request.getUrl(baseUrl), request.header)!!
            reply.string()
        } catch (e: Exception) {
            e.message.toString()
        }
    }

    /**
     * Posts like post and hands back the reply's byte stream, or null after logging a failure.
     */
    suspend fun downloadPng(isToken: Boolean = false, block: HttpRequest.() -> Unit): InputStream? {
        return try {
            val request: HttpRequest = HttpRequest()
            request.block()
            if (isToken) {
                val user = DbHelper.getUser()
                request.putHeader("telephone", user.telephone)
                request.putHeader("systooken", user.systooken)
                request.putHeader("userid", user.userid)
                request.putHeader("PhoneType", user.PhoneType)
                request.putHeader("SystemVersion", user.SystemVersion)
            }
            val requestBody = getConverter().toJsonString(request.param)
                .toRequestBody("application/json".toMediaType())
            // The body stays open: the caller reads and closes the returned stream.
            getService().post(request.getUrl(baseUrl), request.header, requestBody)!!.byteStream()
        } catch (e: Exception) {
            LogUtils.instance.errorWithTag("download error", e.message ?: "Unknown error")
            null
        }
    }

    /**
     * Reads the reply line by line and splits each line on commas; blank lines are skipped and any
     * failure gives an empty list.
     */
    suspend fun getJson(block: HttpRequest.() -> Unit): List<List<String>> {
        try {
            val request: HttpRequest = HttpRequest()
            request.block()
            val body = getService().get(request.getUrl(baseUrl), request.header)!!
            return body.use {
                BufferedReader(InputStreamReader(it.byteStream())).use {
                    val list = mutableListOf<List<String>>()
                    it.lineSequence().forEach { line ->
                        if (line.isNotBlank()) {
                            // Empty fields are kept: "a,,b" gives ["a", "", "b"].
                            val arr = line.split(",")
                            list.add(arr)
                        }
                    }
                    list
                }
            }
        } catch (e: Exception) {
            return emptyList()
        }
    }

    /**
     * Sends the parameters as separate form parts instead of a JSON body, with file parts added
     * when the request has any.
     */
    suspend fun <T: HttpResponse> form(
        block: HttpRequest.() -> Unit,
        type: Class<T>,
        isToken: Boolean
    ): T {
        val body: ResponseBody
        val request: HttpRequest
        // Building the request has its own try so that request is surely assigned before the
        // second block uses it; a failure here returns at once.
        try {
            request = HttpRequest()
            request.block()
            if (isToken) {
                val user = DbHelper.getUser()
                request.putHeader("telephone", user.telephone)
                request.putHeader("systooken", user.systooken)
                request.putHeader("userid", user.userid)
                request.putHeader("PhoneType", user.PhoneType)
                request.putHeader("SystemVersion", user.SystemVersion)
            }
        } catch (e: Exception) {
            return buildResponse("-1", e.message.toString(), type)
        }
        try {
            // Each parameter value becomes a UTF-8 plain-text part under its own key.
            val fields = request.param.mapValues { it.value.toRequestBody("text/plain; charset=utf-8".toMediaType()) }
            body = request.getMultipartBody().let {
                // An empty multipart list selects formNoMedia, so the call is made without file
                // parts.
                if (it.isEmpty())
                    getService().formNoMedia(request.getUrl(baseUrl), request.header, fields)!!
                else getService().form(
                    request.getUrl(baseUrl),
                    request.header,
                    fields,
                    it
                )!!
            }
            return getConverter().converter(body, type).apply { setRequestTime(request.time) }
        } catch (e: Exception) {
            return buildResponse("-1", e.message.toString(), type)
        }
    }

    /**
     * The URL is passed to the service as given: no HttpRequest block, no user headers and no base
     * URL handling.
     */
    suspend fun downloadImage(url: String): InputStream? {
        return try {
            // The body stays open: the caller reads and closes the returned stream.
            getService().get(url)!!.byteStream()
        } catch (e: Exception) {
            LogUtils.instance.errorWithTag("download error", e.message ?: "Unknown error")
            null
        }
    }

    /**
     * Serializes request parameters to JSON, converts reply bodies into result types, and parses
     * the built failure JSON.
     */
    interface Converter {
        fun toJsonString(data: Map<String, String>): String
        fun <T> converter(body: ResponseBody, type: Class<T>): T
        @Throws(Exception::class)
        fun <T: Any> fromJson(string: String, type: Class<T>): T
    }

    companion object {
        /**
         * Volatile, so a thread that sees the instance assigned also sees it fully constructed.
         */
        @Volatile private var INSTANCE: CoroutineHttp? = null

        val instance: CoroutineHttp
            get() {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                return INSTANCE ?: synchronized(CoroutineHttp::class.java) {
                   INSTANCE ?: CoroutineHttp().also { INSTANCE = it }
                }
            }

        /** The same singleton, for callers that ask for it as getInstance(). */
        @JvmName("requireInstance")
        fun getInstance(): CoroutineHttp = instance
    }

}

/**
 * Forwards to CoroutineHttp.string; the scope argument is not passed on.
 */
suspend inline fun string(scope: CoroutineScope, noinline block: HttpRequest.() -> Unit): String? {
    return CoroutineHttp.getInstance().string(block)
}

/**
 * The reified T supplies the Class that the converter needs, so callers only name the response
 * type.
 */
suspend inline fun <reified T : HttpResponse> get(noinline block: HttpRequest.() -> Unit): T {
    return CoroutineHttp.getInstance().get(block, T::class.java)
}

/**
 * isToken defaults to false and is passed unchanged to the matching CoroutineHttp call.
 */
suspend inline fun <reified T : HttpResponse> post(scope: CoroutineScope, isToken: Boolean = false, noinline block: HttpRequest.() -> Unit): T {
    // Forwards the block, the reified type and isToken to CoroutineHttp.post.
    return CoroutineHttp.getInstance().post(block, T::class.java, isToken)
}

/**
 * Forwards to postPaging; T must be a paging response type.
 */
suspend inline fun <reified T : HttpPagingResponse> postPaging(scope: CoroutineScope, isToken: Boolean = false, noinline block: HttpRequest.() -> Unit): T {
    return CoroutineHttp.getInstance().postPaging(block, T::class.java, isToken)
}

/**
 * Returns the text from CoroutineHttp.download, which is empty after a failure.
 */
suspend inline fun download(scope: CoroutineScope, isToken: Boolean = false, noinline block: (HttpRequest.() -> Unit)) :String?{
    return CoroutineHttp.getInstance().download(isToken, block)
}

/**
 * Forwards the URL unchanged; the caller must close the stream it gets back.
 */
suspend inline fun downloadImage(scope: CoroutineScope, url: String): InputStream? {
    return CoroutineHttp.getInstance().downloadImage(url)
}

/**
 * Forwards to downloadPng; a null result means the request failed.
 */
suspend inline fun downloadPng(scope: CoroutineScope, isToken: Boolean = false, noinline block: (HttpRequest.() -> Unit)): InputStream? {
    return CoroutineHttp.getInstance().downloadPng(isToken, block)
}

/**
 * Forwards to form with the reified response type and isToken.
 */
suspend inline fun <reified T : HttpResponse> form(scope: CoroutineScope, isToken: Boolean = false, noinline block: HttpRequest.() -> Unit): T {
    return CoroutineHttp.getInstance().form(block, T::class.java, isToken)
}

/**
 * Returns CoroutineHttp.getJson's rows; after a failure that is an empty list rather than null.
 */
suspend inline fun getJson(noinline block: HttpRequest.() -> Unit): List<List<String>>? {
    return CoroutineHttp.getInstance().getJson(block)
}

/**
 * Both extensions set the singleton's configuration and must be called before the first request to
 * take full effect.
 */
fun ContextWrapper.setBaseUrl(baseUrl: String) = CoroutineHttp.getInstance().setBaseUrl(baseUrl)
fun ContextWrapper.setHttpClient(client: OkHttpClient) = CoroutineHttp.getInstance().setHttpClient(client)
