/*
 * Retrofit interface whose methods take the target address on each call through @Url, so one
 * service reaches any endpoint. Both get variants fetch, one with extra headers and one without.
 * Post sends a JSON body. Form and formNoMedia send multipart requests built from a field map, and
 * only form adds file parts. Every call returns the raw, nullable body for callers to parse.
 */
package com.galvidor.base.http

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.PartMap
import retrofit2.http.Multipart
import retrofit2.http.GET
import retrofit2.http.Url
import retrofit2.http.Part
import retrofit2.http.Headers
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface ApiService {
    @GET
    suspend fun get(
        @Url path: String = "",
        @HeaderMap headers: Map<String, String>,
    ): ResponseBody?

    @GET
    suspend fun get(
        @Url path: String = "",
    ): ResponseBody?

    @Headers("Content-Type: application/json")
    @POST
    suspend fun post(
        @Url path: String = "",
        @HeaderMap headers: Map<String, String>,
        @Body body: RequestBody,
    ): ResponseBody?

    @Multipart
    @POST
    suspend fun form(
        @Url path: String = "",
        @HeaderMap headers: Map<String, String>,
        @PartMap fields: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part parts: List<MultipartBody.Part>,
    ): ResponseBody?

    @Multipart
    @POST
    suspend fun formNoMedia(
        @Url path: String = "",
        @HeaderMap headers: Map<String, String>,
        @PartMap fields: Map<String, @JvmSuppressWildcards RequestBody>,
    ): ResponseBody?
}
