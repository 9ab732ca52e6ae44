/*
 * Backs a screen listing the disinfect lines of one map. It reads the map from saved state, loads
 * the map's config file and line list, and reloads whenever "UPDATE_DISINFECT_LINE" is posted on
 * the bus. Rename, set-default and delete each post to the server and, on code 10000, edit the
 * current line list in place. A new timestamp is then copied into lineDataChanged so the state
 * emits a changed value. The loading flag is raised and cleared around each network call except
 * rename.
 */
package com.galvidor.c103.map.x221line

import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import screen.AppContext
import app.bus.SharedFlowBus
import com.galvidor.base.data.HttpDataSource
import com.galvidor.base.data.ServiceHttpDataSource
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.MapListItem
import com.galvidor.bean.X221DisinfectLine
import com.galvidor.bean.X221LineChange
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.utils.dpToPx
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.nav.X221LineDetailRoute

@HiltViewModel
class X221DisinfectLineListModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val serviceDataSource: ServiceHttpDataSource,
    private val httpDataSource: HttpDataSource,
) : BaseViewModel<X221DisinfectLineListUiState>() {

    /**
     * If the "mapItem" entry is missing, checkNotNull throws while the model is being constructed.
     */
    private val mapItem = checkNotNull(savedStateHandle.get<MapListItem>("mapItem"))
    /**
     * Kept in a field so the same instance can be removed in onCleared; the posted string is
     * ignored and any post triggers a full reload.
     */
    private val lineUpdateObserver: Observer<String> = Observer {
        loadLineList()
    }

    init {
        mutableState.update { it.copy(mapUrl = mapItem.url) }
        loadLineList()
        // observeForever is not tied to a lifecycle, so the matching removeObserver in onCleared
        // is what stops reloads after the model is cleared.
        SharedFlowBus.getStringLiveData("UPDATE_DISINFECT_LINE").observeForever(lineUpdateObserver)
    }

    private fun updateLoading(loading: Boolean) {
        mutableState.update { it.copy(loading = loading) }
    }

    override fun onCleared() {
        super.onCleared()
        SharedFlowBus.getStringLiveData("UPDATE_DISINFECT_LINE").removeObserver(lineUpdateObserver)
    }


    override fun createState(): X221DisinfectLineListUiState {
        return X221DisinfectLineListUiState()
    }

    fun openLineDetail(item: X221DisinfectLine) {
        RouteNavigatorImpl.navigateTo(X221LineDetailRoute.createRoute(mapItem, item))
    }

    /**
     * index must be the item's position in the current lineList; an out-of-range index throws.
     */
    fun renameLine(index: Int, newName: String, itemId: Int) {
        viewModelScope.launch {
            val data = httpPost<CommonEmptyResponse>(withUserInfo = true, showError = true) {
                url = "company/hotelDisinfectLine/update"
                putParam("mapid", mapItem.mapid.toString())
                putParam("linename", newName)
                putParam("id", itemId.toString())
                putParam("equipmentid", mapItem.equipmentid.toString())
            }
            if (data != null && data.code == 10000) {
                // The list is mutated rather than copied, so the time bump on the next line is
                // what makes the new state differ from the old one.
                uiState.value.lineDataChanged.lineList[index].linename = newName
                mutableState.update { it.copy(lineDataChanged = it.lineDataChanged.copy(time = System.currentTimeMillis())) }
            }
        }
    }

    fun setDefaultLine(x221DisinfectLine: X221DisinfectLine) {
        viewModelScope.launch {
            updateLoading(true)
            //访问后台数据
            val data = httpPost<CommonEmptyResponse>(withUserInfo = true, showError = true) {
                url = "company/hotelDisinfectLine/update"
                putParam("mapid", mapItem.mapid.toString())
                putParam("id", x221DisinfectLine.id.toString())
                putParam("equipmentid", mapItem.equipmentid.toString())
                putParam("linetype", "1")
            }
            // Marks the chosen line as default and every other line as not default; for ids 3, 5,
            // 7 with 5 chosen, linetype becomes 0, 1, 0.
            if (data != null&&data.code==10000) {
                uiState.value.lineDataChanged.lineList.forEach {
                    if(it.id==x221DisinfectLine.id){
                        it.linetype=1
                    }else{
                        it.linetype=0
                    }
                }
                mutableState.update { it.copy(lineDataChanged = it.lineDataChanged.copy(time = System.currentTimeMillis())) }
            }
            // Runs whether or not the request succeeded.
            updateLoading(false)
        }
    }

    /**
     * Opens the detail route with an empty X221DisinfectLine, so the same screen is used for
     * creating a line.
     */
    fun navigateToNewLine() {
        RouteNavigatorImpl.navigateTo(
            X221LineDetailRoute.createRoute(
                mapItem,
                X221DisinfectLine()
            )
        )
    }

    /**
     * bitmapHeight defaults to 160dp converted to pixels and is used only to derive the map scale.
     */
    fun loadLineList(bitmapHeight: Float=AppContext.getContext().dpToPx(160f)) {

        viewModelScope.launch {
            updateLoading(true)
            val mapState=uiState.value
            // The config file is fetched once and cached in state; later reloads only refetch the
            // lines.
            if(mapState.mapConfigFile==null){
                httpDataSource.getYamlFromServer(mapItem.serial,mapItem.mapid,mapItem.url)?.let {
                    mutableState.update { state -> state.copy(mapConfigFile = it.let{mapConfigFile->
                        if(mapConfigFile.mapHeight!=0){
                            // For example, 480px over a mapHeight of 1200 gives a scale of 0.4;
                            // when mapHeight is 0, the config is kept unscaled.
                            val mapScaleMy = bitmapHeight / mapConfigFile.mapHeight
                            mapConfigFile.copy(scale = mapScaleMy)
                        }else{
                            mapConfigFile
                        }

                    }) }
                }?:run {
                    updateLoading(false)
                    return@launch
                }
            }
            // Guarantees the non-null assertion below.
            if (uiState.value.mapConfigFile == null) {
                updateLoading(false)
                return@launch
            }
            val data = serviceDataSource.x221DisinfectLineListWithConvert(mapId = mapItem.mapid, map = uiState.value.mapConfigFile!!)
            // Replaces the whole list with the freshly converted lines.
            mutableState.update { it.copy(lineDataChanged = X221LineChange(data.toMutableList())) }

            updateLoading(false)
        }
    }

    fun deleteLine(x221DisinfectLine: X221DisinfectLine) {
        viewModelScope.launch {
            updateLoading(true)
            val data = httpPost<CommonEmptyResponse>(withUserInfo = true, showError = true) {
                url = "company/hotelDisinfectLine/delete"
                putParam("id", x221DisinfectLine.id.toString())
            }
            if (data != null&&data.code==10000) {
                // Removes the first element equal to the passed line.
                uiState.value.lineDataChanged.lineList.remove(x221DisinfectLine)
                mutableState.update { it.copy(lineDataChanged = it.lineDataChanged.copy(time = System.currentTimeMillis())) }
            }
            updateLoading(false)
        }
    }
}
