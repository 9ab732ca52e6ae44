package com.galvidor.bean

/**
 *
 * @property mapEditType [MapEditType]
 * @property eraseLineWidth 擦拭拖尾宽度
 * @property scale 放大缩小倍数
 * @property maxHeight 地图编辑区域的最大高度
 * @property maxWidth 最大宽度
 * @property zoomParent 基础缩放系数
 *
 */
data class MapEditProperties(
    val mapEditType: MapEditType,
    val eraseLineWidth: Float,
    val scale: Float,
    val maxHeight: Float,
    val maxWidth: Float,
    val zoomParent: Float,
)
