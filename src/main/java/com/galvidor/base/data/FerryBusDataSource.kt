package com.galvidor.base.data

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import com.galvidor.a102.osm.drawArrows
import com.galvidor.a102.osm.midpoints
import com.galvidor.a102.osm.toOffset
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.MyPointF
import com.galvidor.bean.a102.A102PointBean
import com.galvidor.bean.a102.A102SiteType
import com.galvidor.bean.a102.ArrowData
import com.galvidor.bean.a102.BoundaryData
import com.galvidor.bean.a102.LaneData
import com.galvidor.bean.a102.MapRenderData
import com.galvidor.bean.a102.OsmData
import com.galvidor.bean.a102.OsmWay1
import com.galvidor.componts.md5
import com.galvidor.utils.ConvertUtils
import com.galvidor.utils.LogUtils
import com.galvidor.utils.OsmParser
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import screen.AppContext

/**
 * 摆渡车（A102）数据：一张地图的站点（map/stop/query）与车道图。The lane map is an OSM XML file
 * (osmUrl of the device, checked against its osmMd5) parsed by OsmParser and turned into paths in
 * the pixels of the map image described by a MapConfigFile.
 */
class FerryBusDataSource @Inject constructor() : BaseRepository() {

    /**
     * The stops of a map, each with its position on the map image (localScreen); an empty list when
     * the request fails.
     */
    suspend fun loadPointList(
        equipmentId: Int,
        serial: String,
        mapId: Long,
        mapConfigFile: MapConfigFile
    ): List<A102PointBean> = queryPoints(equipmentId, serial, mapId).onEach {
        val pixel = ConvertUtils.worldToPixel(mapConfigFile, it.localX, it.localY)
        it.localScreen = MyPointF(pixel.x, pixel.y)
    }

    /**
     * The stops a task can be sent to: the map's points less its description points.
     */
    suspend fun getPoints(equipmentId: Int, serial: String, mapId: Long): List<A102PointBean> =
        queryPoints(equipmentId, serial, mapId).filter { it.siteType != A102SiteType.MAP_DES.toString() }

    private suspend fun queryPoints(equipmentId: Int, serial: String, mapId: Long): List<A102PointBean> {
        LogUtils.errorWithTag("FerryBusDataSource", "loadPointList")
        val response = try {
            val result = postPointListContinuation(true) { request ->
                request.url = "map/stop/query"
                request.putParam("mapid", mapId.toString())
                request.putParam("serial", serial)
                request.putParam("equipmentid", equipmentId.toString())
            }
            if (result.code == 10005) {
                throw app.mqtt.error.OnlineException(errCode = result.code, errMsg = result.msg)
            }
            com.galvidor.utils.ToastUtils.handleError(result.code, result.msg, result)
            result
        } catch (e: Exception) {
            e.message?.let { LogUtils.errorAtCaller(it) }
            dealException(e)
            null
        }
        return response?.data ?: emptyList()
    }

    /**
     * The lane map of the device's current map: the OSM file kept from an earlier download when
     * its MD5 still matches, else downloadOsmData. Null without a file or when it cannot be read.
     */
    suspend fun getOsmRenderData(osmUrl: String, osmMd5: String, mapConfigFile: MapConfigFile): MapRenderData? {
        if (osmUrl.isEmpty()) return null
        val file = osmFile(osmUrl, osmMd5)
        if (file.exists() && (osmMd5.isEmpty() || file.readBytes().md5Hex() == osmMd5)) {
            return parse(file, mapConfigFile)
        }
        return downloadOsmData(osmUrl, osmMd5, mapConfigFile)
    }

    /**
     * Downloads the OSM file, keeps it when its MD5 matches osmMd5 (or none is given), and builds
     * the render data from it.
     */
    suspend fun downloadOsmData(osmUrl: String, osmMd5: String, mapConfigFile: MapConfigFile): MapRenderData? {
        if (osmUrl.isEmpty()) return null
        LogUtils.errorWithTag("FerryBusDataSource", "downloadOsmData")
        val bytes = try {
            CoroutineHttp.instance.downloadImage(osmUrl)?.use { withContext(Dispatchers.IO) { it.readBytes() } }
        } catch (e: Exception) {
            e.message?.let { LogUtils.errorAtCaller(it) }
            null
        } ?: return null
        if (osmMd5.isNotEmpty() && bytes.md5Hex() != osmMd5) {
            LogUtils.errorWithTag("FerryBusDataSource", "osm file $osmUrl does not match its md5")
            return null
        }
        val file = osmFile(osmUrl, osmMd5)
        file.parentFile?.mkdirs()
        file.writeBytes(bytes)
        return parse(file, mapConfigFile)
    }

