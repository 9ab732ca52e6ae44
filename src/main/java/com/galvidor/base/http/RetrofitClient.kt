/*
 * A single shared object that turns the schedule editor's arguments into request values and awaits
 * their results. Each method wraps its arguments in the matching Init value. That value then goes
 * either to a fetch…Coroutine function or to a …PostSuspend object whose execute() is awaited, and
 * every call passes the same literal true as the first argument. The class holds no fields, so its
 * calls need no particular order.
 */
package com.galvidor.base.http

import com.galvidor.appoint2.CompanyAreaListInit
import com.galvidor.appoint2.DeleteRequestInit
import com.galvidor.appoint2.FixedLineListInit
import com.galvidor.appoint2.LineListPostSuspend
import com.galvidor.appoint2.MapPointListInit
import com.galvidor.appoint2.MapPointPostSuspend
import com.galvidor.appoint2.SaveScrubbingInit
import com.galvidor.appoint2.SaveScrubbingPostSuspend
import com.galvidor.appoint2.UpdateScrubbingInit
import com.galvidor.appoint2.UpdateScrubbingPostSuspend
import com.galvidor.appoint2.VirtualWallListInit
import com.galvidor.appoint2.VirtualWallPostSuspend
import com.galvidor.appoint2.fetchEmptyResponseCoroutine
import com.galvidor.appoint2.fetchMapAreaCoroutine
import com.galvidor.bean.AppointmentBean
import com.galvidor.bean.MapAreaResponse
import com.galvidor.bean.Q120AppointSelectedBean
import com.galvidor.bean.RequestMapLine
import com.galvidor.bean.RequestMapPoint
import com.galvidor.bean.RequestVirtualWall

/**
 * The Q120 schedule editor's calls, each made with the request pieces of com.galvidor.appoint2
 * through the shared client, with the user's session.
 */
class RetrofitClient private constructor() {

    /**
     * The map and equipment ids go together into one CompanyAreaListInit; the area response is
     * returned as received.
     */
    suspend fun getAreaBeanList(mapId: Long, equipmentId: Int): MapAreaResponse =
        fetchMapAreaCoroutine(true, CompanyAreaListInit(mapId, equipmentId))

    suspend fun getMapPointData(mapId: Long, equipmentId: Int): RequestMapPoint =
        MapPointPostSuspend(true, MapPointListInit(mapId, equipmentId)).execute()

    suspend fun getMapFixLine(mapId: Long): RequestMapLine =
        LineListPostSuspend(true, FixedLineListInit(mapId)).execute()

    /**
     * The only call keyed by the device serial as well as the map id.
     */
    suspend fun getVirtualWall(serial: String, mapId: Long): RequestVirtualWall =
        VirtualWallPostSuspend(true, VirtualWallListInit(serial, mapId)).execute()

    /**
     * A deletion returns no data beyond CommonEmptyResponse, so callers can check only that
     * response.
     */
    suspend fun deleteAppointment(id: String): CommonEmptyResponse =
        fetchEmptyResponseCoroutine(true, DeleteRequestInit(id))

    /**
     * An update sends just the edited bean and its points, while saveScrubbing also needs the
     * device ids.
     */
    suspend fun updateScrubbing(bean: AppointmentBean, pointList: List<Q120AppointSelectedBean>): CommonEmptyResponse =
        UpdateScrubbingPostSuspend(true, UpdateScrubbingInit(bean, pointList)).execute()

    /**
     * equipmentId arrives here as a String, unlike the Int taken by the read calls above.
     */
    suspend fun saveScrubbing(
        bean: AppointmentBean,
        pointList: List<Q120AppointSelectedBean>,
        equipmentId: String,
        serial: String
    ): CommonEmptyResponse = SaveScrubbingPostSuspend(true, SaveScrubbingInit(bean, pointList, equipmentId, serial)).execute()

    /**
     * Together with the private constructor, this keeps the held instance the only one.
     */
    companion object {
        // Created eagerly when the class is initialised, so every getInstance call returns this
        // same object.
        private val instance = RetrofitClient()

        fun getInstance(): RetrofitClient = instance
    }
}
