/*
 * HTTP response wrapper whose nullable data field holds the consumable records.
 */
package com.galvidor.bean

import com.galvidor.base.http.HttpResponse

data class ConsumablesList(
    val data: List<ConsumablesBean>? = null
) : HttpResponse()
