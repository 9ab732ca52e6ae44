/*
 * Response wrapper whose data is a nullable list of HomeEquipmentBean items.
 */
package com.galvidor.bean

import com.galvidor.base.http.HttpResponse

data class UserEquipList(
    val data:List<HomeEquipmentBean>? = null
):HttpResponse()
