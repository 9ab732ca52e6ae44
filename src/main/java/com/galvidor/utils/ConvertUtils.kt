/*
 * Converts positions between a map's world coordinates and pixel coordinates using a
 * MapConfigFile's origin, resolution, mapHeight and scale. It also parses JSON coordinate strings
 * with Gson, and it turns robot status values into localized text and into ordered lists of
 * DisplayStateBean rows. The object holds no mutable state. The text and list builders read labels
 * from string resources through AppContext, so that context must be ready before they run. The
 * world-to-pixel helpers share one formula, (|origin| + world) / resolution with y measured down
 * from mapHeight, and the pixel-to-world helpers invert it. Enum lookups scan PointType and
 * WorkStatus constants with fixed fallbacks, and the forwarders at the end call the main methods
 * with default arguments.
 */
package com.galvidor.utils

import android.graphics.PointF
import app.ui.text.WorkStatus
import com.google.gson.Gson
import com.galvidor.base.R
import com.galvidor.bean.C103MqttBean
import com.galvidor.bean.DisplayStateBean
import com.galvidor.bean.EditBoxBean
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.PointType
import com.galvidor.bean.S6Status
import com.galvidor.bean.SeatType
import com.galvidor.bean.getDisplayName
import com.google.gson.reflect.TypeToken
import screen.AppContext
import kotlin.math.abs
import kotlin.math.round

/**
 * 地图与机器人单位换算工具类
 */
object ConvertUtils {

    /**
     * Builds a fresh list on each call, reading labels from string resources. Each triple holds
     * the point type, the seat type and the label. The room type appears three times and is told
     * apart only by seat type, while the other types carry DEFAULT_VALUE. Order matters because
     * getPointTypeName takes the first match.
     */
    fun getDeliveryPointNames(): List<Triple<Int, Int, String>> = mutableListOf(
        Triple(PointType.PointRoom.pointType, SeatType.SeatLobby.seatType, AppContext.getContext().getString(R.string.lobbyTable)),
        Triple(PointType.PointPassage.pointType, DEFAULT_VALUE, PointType.PointPassage.pointName),
        Triple(PointType.PointCharging.pointType, DEFAULT_VALUE, PointType.PointCharging.pointName),
        Triple(PointType.PointRoom.pointType, SeatType.SeatPrivate.seatType, AppContext.getContext().getString(R.string.diningRoomTable)),
        Triple(PointType.PointRoom.pointType, SeatType.SeatOther.seatType, AppContext.getContext().getString(R.string.otherLocations)),
        Triple(PointType.PointElevator.pointType, DEFAULT_VALUE, AppContext.getContext().getString(R.string.elevatorBoardingPoint)),
        Triple(PointType.PointElevatorDoor.pointType, DEFAULT_VALUE, AppContext.getContext().getString(R.string.elevatorCallPoint)),
        Triple(PointType.PointService.pointType, DEFAULT_VALUE, PointType.PointService.pointName),
        Triple(PointType.PointRally.pointType, DEFAULT_VALUE, PointType.PointRally.pointName),
    )

    /**
     * In this counterpart every entry uses DEFAULT_VALUE as its seat type and the room type
     * appears once, because getPointTypeName matches this list on type alone.
     */
    fun getNonDeliveryPointNames(): List<Triple<Int, Int, String>> = mutableListOf(
        Triple(PointType.PointRoom.pointType, DEFAULT_VALUE, AppContext.getContext().getString(R.string.room)),
        Triple(PointType.PointPassage.pointType, DEFAULT_VALUE, PointType.PointPassage.pointName),
        Triple(PointType.PointCharging.pointType, DEFAULT_VALUE, PointType.PointCharging.pointName),
        Triple(PointType.PointElevator.pointType, DEFAULT_VALUE, PointType.PointElevator.pointName),
        Triple(PointType.PointElevatorDoor.pointType, DEFAULT_VALUE, PointType.PointElevatorDoor.pointName),
        Triple(PointType.PointService.pointType, DEFAULT_VALUE, PointType.PointService.pointName),
        Triple(PointType.PointRally.pointType, DEFAULT_VALUE, PointType.PointRally.pointName),
    )

