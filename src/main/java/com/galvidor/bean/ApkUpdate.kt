/*
 * Holds one update record, such as the apk path and the version code and name; every field
 * defaults to empty or zero.
 */
package com.galvidor.bean

data class ApkUpdate(
    val apkPath: String = "",
    val createtime: Long = 0,
    val creator: Int = 0,
    val cycle: Int = 0,
    val id: Int = 0,
    val type: String = "",
    val updateDes: String = "",
    val updatetime: Long = 0,
    val updator: Int = 0,
    val versionCode: Int = 0,
    val versionName: String = ""
)
