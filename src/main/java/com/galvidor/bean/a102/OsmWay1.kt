/*
 * Immutable way record holding a list of node ids, classified by type and subtype.
 */
package com.galvidor.bean.a102

data class OsmWay1(
    val id: String,
    val nodeRefs: List<String>,  // 引用的节点ID列表
    val type: String,
    val subType: String
)