    /**
     * Seat type for entries that have no seat. In a delivery lookup, a non-room point only matches
     * when subType equals this value.
     */
    private const val DEFAULT_VALUE = 0

    /**
     * 根据点位类型获取名称
     */
    fun getPointTypeName(deviceType: String, type: Int, subType: Int) = if (deviceType == "delivery") {
        // Both type and subType must match. For example, the passage type with subType 0 yields
        // its pointName, but the same type with subType 1 finds nothing and yields an empty
        // string.
        getDeliveryPointNames().firstOrNull { it.first == type && it.second == subType }?.third ?: ""
    } else {
        // Any deviceType other than exactly "delivery" lands here. subType is ignored, and an
        // unmatched type also gives an empty string.
        getNonDeliveryPointNames().firstOrNull { it.first == type }?.third ?: ""
    }


    /** 根据世界坐标计算像素坐标 */
    fun worldToPixel(mapConfigFile: MapConfigFile, worldX: Float, worldY: Float): PointF {
        // The conversion needs both origin values, so a shorter origin returns (0, 0) rather than
        // throwing.
        if (mapConfigFile.origin.size < 2) return PointF(0f, 0f)
        // 计算像素坐标
        val pixelX = (abs(mapConfigFile.origin[0]) + worldX) / mapConfigFile.resolution
        // Origin entries are taken as absolute values, so their sign has no effect, and y is
        // flipped against mapHeight. With origin (-10, -5), resolution 0.05, mapHeight 400 and
        // world (1, 2): pixelX = 11 / 0.05 = 220 and pixelY = 400 - 7 / 0.05 = 260.
        val pixelY = mapConfigFile.mapHeight - (abs(mapConfigFile.origin[1]) + worldY) / mapConfigFile.resolution

        // The unscaled pixel is multiplied by scale last, so with scale 2 the example above
        // becomes (440, 520). scaledPixelToWorld undoes exactly this step.
        return PointF(pixelX * mapConfigFile.scale, pixelY * mapConfigFile.scale)
    }

    /** 将参考点的世界坐标换算为按倍率缩放的像素坐标 */
    fun referPointToWorld(mapConfigFile: MapConfigFile, pixel: Float): PointF {
        // The elvis operator binds tighter than the comparison, so a null referPoint counts as
        // size 0 and returns (0, 0), just like a short origin. The !! below relies on this check.
        if (mapConfigFile.origin.size < 2 || mapConfigFile.referPoint?.size ?: 0 < 2) return PointF(0f, 0f)
        val pixelX = (abs(mapConfigFile.origin[0]) + mapConfigFile.referPoint!![0]) / mapConfigFile.resolution
        val pixelY = mapConfigFile.mapHeight - (abs(mapConfigFile.origin[1]) + mapConfigFile.referPoint!![1]) / mapConfigFile.resolution
        // Applies the worldToPixel formula to the stored referPoint, with the caller's pixel
        // factor in place of scale. With the earlier config, referPoint (1, 2) and pixel 3 give
        // (660, 780).
        return PointF(pixelX * pixel, pixelY * pixel)
    }

    /** 根据像素坐标计算世界坐标 */
    fun pixelToWorld(mapConfigFile: MapConfigFile, pointF: PointF): PointF {
        // PointF() is (0, 0), returned when origin has fewer than two values.
        if (mapConfigFile.origin.size < 2) return PointF()
        // 计算世界坐标
        val x = pointF.x * mapConfigFile.resolution - abs(mapConfigFile.origin[0])
        // The input must be an unscaled pixel, because this inverts worldToPixel before its scale
        // step. In the earlier example, (220, 260) maps back to world (1, 2).
        val y = (mapConfigFile.mapHeight - pointF.y) * mapConfigFile.resolution - abs(mapConfigFile.origin[1])
        return PointF(x, y)
    }

