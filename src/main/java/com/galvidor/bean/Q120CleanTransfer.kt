/*
 * Bundles a clean job's point list, serial, map id, mode labels and equipment type so it can
 * travel as a Parcelable or as a URI-encoded JSON string.
 */
package com.galvidor.bean

import android.net.Uri
import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Parcelize
@Serializable
data class Q120CleanTransfer(
    /**
     * 点位数据
     */
    val pointData: List<Q120WorkBean> = emptyList(),

    /**
     * 机器序列号
     */
    val serial: String = "",

    /**
     * 地图 Id
     */
    val mapId: Long = 0,

    /**
     * 清洁模式
     */
    val cleaningMode: List<String> = emptyList(),

    /**
     * 设备类型
     */
    val equipmentId: Int = 0
) : Parcelable {

    /**
     * The default Json instance leaves out fields still at their default values, and Uri.encode
     * then percent-encodes the JSON so it can sit inside a URI.
     */
    fun toEncodeString(): String = Uri.encode(Json.encodeToString(this))
}
