/*
 * Loads one fixed line for display. Construction reads the line and map item from saved state,
 * publishes the map URL and line name at once, then downloads the map config in viewModelScope.
 * Once the config arrives, the line's points are converted to pixels and published together with
 * the config.
 */
package com.galvidor.q120.fixline

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galvidor.base.data.HttpDataSource
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.MapLineBean
import com.galvidor.bean.MapListItem
import com.galvidor.bean.MyPointF
import com.galvidor.utils.ConvertUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class FixedLineDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val httpDataSource: HttpDataSource
) : BaseViewModel<FixedLineDetailUiState>() {
    /**
     * Both arguments are required: construction throws if either key is absent, and they must be
     * declared before init, which reads them.
     */
    private val mapLine: MapLineBean = checkNotNull(savedStateHandle["mapLine"])
    private val mapItem: MapListItem = checkNotNull(savedStateHandle["mapItem"])
    
    init {
        mutableState.update {
            it.copy(
                mapUrl = mapItem.url,
                lineName = mapLine.lineName
            )
        }
        getConfigAndLine()
    }

    fun getConfigAndLine() {
        viewModelScope.launch {
            // A null result ends the coroutine with no state change, so the line overlay keeps its
            // empty defaults.
            val config = httpDataSource.downloadMapConfig(
                mapItem.serial, 
                mapItem.mapid
            )?:return@launch

            mutableState.update {
                it.copy(
                    mapLineBean = projectLinePoints(mapLine, config),
                    mapConfigFile = config
                )
            }
        }
    }

    /**
     * 将线路点从世界坐标投影到像素坐标
     */
    fun projectLinePoints(bean: MapLineBean, file: MapConfigFile): MapLineBean {
        if (bean.pointData.isBlank()) {
            return bean
        }
        val parsePairs =
            com.galvidor.utils.ConvertUtils.parseFloatPairs(bean.pointData)
        val myPoints = ArrayList<MyPointF>()
        for (pair in parsePairs) {
            // Entries with fewer than two values are skipped, so pointDataList can be shorter than
            // pointDataOrig, which keeps every parsed entry.
            if (pair.size < 2) continue
            val p = ConvertUtils.worldToPixel(file, pair[0], pair[1])
            myPoints.add(MyPointF(p.x, p.y))
        }
        return bean.copy(pointDataOrig = parsePairs, pointDataList = myPoints)
    }

    override fun createState(): FixedLineDetailUiState {
        return FixedLineDetailUiState()
    }
}