    /**
     * Request failures of the A102 pages: a 10005 logs the user out, as for every request.
     */
    suspend fun handleError(e: Exception) = dealException(e)

    private fun ByteArray.md5Hex(): String =
        java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(this)).toString(16).padStart(32, '0')

    private fun osmFile(osmUrl: String, osmMd5: String): File =
        File(File(AppContext.context.cacheDir, "osm"), (osmMd5.ifEmpty { osmUrl.md5() }) + ".osm")

    private fun parse(file: File, mapConfigFile: MapConfigFile): MapRenderData? = try {
        file.inputStream().use { toRenderData(OsmParser().parse(it), mapConfigFile) }
    } catch (e: Exception) {
        e.message?.let { LogUtils.errorAtCaller(it) }
        null
    }

    /**
     * Lanes (a relation's left and right ways) become filled areas with their two borders, one-way
     * lanes get arrows along their middle; thin lines are drawn on their own and parking spaces as
     * areas. Points are in the pixels of the map image at mapConfigFile's scale.
     */
    private fun toRenderData(data: OsmData, mapConfigFile: MapConfigFile): MapRenderData {
        fun pixels(way: OsmWay1): List<Offset> = way.nodeRefs.mapNotNull { id ->
            data.nodes[id]?.let { toOffset(it.localX, it.localY, mapConfigFile) }
        }

        val lanes = mutableListOf<LaneData>()
        val boundaries = mutableListOf<BoundaryData>()
        val arrows = mutableListOf<ArrowData>()
        val parkingLot = mutableListOf<BoundaryData>()
        val laneWays = mutableSetOf<String>()
        val laneColor = Color(0xFF4CAF50)
        val laneLineColor = Color(0xFF2196F3).toArgb()

        for (relation in data.laneRelations) {
            val left = data.ways[relation.leftWayRef] ?: continue
            val right = data.ways[relation.rightWayRef] ?: continue
            val leftPoints = pixels(left)
            val rightPoints = pixels(right)
            if (leftPoints.size >= 2 && rightPoints.size >= 2) {
                // Forward along the left border, back along the right one.
                val path = polyline(leftPoints).apply {
                    for (i in rightPoints.indices.reversed()) lineTo(rightPoints[i].x, rightPoints[i].y)
                    close()
                }
                lanes.add(LaneData(relation.id, path, laneColor.copy(alpha = 0.3f).toArgb(), relation.speedLimit, relation.isOneWay))
                if (relation.isOneWay) {
                    arrows.add(ArrowData(arrowPath(midpoints(leftPoints, rightPoints)), 1.5f, StrokeCap.Round, laneColor.toArgb()))
                }
            }
            for (way in listOf(left, right)) {
                if (laneWays.add(way.id) && pixels(way).size >= 2) {
                    boundaries.add(BoundaryData(polyline(pixels(way)), laneLineColor, 2f, way.subType == "dashed"))
                }
            }
        }
        for (way in data.ways.values) {
            val points = pixels(way)
            if (points.size < 2 || way.id in laneWays) continue
            when (way.type) {
                "line_thin" -> boundaries.add(
                    BoundaryData(
                        polyline(points),
                        when (way.subType) {
                            "solid" -> Color.Yellow
                            "dashed" -> Color.Gray
                            else -> Color.DarkGray
                        }.toArgb(),
                        2f,
                        way.subType == "dashed"
                    )
                )
                "parking_space" -> parkingLot.add(BoundaryData(polyline(points).apply { close() }, Color(0x332196F3).toArgb(), 1f, false))
            }
        }
        return MapRenderData(lanes, boundaries, arrows, parkingLot, lanes.size + boundaries.size + arrows.size + parkingLot.size)
    }

    private fun polyline(points: List<Offset>) = Path().apply {
        moveTo(points.first().x, points.first().y)
        for (i in 1 until points.size) lineTo(points[i].x, points[i].y)
    }

    /** The arrows drawArrows (OSMView2) draws along centerLine, recorded as one path. */
    private fun arrowPath(centerLine: List<Offset>): Path {
        val path = Path()
        val recorder = object : android.graphics.Canvas() {
            override fun drawLine(startX: Float, startY: Float, stopX: Float, stopY: Float, paint: android.graphics.Paint) {
                path.moveTo(startX, startY)
                path.lineTo(stopX, stopY)
            }
        }
        CanvasDrawScope().draw(Density(1f), LayoutDirection.Ltr, Canvas(recorder), Size.Unspecified) {
            drawArrows(this, centerLine, Color.Unspecified)
        }
        return path
    }
}
