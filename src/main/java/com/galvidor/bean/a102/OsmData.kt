package com.galvidor.bean.a102

/**
 * OSM 数据模型
 */
data class OsmData(val nodes: Map<String, OsmNode1>,val ways: Map<String, OsmWay1>,val laneRelations: List<OsmLaneRelation1>)