    /** 根据像素缩放倍率，计算世界坐标 */
    fun scaledPixelToWorld(mapConfigFile: MapConfigFile, scaledX: Float, scaledY: Float): PointF {
        if (mapConfigFile.origin.size < 2) return PointF()
        // 计算世界坐标
        val x = (scaledX / mapConfigFile.scale) * mapConfigFile.resolution - abs(mapConfigFile.origin[0])
        // Dividing by scale first lets a point taken from the scaled drawing come back to world
        // coordinates. At scale 2, (440, 520) returns to (1, 2).
        val y = (mapConfigFile.mapHeight - (scaledY / mapConfigFile.scale)) * mapConfigFile.resolution - abs(mapConfigFile.origin[1])
        return PointF(x, y)
    }

    /** 根据像素缩放倍率，计算世界坐标列表 */
    fun scaledPixelToWorldList(mapConfigFile: MapConfigFile, scaledX: Float, scaledY: Float): List<Float> {
        // Gives the same numbers as scaledPixelToWorld in the form [x, y]. A short origin gives an
        // empty list instead of a zero point, so callers must check the size before indexing.
        if (mapConfigFile.origin.size < 2) return emptyList()

        return listOf(
            (scaledX / mapConfigFile.scale) * mapConfigFile.resolution - abs(mapConfigFile.origin[0]),
            (mapConfigFile.mapHeight - (scaledY / mapConfigFile.scale)) * mapConfigFile.resolution - abs(mapConfigFile.origin[1])
        )
    }

    /**
     * 将地图坐标换算为按 scale 倍率缩放后的像素坐标。
     */
    fun mapCoordToPixel(mapHeight: Int, mapScale: Float, originX: Float, originY: Float, scale: Float, x: Float, y: Float): PointF {
        // Stand-alone form of the world-to-pixel formula: mapScale takes the place of resolution
        // and the origin comes in as arguments. There is no origin-size guard here.
        val calX = (abs(originX) + x) / mapScale
        val calY = mapHeight - (abs(originY) + y) / mapScale

        return PointF(calX * scale, calY * scale)
    }

    /** 根据工作状态及附加标志生成状态描述文字 */
    fun getStatusText(statusId: Int, batteryLevel: Int, matCode: Int = 0, showDetail: Boolean = false, inElevator: Boolean = false, isDraining: Boolean = false, isFilling: Boolean = false): String {
        // Here batteryLevel is only compared with 1 as a switch and is never treated as a
        // percentage.
        return when (statusId) {
            WorkStatus.STATUS_STANDBY.statusType -> if (batteryLevel == 1) AppContext.getContext().getString(R.string.status_charging) else AppContext.getContext().getString(R.string.status_standby)
            // The elevator suffix is added only when showDetail is set. Without it, inElevator is
            // ignored and the recharge-in-progress text is returned.
            WorkStatus.STATUS_RECHARGE.statusType -> if (showDetail) AppContext.getContext().getString(R.string.status_back_to_station) + (if (inElevator) AppContext.getContext().getString(R.string.inElevator) else "") else AppContext.getContext().getString(R.string.status_recharge_in_progress)
            // Only matCode 9 selects the taking-out text. Any other value, including the default
            // 0, selects the way-to-bin text.
            WorkStatus.STATUS_TAKE_OUT_TRASH.statusType -> if (matCode == 9) AppContext.getContext().getString(R.string.status_taking_out_the_trash) else AppContext.getContext().getString(R.string.status_way_to_the_garbage_bin)
            // Draining and filling together take precedence over either alone. With neither set,
            // the plain charging text is used.
            WorkStatus.STATUS_CHARGING.statusType -> if (isDraining && isFilling) AppContext.getContext().getString(R.string.fillingAndDraining) else if (isDraining) AppContext.getContext().getString(R.string.draining) else if (isFilling) AppContext.getContext().getString(R.string.adding_Water) else AppContext.getContext().getString(R.string.status_charging)
            WorkStatus.STATUS_WORKING.statusType -> AppContext.getContext().getString(WorkStatus.STATUS_WORKING.description) + if (showDetail) {
                // At most one suffix is appended, chosen in this order: elevator, draining plus
                // filling, draining, filling, then batteryLevel 1. For example, inElevator
                // together with isDraining gives only the elevator suffix.
                if (inElevator) AppContext.getContext().getString(R.string.inElevator) else if (isDraining && isFilling) AppContext.getContext().getString(R.string.fillingAndDraining_in) else if (isDraining) AppContext.getContext().getString(R.string.draining_in) else if (isFilling) AppContext.getContext().getString(R.string.adding_Water_in) else if (batteryLevel == 1) AppContext.getContext().getString(R.string.status_charging_in) else ""
            } else ""
            else -> AppContext.getContext().getString(findStatusType(statusId).description)
        }
    }

