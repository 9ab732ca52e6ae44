/*
 * Response wrapper for one VirtualWallBean; data is nullable but has no default.
 */
package com.galvidor.bean

import com.galvidor.base.http.HttpResponse

data class RequestVirtualWall(val data: VirtualWallBean?) : HttpResponse()
