package com.galvidor.routes

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.bean.MapListItem
import com.galvidor.bean.RequestMapList
import com.galvidor.bean.S6Status
import com.galvidor.utils.LogUtils
import com.galvidor.utils.ToastUtils
import app.mqtt.error.OnlineException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope

/**
 * Selects the map reported by [status]. If that map is not in the cached
 * list, the map list is fetched again from the backend (`RequestMapList`),
 * stored in the ViewModel state and searched for the map once more.
 */
class StatusUpdateCoroutine(
    private val model: Q120HomeViewModel,
    private val status: S6Status
) {
    suspend fun execute() {
        // The list is fetched again only when the cached list has no map with this id.
        var list: List<MapListItem> = model.uiState.value.mapList.filter { it.mapid == status.mapId }
        if (list.isEmpty()) {
            val repo = Q120HomeViewModel.repositoryOf(model)
            val serial = model.uiState.value.equipmentBean.serial
            val equipmentId = model.uiState.value.equipmentBean.equipmentid
            LogUtils.d("HttpDataSource", "getMapList")
            val init = MapListRequest(
                serial = serial,
                equipmentId = equipmentId,
                isQueryAreaData = false
            )
            var result: RequestMapList? = null
            try {
                val response = coroutineScope {
                    CoroutineHttp.getInstance().post(init, RequestMapList::class.java, true)
                }
                // code 10005 is turned into an exception and handled in the catch below
                if (response.code == 10005) {
                    throw OnlineException(code = response.code, msg = response.msg)
                }
                ToastUtils.checkResponse(response.code, response.msg, response)
                result = response
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                e.message?.let { LogUtils.e(it) }
                repo.dealException(e)
            }
            // A failed request or a reply without data leaves mapList as it is; empty data
            // gives an empty list, which replaces mapList.
            if (result?.data == null) return
            val safe = result?.data?.takeIf { it.isNotEmpty() } ?: arrayListOf()
            val uiFlow = Q120HomeViewModel.uiStateFlowOf(model)
            // Retries if another writer changed the state between read and compare, so those
            // changes are not lost.
            while (true) {
                val prev = uiFlow.value
                if (uiFlow.compareAndSet(prev, prev.copy(mapList = safe))) break
            }
            list = safe.filter { it.mapid == status.mapId }
        }
        // With several matches the first is selected; with none, nothing is.
        if (list.isNotEmpty()) {
            Q120HomeViewModel.selectMap(model, list[0])
        }
    }
}
