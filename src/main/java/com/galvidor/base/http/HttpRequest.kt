package com.galvidor.base.http

import com.google.gson.Gson
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * One HTTP call as the [CoroutineHttp] blocks describe it: a path relative to the base URL,
 * headers, string parameters (sent as a JSON body or as form fields) and files for multipart forms.
 */
class HttpRequest {
    @set:JvmName("assignUrl")
    var url: String = ""

    fun setUrl(url: String) {
        this.url = url
    }

    /** When the request was made; the response turns it into the elapsed time. */
    val time: Long = System.currentTimeMillis()

    val header: HashMap<String, String> = HashMap()

    val param: HashMap<String, String> = HashMap()

    private val files = ArrayList<Pair<String, File>>()

    /** Strings go as they are, other values as their JSON text. */
    fun putParam(key: String, value: Any?): HttpRequest {
        param[key] = when (value) {
            null -> ""
            is String -> value
            is Number, is Boolean, is Char -> value.toString()
            else -> Gson().toJson(value)
        }
        return this
    }

    fun putHeader(key: String, value: String?): HttpRequest {
        header[key] = value ?: ""
        return this
    }

    fun putFile(key: String, file: File): HttpRequest {
        files.add(key to file)
        return this
    }

    /** An absolute url is kept; a relative one is joined to [baseUrl]. */
    fun getUrl(baseUrl: String): String {
        if (url.startsWith("http://") || url.startsWith("https://")) return url
        return baseUrl.trimEnd('/') + "/" + url.trimStart('/')
    }

    fun getMultipartBody(): List<MultipartBody.Part> = files.map { (key, file) ->
        MultipartBody.Part.createFormData(key, file.name, file.asRequestBody(mediaTypeOf(file)))
    }

    private fun mediaTypeOf(file: File) = when (file.extension.lowercase()) {
        "png" -> "image/png"
        "jpg", "jpeg" -> "image/jpeg"
        "mp4" -> "video/mp4"
        else -> "application/octet-stream"
    }.toMediaTypeOrNull()
}
