/*
 * Extension hook that passes the map-loaded event on to the view model.
 */
package com.galvidor.s6.fixedline

import com.galvidor.fixedline.FixedRouteViewModel

/**
 * 地图信息加载后的回调
 */
internal fun FixedRouteViewModel.loadMapInfoFinish() {
    onMapInfoLoaded()
}