    fun findPointType(type: Int, isDelivery: Boolean = false): PointType {
        // 配送模式下类型 4 对应工作站点
        if (isDelivery && type == 4) return PointType.PointWorkStation
        // Both delivery checks run before the scan, which returns the first constant in
        // declaration order whose pointType matches. So with isDelivery set, these two types
        // resolve to the named constants whatever the scan would pick.
        if (isDelivery && type == PointType.PointLocation.pointType) return PointType.PointLocation
        // An unmatched type falls back to PointReference instead of null.
        return PointType::class.java.enumConstants?.find { it.pointType == type } ?: PointType.PointReference
    }

    /**
     * Uses the same scan over enum constants, so an unknown type yields STATUS_STANDBY and never
     * null.
     */
    fun findStatusType(type: Int) = WorkStatus::class.java.enumConstants?.find { it.statusType == type } ?: WorkStatus.STATUS_STANDBY
    /**
     * Appends a percent sign to getBatteryLevel's result. For example, total 100 with used 180000
     * gives "50%".
     */
    fun getBatteryPercentText(totalCapacity: Int, usedCapacity: Long): String = "${getBatteryLevel(totalCapacity, usedCapacity)}%"

    /**
     * usedCapacity / 3600 is integer division on Long, so a used value of 3599 subtracts nothing.
     * Total 100 with used 180000 gives "50", and usage beyond the total is clamped to "0".
     */
    fun getRemainingCapacityText(totalCapacity: Int, usedCapacity: Long) = (totalCapacity - usedCapacity / 3600).coerceAtLeast(0L).toString()

    /**
     * Computes the remaining share of totalCapacity as a whole percent, floored at 0. A
     * totalCapacity of zero or less gives 0 instead of dividing by zero. For total 100 and used
     * 180000: (100 - 50) / 100 * 100 = 50. kotlin.math.round sends halves to the even neighbour,
     * so 12.5 becomes 12 and 37.5 becomes 38.
     */
    fun getBatteryLevel(totalCapacity: Int, usedCapacity: Long) = round(if (totalCapacity > 0) ((totalCapacity - usedCapacity / 3600) / totalCapacity.toDouble() * 100).coerceAtLeast(0.0) else 0.0).toInt()

    /** 百分比 */
    fun percentOf(progress: Int, max: Int) = round(if (max > 0) (progress / max.toDouble() * 100).coerceAtLeast(0.0) else 0.0).toInt()



    // —— JSON 解析函数 —— //
    fun parseNestedFloatList(orgRes: String): List<List<List<Float>>> = if (orgRes.isNotEmpty()) {
        // A non-empty string goes to Gson, which throws on malformed JSON. The expected shape is
        // polygons of [x, y] pairs, such as [[[1,2],[3,4]]].
        Gson().fromJson(orgRes, object : TypeToken<List<List<List<Float>>>>() {}.type)
    } else {
        emptyList()
    }

    /**
     * Unlike the neighbouring parsers, this one has no empty-string check and hands the string to
     * Gson as is.
     */
    fun parseFloatList(orgRes: String): List<Float> =
        Gson().fromJson(orgRes, object : TypeToken<List<Float>>() {}.type)

