/*
 * Immutable lane record pairing left and right way ids with speed limit and one-way flag.
 */
package com.galvidor.bean.a102

data class OsmLaneRelation1(
    val id: String,
    val leftWayRef: String,
    val rightWayRef: String,
    val speedLimit: Int,
    val location: String,
    val isOneWay: Boolean
)
