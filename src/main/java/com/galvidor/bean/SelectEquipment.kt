/*
 * HTTP response whose data holds an equipment list, or null when absent.
 */
package com.galvidor.bean

import com.galvidor.base.http.HttpResponse

data class SelectEquipment(
    val data: List<EquipmentListBean>? = null
) : HttpResponse()