    /**
     * Expects a list of [x, y] pairs such as [[1,2],[3,4]], and an empty string short-circuits to
     * an empty list.
     */
    fun parseFloatPairs(orgRes: String): List<List<Float>> = if (orgRes.isNotEmpty()) {
        Gson().fromJson(orgRes, object : TypeToken<List<List<Float>>>() {}.type)
    } else {
        emptyList()
    }

    /** 世界坐标 -> 像素坐标（多边形） */
    fun parseWorldPolygons(orgRes: String, configFile: MapConfigFile): List<List<PointF>> = parseNestedFloatList(orgRes).map { polygon ->
        polygon.map { coords: List<Float> -> worldToPixel(configFile, coords[0], coords[1]) }
    }

    /** 世界坐标 -> 像素坐标（点） */
    fun parseWorldPoints(orgRes: String, configFile: MapConfigFile): List<PointF> =
        parseFloatPairs(orgRes).map { coords: List<Float> -> worldToPixel(configFile, coords[0], coords[1]) }


    /**
     * 将未删除的编辑框转换为地图坐标系下的数据：
     * 中心点、宽高按缩放倍率还原，角度转为弧度，并附带多边形顶点。
     */
    fun toEditBoxList(beanList: List<EditBoxBean>, mapConfigFile: MapConfigFile): List<EditBoxBean> {
        val list = mutableListOf<EditBoxBean>()

        for (editBoxBean in beanList) {
            // Deleted boxes are dropped, so the output can be shorter than beanList and positions
            // in the two lists do not line up.
            if (editBoxBean.deleted) continue
            // A non-empty editBoxUpdate wins. Only when it reports empty is the rectangle rebuilt
            // from the bean with convertRect().
            val rect = if (editBoxBean.editBoxUpdate.isEmpty) editBoxBean.convertRect() else editBoxBean.editBoxUpdate
            // The corners are computed from the rectangle while it is still in scaled units,
            // together with the angle in degrees, before the values below are unscaled.
            val calPoint = ScreenUtils.getMapCorners(rect, editBoxBean.angle, mapConfigFile)

            // The centre, width and height, all divided by the scale.
            val centerX = rect.center.x / mapConfigFile.scale
            val centerY = rect.center.y / mapConfigFile.scale
            val width = rect.width / mapConfigFile.scale
            val height = rect.height / mapConfigFile.scale
            // Converts degrees to radians, so 90 becomes about 1.5708. The corner call above used
            // the degree value.
            val rotationZ = Math.toRadians(editBoxBean.angle.toDouble()).toFloat()

            // Each kept box yields a new EditBoxBean built from the converted values and the
            // corner list.
            list.add(EditBoxBean(angle = rotationZ, centerX = centerX, centerY = centerY, width = width, height = height, contour = calPoint))
        }
        return list
    }


    /**
     * A null receiver gives null. When status_work is 0, status_charge decides: 1 gives
     * STATUS_CHARGE and anything else gives STATUS_STANDBY. Any other status_work goes through
     * findStatusType, so unknown codes also end as STATUS_STANDBY.
     */
    fun C103MqttBean?.获取工作状态(): WorkStatus? = when {
        this == null -> null
        status_work == 0 -> if (status_charge == 1) WorkStatus.STATUS_CHARGE else WorkStatus.STATUS_STANDBY
        else -> findStatusType(status_work)
    }

