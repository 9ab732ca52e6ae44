/*
 * Wraps a list of local record beans, empty by default.
 */
package com.galvidor.bean

data class DataList(
    val records: List<LocalRecordBean> = emptyList()
)
