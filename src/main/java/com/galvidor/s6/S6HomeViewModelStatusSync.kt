/*
 * Fetches this equipment's map list, keeps only the entries whose map id matches the status's map
 * id, and makes the first match the current map. Failed or rejected calls are logged and handed to
 * the data source's exception handler, and the function then continues with no response.
 */
package com.galvidor.s6

import com.galvidor.base.http.HttpResponse
import com.galvidor.bean.MapListItem
import com.galvidor.bean.RequestMapList
import com.galvidor.bean.S6Status
import com.galvidor.utils.LogUtils
import com.galvidor.utils.ResponseChecker
import exception.ApiException
import kotlinx.coroutines.coroutineScope

/**
 * 地图列表同步，用于更新当前地图。
 */
suspend fun S6HomeViewModel.syncMapList(status: S6Status) {
    val dataSource = httpDataSource
    val serial = uiState.value.equipmentBean.serial
    val equipmentid = uiState.value.equipmentBean.equipmentid
    LogUtils.d("HttpDataSource", "getMapList")
    val call: suspend () -> HttpResponse = {
        dataSource.apiService.getMapList(serial, equipmentid, false)
    }
    var response: HttpResponse? = null
    try {
        val result = coroutineScope { call() }
        // 10005 直接抛出异常，其余错误码交给统一检查
        if (result.code == 10005) {
            throw ApiException(code = result.code, msg = result.msg)
        }
        ResponseChecker.check(result.code, result.msg, result)
        // response is set only after both checks pass, so any failure leaves it null.
        response = result
    } catch (e: Exception) {
        e.message?.let { LogUtils.e(it) }
        dataSource.handleException(e)
    }

    // A null response gives an empty list, so nothing is updated.
    val reqMapList = response as RequestMapList?
    val mapList = (reqMapList?.data ?: emptyList<MapListItem>()).filter { item ->
        item.mapid == status.mapId
    }

    // With duplicate ids, only the first match is used.
    if (mapList.isNotEmpty()) {
        updateCurrentMap(mapList[0])
    }
}
