package com.galvidor.common.map.selectarea

import android.graphics.Bitmap
import org.opencv.core.Point
import com.galvidor.bean.MapConfigFile
import com.galvidor.base.vm.UiState

/**
 * 编辑地图 - ui state
 *
 * @property isLoading Boolean 是否正在加载
 * @property scale Float 当前缩放比例(默认为1f)
 * @property editMap Bitmap? 用于编辑的地图
 * @property mapConfigFile MapConfigFile?  地图配置文件
 */
data class SelectAreaWorkUiState(
    val isLoading: Boolean = false,
    val scale: Float = 1f,
    val origMapBitmap: Bitmap? = null,   //用户传入的原始地图
    val editMap: Bitmap? = null,
    val mapConfigFile: MapConfigFile? = null,
    val referencePoint: Point? = null,
    val bitmapScaleValue:Float = 0f, //editMap实际放大倍数
): UiState()
