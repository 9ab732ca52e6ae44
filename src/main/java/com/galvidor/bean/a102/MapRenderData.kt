package com.galvidor.bean.a102

/**
 * 地图渲染数据集合
 */
data class MapRenderData(val lanes: List<LaneData>,val boundaries: List<BoundaryData>,val arrows: List<ArrowData>,val parkingLot: List<BoundaryData>,val totalElements: Int)
