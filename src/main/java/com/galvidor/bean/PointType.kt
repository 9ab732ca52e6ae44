package com.galvidor.bean

import com.galvidor.base.R
import screen.AppContext

/**
 * 点位类型
 *
 * pointType is the code the server uses for a map point. PointLocation and PointWorkStation reuse
 * the codes of PointRoom and PointCharging: they are the delivery-mode faces of those points and
 * are only picked by ConvertUtils.findPointType, which otherwise returns the first entry with a
 * matching code.
 */
enum class PointType(val pointType: Int, private val nameRes: Int, val iconRes: Int) {
    PointRoom(1, R.string.refer_point, R.mipmap.ic_map_point_holder),//房间
    PointPassage(2, R.string.aisle, R.mipmap.ic_map_point),//过道
    PointReference(3, R.string.reference_point, R.mipmap.ic_map_point),//参考点
    PointCharging(4, R.string.charging_station, R.mipmap.ic_map_point_charging),//充电桩
    PointElevator(5, R.string.lift, R.mipmap.ic_map_point_elevator_take),//乘梯点
    PointElevatorDoor(6, R.string.elevator_entrance, R.mipmap.ic_map_point_elevator_waiting),//候梯点
    PointService(7, R.string.service_point, R.mipmap.ic_service_point),//服务点
    PointRally(8, R.string.meeting_point, R.mipmap.ic_meeting_point),//集合点
    PointRecycle(9, R.string.empty_bucket_station, R.mipmap.ic_map_point_recycle),//倒垃圾站
    PointRecyclerObservation(10, R.string.empty_bucket_observation_point, R.mipmap.ic_map_point_recycle),//倒垃圾观察点
    PointLocation(1, R.string.room, R.mipmap.ic_map_point_location),//配送模式的房间点
    PointWorkStation(4, R.string.workstation, R.mipmap.ic_map_point_work_station);//配送模式的工作站

    /**
     * Resolved on each read, so it follows the current locale.
     */
    val pointName: String
        get() = AppContext.getContext().getString(nameRes)
}
