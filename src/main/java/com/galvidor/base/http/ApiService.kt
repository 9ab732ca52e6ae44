package com.galvidor.base.http

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import t8.u4f55_2
import t8.u536b
import t8.u5434
import t8.u5b54_2
import t8.u6731
import t8.u891a
import t8.u8d75_2
import t8.u9648
import t8.u97e9_2

/**
 * Every call returns the raw, nullable body and leaves parsing to callers. The path defaults to
 * empty, and the two get overloads differ only by the headers map.
 */
interface ApiService {
    @u5434
    suspend fun get(
        @u5b54_2 path: String = "",
        @u9648 headers: Map<String, String>,
    ): ResponseBody?

    @u5434
    suspend fun get(
        @u5b54_2 path: String = "",
    ): ResponseBody?

    @u891a("Content-Type: application/json")
    @u97e9_2
    suspend fun post(
        @u5b54_2 path: String = "",
        @u9648 headers: Map<String, String>,
        @u8d75_2 body: RequestBody,
    ): ResponseBody?

    @u536b
    @u97e9_2
    suspend fun form(
        @u5b54_2 path: String = "",
        @u9648 headers: Map<String, String>,
        @u4f55_2 fields: Map<String, String>,
        @u6731 parts: List<MultipartBody.Part>,
    ): ResponseBody?

    @u97e9_2
    suspend fun formNoMedia(
        @u5b54_2 path: String = "",
        @u9648 headers: Map<String, String>,
        @u4f55_2 fields: Map<String, String>,
    ): ResponseBody?
}