    fun buildDeviceTypeStatusList(deviceType: String, status: C103MqttBean): List<DisplayStateBean> {
        val list = mutableListOf<DisplayStateBean>()
        // Device-specific rows come first: "express" adds one and "disinfect" adds two, while
        // other types add none. These rows pass false as the third argument, and the shared rows
        // below pass true.
        if (deviceType == "express") list.add(DisplayStateBean(status.status_door, AppContext.getContext().getString(R.string.hatch_status), false))
        if (deviceType == "disinfect") {
            list.add(DisplayStateBean(status.status_mist_level, AppContext.getContext().getString(R.string.fogging_status), false))
            list.add(DisplayStateBean(status.status_sensor_water_lack, AppContext.getContext().getString(R.string.waterTank), false))
        }
        // The eleven shared rows follow in a fixed order, so positions in the list are stable for
        // a given deviceType.
        list.add(DisplayStateBean(status.status_sensor_emergency_stop, AppContext.getContext().getString(R.string.emergency_stop_status), true))
        // Localization is inverted: 1 becomes 0 and every other value becomes 1.
        list.add(DisplayStateBean(if (status.status_localization == 1) 0 else 1, AppContext.getContext().getString(R.string.positioning_status), true))
        list.add(DisplayStateBean(status.status_bump, AppContext.getContext().getString(R.string.collision_bar_status), true))
        list.add(DisplayStateBean(status.status_wheel_left, AppContext.getContext().getString(R.string.left_drive_wheel), true))
        list.add(DisplayStateBean(status.status_wheel_right, AppContext.getContext().getString(R.string.Right_drive_wheel), true))
        list.add(DisplayStateBean(status.status_lidar, AppContext.getContext().getString(R.string.radar_status), true))
        list.add(DisplayStateBean(status.status_camera_top, AppContext.getContext().getString(R.string.upper_Depth_camera), true))
        list.add(DisplayStateBean(status.status_camera_left, AppContext.getContext().getString(R.string.Left_depth_camera), true))
        list.add(DisplayStateBean(status.status_camera_right, AppContext.getContext().getString(R.string.Right_depth_camera), true))
        list.add(DisplayStateBean(status.status_ultrasonic, AppContext.getContext().getString(R.string.ultrasonic), true))
        list.add(DisplayStateBean(status.status_imu, AppContext.getContext().getString(R.string.Heading_sensor_status), true))
        return list
    }

    /** S6设备返回扫地机运动与清洁状态集合。 */
    fun S6Status.buildS6StatusList(): List<DisplayStateBean> {
        val list = mutableListOf<DisplayStateBean>()
        // Only this row sets displayText, built by getDisplayName from status_dustbox, the label
        // and status_dustbox_out.
        list.add(DisplayStateBean(status_dustbox, AppContext.getContext().getString(R.string.garbage_hopper), false, displayText = getDisplayName(status_dustbox, AppContext.getContext().getString(R.string.garbage_hopper), status_dustbox_out)))
        list.add(DisplayStateBean(status_sidebrush, AppContext.getContext().getString(R.string.edge_scanning_status), false))
        list.add(DisplayStateBean(status_mainbrush, AppContext.getContext().getString(R.string.mid_scan_status), false))
        list.add(DisplayStateBean(status_fan, AppContext.getContext().getString(R.string.fan_status), false))
        // The color resource depends on status_motor: 0 selects R.color.FF666666 and any other
        // value selects R.color.FFFF4242.
        list.add(DisplayStateBean(status_motor, AppContext.getContext().getString(R.string.cleaning_mechanism_motor), false, if (status_motor == 0) R.color.FF666666 else R.color.FFFF4242))
        // From here on every row passes true, following the five rows above that pass false.
        list.add(DisplayStateBean(status_sensor_emergency_stop, AppContext.getContext().getString(R.string.emergency_stop_status), true))
        // Inverts status_localization in the same way as the other builders.
        list.add(DisplayStateBean(if (status_localization == 1) 0 else 1, AppContext.getContext().getString(R.string.positioning_status), true))
        list.add(DisplayStateBean(status_bump, AppContext.getContext().getString(R.string.collision_bar_status), true))
        list.add(DisplayStateBean(status_rain, AppContext.getContext().getString(R.string.rain_sensor), true))
        list.add(DisplayStateBean(status_wheel_drive, AppContext.getContext().getString(R.string.Drive_motor), true))
        list.add(DisplayStateBean(status_wheel_steer, AppContext.getContext().getString(R.string.steering_wheel), true))
        list.add(DisplayStateBean(status_lidar_top, AppContext.getContext().getString(R.string.Radar_above), true))
        list.add(DisplayStateBean(status_lidar_front, AppContext.getContext().getString(R.string.Front_radar), true))
        list.add(DisplayStateBean(status_camera_front, AppContext.getContext().getString(R.string.Front_depth_camera), true))
        list.add(DisplayStateBean(status_camera_rear, AppContext.getContext().getString(R.string.Rear_depth_camera), true))
        list.add(DisplayStateBean(status_camera_left, AppContext.getContext().getString(R.string.Left_depth_camera), true))
        list.add(DisplayStateBean(status_camera_right, AppContext.getContext().getString(R.string.Right_depth_camera), true))
        list.add(DisplayStateBean(status_ultrasonic, AppContext.getContext().getString(R.string.ultrasonic), true))
        list.add(DisplayStateBean(status_imu, AppContext.getContext().getString(R.string.Heading_sensor_status), true))
        return list
    }

