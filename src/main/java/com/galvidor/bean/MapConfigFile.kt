/*
 * Holds a map's image metadata (resolution, origin, thresholds, reference and current pose)
 * together with its pixel size and a display scale. The scale is the smaller ratio of content
 * height to map height and screen width to map width, so the scaled image fits both limits. The
 * load and update methods change this instance in place, recompute the scale, and return this for
 * chaining. The display-size methods multiply the stored size by that scale.
 */
package com.galvidor.bean

import android.os.Parcelable
import android.util.Size
import com.google.gson.Gson
import com.galvidor.utils.getContentHeight
import com.galvidor.utils.getScreenWidthPx
import com.galvidor.utils.pxToDp
import kotlinx.parcelize.Parcelize
import screen.AppContext

@Parcelize
data class MapConfigFile(
    var fileBeanName: String = "",
    var imagePath: String = "",
    var image: String = "",
    var resolution: Float = 0F,
    var origin: List<Float> = arrayListOf(),
    var negate: Int = 0,
    var occupied_thresh: Float = 0F,
    var free_thresh: Float = 0F,

    var referPoint: List<Float>? = null,        //参考点
    var currentpose: List<Float>? = null,


    var id: Long = 0,
    var upload: Int = 0,
    var mapCode: String = "",
    var name: String = "",
    var floor: Int = 0,
    var mapWidth: Int = 0,
    var mapHeight: Int = 0,
    var scale: Float = 1f       //地图在实际显示区域中的缩放值
) : Parcelable {

    /**
     * 复制地图字段（upload 除外），宽高为 0 时保留当前值
     */
    private fun copyWhenBuildingMap(file: MapConfigFile): MapConfigFile {
        fileBeanName = file.fileBeanName
        imagePath = file.imagePath
        image = file.image
        resolution = file.resolution
        origin = file.origin
        negate = file.negate
        occupied_thresh = file.occupied_thresh
        free_thresh = file.free_thresh

        referPoint = file.referPoint
        currentpose = file.currentpose

        id = file.id
        mapCode = file.mapCode
        name = file.name
        floor = file.floor
        // A zero width or height in the source keeps the size already held, so a source without
        // size data does not erase it.
        if (file.mapHeight != 0) mapHeight = file.mapHeight
        if (file.mapWidth != 0) mapWidth = file.mapWidth
        return this
    }


    fun loadWhenBuildingMap(
        mapConfigFile: MapConfigFile,
        dp: Float = 50F
    ): MapConfigFile {
        copyWhenBuildingMap(mapConfigFile)
        // Skips the fit when either dimension is zero, because dividing by zero would give an
        // infinite ratio.
        if (mapHeight != 0 && mapWidth != 0)
            // Example: content height 1000px, screen width 1600px, map 500 by 400 gives
            // min(1000/400, 1600/500) = min(2.5, 3.2), so the scale is 2.5.
            scale = minOf(
                AppContext.getContext().getContentHeight(dp).toFloat() / mapHeight,
                AppContext.getContext().getScreenWidthPx().toFloat() / mapWidth
            )
        return this
    }

    fun loadImageOrig(
        size: Size?,
        dp: Float = 50F
    ): MapConfigFile? {
        // A null size returns null and leaves every field unchanged.
        mapWidth = size?.width ?: return null
        mapHeight = size.height
        scale = minOf(
            AppContext.getContext().getContentHeight(dp).toFloat() / mapHeight,
            AppContext.getContext().getScreenWidthPx().toFloat() / mapWidth
        )
        return this
    }

    fun toJson(): String = Gson().toJson(this)


    fun machineLogScale(): Float {
        return try {
            // Scales below 1 count as 1. Example: scale 0.5 and resolution 0.05 give 1 × (0.1 /
            // 0.05) = 2.
            scale.coerceAtLeast(1F) * (0.1 / resolution).toFloat()
        } catch (e: Exception) {
            1F
        }
    }

    /**
     * 地图信息不为空
     */
    fun notEmpty() = id != 0L

    /**
     * Either dimension at zero means the size is unknown, and updateMapInfo then keeps the current
     * scale.
     */
    fun imageInfoEmpty(): Boolean = mapHeight == 0 || mapWidth == 0


    fun imageDisplayHeightDp(): Float {
        return AppContext.getContext().pxToDp(
            mapHeight * scale
        )
    }

    fun imageDisplayWidthDp(): Float {
        return AppContext.getContext().pxToDp(
            mapWidth * scale
        )
    }

    fun imageDisplayHeightPx(): Float {
        return mapHeight * scale
    }

    fun imageDisplayWidthPx(): Float {
        return mapWidth * scale
    }

    /**
     * Builds a Compose Size with width first, both in dp.
     */
    fun imageDisplaySizeDp(): androidx.compose.ui.geometry.Size {
        return androidx.compose.ui.geometry.Size(
            AppContext.getContext().pxToDp(
                mapWidth * scale
            ), AppContext.getContext().pxToDp(
                mapHeight * scale
            )
        )
    }

    /**
     * Recomputes the fit for the stored size, using the dp value passed to getContentHeight.
     */
    fun updateMapInfo(dp: Float = 50F): MapConfigFile {
        if (!imageInfoEmpty())
            scale = minOf(
                AppContext.getContext().getContentHeight(dp).toFloat() / mapHeight,
                AppContext.getContext().getScreenWidthPx().toFloat() / mapWidth
            )
        return this
    }
}
