/*
 * Adapts Gson to the CoroutineHttp.Converter contract, decoding response bodies and JSON strings
 * into given classes and encoding string maps as JSON; one Gson instance serves all calls.
 */
package com.galvidor.base.http

import com.google.gson.Gson
import okhttp3.ResponseBody

/**
 * GSon转换器
 */
class GSonConverter : CoroutineHttp.Converter {

    companion object {
        fun create(): GSonConverter {
            return GSonConverter()
        }
    }

    private val gSon = Gson()

    override fun <T> converter(responseBody: ResponseBody, type: Class<T>): T {
        // use closes the body after reading, even if parsing fails.
        return responseBody.use {
            val jsonReader = gSon.newJsonReader(responseBody.charStream())
            gSon.getAdapter(type).read(jsonReader)
        }
    }

    override fun <T: Any> fromJson(json: String, classOfT: Class<T>): T {
        return gSon.fromJson(json, classOfT)
    }

    override fun toJsonString(map: Map<String, String>): String {
        return gSon.toJson(map)
    }
}