    /** C103设备返回状态集合。 */
    fun buildC103StatusList(deviceType: String, status: C103MqttBean): List<DisplayStateBean> {
        val list = mutableListOf<DisplayStateBean>()
        // Every one of the fifteen rows in this list passes true.
        list.add(DisplayStateBean(status.status_sensor_emergency_stop, AppContext.getContext().getString(R.string.emergency_stop_status), true))
        list.add(DisplayStateBean(if (status.status_localization == 1) 0 else 1, AppContext.getContext().getString(R.string.positioning_status), true))
        // Unlike localization, GPS is not inverted: 0 stays 0 and any other value is normalized to
        // 1.
        list.add(DisplayStateBean(if (status.status_gps == 0) 0 else 1, AppContext.getContext().getString(R.string.gps_status), true))
        list.add(DisplayStateBean(status.status_brake, AppContext.getContext().getString(R.string.brakeMotor), true))
        list.add(DisplayStateBean(status.status_wheel_drive, AppContext.getContext().getString(R.string.Drive_motor), true))
        list.add(DisplayStateBean(status.status_wheel_steer, AppContext.getContext().getString(R.string.steering_motor), true))
        list.add(DisplayStateBean(status.status_lidar_front, AppContext.getContext().getString(R.string.Front_radar), true))
        list.add(DisplayStateBean(status.status_lidar_left, AppContext.getContext().getString(R.string.left_radar), true))
        list.add(DisplayStateBean(status.status_lidar_right, AppContext.getContext().getString(R.string.Right_radar), true))
        list.add(DisplayStateBean(status.status_camera_front, AppContext.getContext().getString(R.string.Front_depth_camera), true))
        list.add(DisplayStateBean(status.status_camera_rear, AppContext.getContext().getString(R.string.Rear_depth_camera), true))
        list.add(DisplayStateBean(status.status_camera_left, AppContext.getContext().getString(R.string.Left_depth_camera), true))
        list.add(DisplayStateBean(status.status_camera_right, AppContext.getContext().getString(R.string.Right_depth_camera), true))
        list.add(DisplayStateBean(status.status_ultrasonic, AppContext.getContext().getString(R.string.ultrasonic), true))
        list.add(DisplayStateBean(status.status_imu, AppContext.getContext().getString(R.string.Heading_sensor_status), true))
        return list
    }

