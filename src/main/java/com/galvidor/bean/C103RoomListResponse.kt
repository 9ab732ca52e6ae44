/*
 * Carries an optional list of FloorAndRoomBean entries as an HttpResponse subtype; data stays null
 * unless one is supplied.
 */
package com.galvidor.bean

import com.galvidor.base.http.HttpResponse

data class C103RoomListResponse(
    val data: List<FloorAndRoomBean>? = null
) : HttpResponse() {
}
