/*
 * Holds the location screen's state as a single immutable value. Every field has a default, so
 * C103LocationUiState() is a complete empty state. The point and line fields default to null,
 * while mapList defaults to an empty list and currentMapName to an empty string.
 */
package com.galvidor.c103.location

import com.galvidor.bean.AddPointData
import com.galvidor.bean.C103MqttBean
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.MapListItem
import com.galvidor.bean.MapPointBean
import com.galvidor.bean.SerialBeanChanged
import com.galvidor.bean.X221DisinfectLine
import com.galvidor.bean.X221PointBean
import com.galvidor.base.vm.UiState

/**
 * Being a data class, state changes are made with copy(...), which replaces only the named fields.
 * Equality compares every field.
 */
data class C103LocationUiState(
    val equipmentBean: HomeEquipmentBean = HomeEquipmentBean(),
    val mapPointList: List<MapPointBean>? = null,

    val x221PointList: List<X221PointBean>? = null,
    val x221LineBeanCurrent: X221DisinfectLine? = null,
    val x221LineList: List<X221DisinfectLine>? = null,

    val mapConfigFile: MapConfigFile = MapConfigFile(),
    val hardwareBean: C103MqttBean? = null,
    val isLoading: Boolean = false,
    val addPointData: AddPointData = AddPointData(),
    val serialBeanChanged: SerialBeanChanged = SerialBeanChanged(ArrayList()),
    val mapList: List<MapListItem> = emptyList(),
    val currentMapName: String = ""
) : UiState()