    fun S6Status.buildCleanerStatusList(productModel: String): List<DisplayStateBean> {
        val list = mutableListOf<DisplayStateBean>()
        // The first six rows pass false and carry the water and level readings. The rows after
        // them pass true.
        list.add(DisplayStateBean(status_sensor_cleanwater, AppContext.getContext().getString(R.string.clean_water), false))
        list.add(DisplayStateBean(status_sensor_wastewater, AppContext.getContext().getString(R.string.sewage), false))
        list.add(DisplayStateBean(status_level_sidebrush, AppContext.getContext().getString(R.string.edge_scanning_status), false))
        list.add(DisplayStateBean(status_level_mainbrush, AppContext.getContext().getString(R.string.mid_scan_status), false))
        list.add(DisplayStateBean(status_level_waterfan, AppContext.getContext().getString(R.string.fan_status), false))
        // Picks the motor color the same way as buildS6StatusList.
        list.add(DisplayStateBean(status_motor, AppContext.getContext().getString(R.string.cleaning_mechanism_motor), false, if (status_motor == 0) R.color.FF666666 else R.color.FFFF4242))
        list.add(DisplayStateBean(status_sensor_emergency_stop, AppContext.getContext().getString(R.string.emergency_stop_status), true))
        list.add(DisplayStateBean(if (status_localization == 1) 0 else 1, AppContext.getContext().getString(R.string.positioning_status), true))
        list.add(DisplayStateBean(status_bump, AppContext.getContext().getString(R.string.collision_bar_status), true))
        list.add(DisplayStateBean(status_wheel_left, AppContext.getContext().getString(R.string.left_drive_wheel), true))
        list.add(DisplayStateBean(status_wheel_right, AppContext.getContext().getString(R.string.Right_drive_wheel), true))
        list.add(DisplayStateBean(status_lidar_left, AppContext.getContext().getString(R.string.left_radar), true))
        list.add(DisplayStateBean(status_lidar_right, AppContext.getContext().getString(R.string.Right_radar), true))
        list.add(DisplayStateBean(status_camera_top, AppContext.getContext().getString(R.string.upper_Depth_camera), true))
        list.add(DisplayStateBean(status_camera_bottom, AppContext.getContext().getString(R.string.below_Depth_camera), true))
        list.add(DisplayStateBean(status_camera_rear, AppContext.getContext().getString(R.string.Rear_depth_camera), true))
        // This is an exact, case-sensitive match: only "Q270" gets the left and right camera rows.
        // That gives 20 rows instead of 18, and since the extra rows come before ultrasonic, the
        // later positions shift.
        if (productModel == "Q270") {
            list.add(DisplayStateBean(status_camera_left, AppContext.getContext().getString(R.string.Left_depth_camera), true))
            list.add(DisplayStateBean(status_camera_right, AppContext.getContext().getString(R.string.Right_depth_camera), true))
        }
        list.add(DisplayStateBean(status_ultrasonic, AppContext.getContext().getString(R.string.ultrasonic), true))
        list.add(DisplayStateBean(status_imu, AppContext.getContext().getString(R.string.Heading_sensor_status), true))
        return list
    }

    /*
     * The other names under which callers reach the conversions above.
     */
    fun toPixel(mapConfigFile: MapConfigFile, worldX: Float, worldY: Float): PointF = worldToPixel(mapConfigFile, worldX, worldY)

    fun toPixelPoint(mapConfigFile: MapConfigFile, worldX: Float, worldY: Float): PointF = worldToPixel(mapConfigFile, worldX, worldY)

    fun worldToScreen(mapConfigFile: MapConfigFile, worldX: Float, worldY: Float): PointF = worldToPixel(mapConfigFile, worldX, worldY)

    /**
     * Gives the same result as parseWorldPoints: JSON [x, y] pairs converted to scaled pixel
     * points.
     */
    fun toMapPoints(orgRes: String, configFile: MapConfigFile): List<PointF> = parseWorldPoints(orgRes, configFile)

    /**
     * Forwards to toEditBoxList, so deleted boxes are skipped here as well.
     */
    fun toMapEditBoxes(beanList: List<EditBoxBean>, mapConfigFile: MapConfigFile): List<EditBoxBean> = toEditBoxList(beanList, mapConfigFile)

    /**
     * showDetail and the other flags stay false, so a working status gets no suffix and recharge
     * always reads as in progress.
     */
    fun buildStatusText(statusId: Int, batteryLevel: Int, matCode: Int = 0): String = getStatusText(statusId, batteryLevel, matCode)

    /**
     * Also leaves matCode at 0, so the take-out-trash status always gives the way-to-bin text.
     */
    fun workStatusText(statusId: Int, batteryLevel: Int): String = getStatusText(statusId, batteryLevel)

    /**
     * Non-extension form of 获取工作状态 for callers holding a nullable bean, where null in gives null
     * out.
     */
    fun toWorkStatus(bean: C103MqttBean?): WorkStatus? = bean.获取工作状态()
}
