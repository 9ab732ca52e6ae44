package com.galvidor.bean

import com.galvidor.base.R
import screen.AppContext

/**
 * Every field has a default, so an instance can be built with no arguments.
 */
data class Q120TaskDetail(
    val area: Float = 0F, //清扫面积
    val cleaningMode: String = "", //清扫模式
    val createtime: Long = 0, //创建时间
    val creator: Int = 0, //创建人
    val currNum: Int = 0, //当前重复次数
    val detailVo: DetailVo? = DetailVo(),
    val endTime: Long = 0, //任务结束时间
    val equipmentid: Int = 0, //设备id
    val id: Int = 0, //任务id
    val lotId: String = "", //虚点id
    val mapCleaningMode: List<String> = emptyList(), //模式， 按照地图的
    val mapName: String = "", //地图名字
    val mapUrl: String? = null, //地图地址
    val mapid: String = "", //地图id
    val mapids: String = "", //地图id列表
    val name: String = "", //任务名字
    val pointData: String = "", //地图点
    val pointDatas: List<PointData> = emptyList(), //路径数据
    val process: List<Process>  = listOf(), //清扫过程
    val processEvent: String = "", //进度事件：启动异常等
    val repeatnum: Int = 0, //重复次数
    val serial: String = "", //设备编号
    val startTime: Long = 0, //任务开始时间
    val statistics: List<Statistic> = listOf(), //地图数据统计
    val statusCleanmode: Int = 0, //模式
    val statusLevelWaterfan: Int = 0, //吸力
    val statusLevelWaterpump: Int = 0, //出水量
    val taskStatus: Int = 0, //任务状态
    val taskType: Int = 0, //任务类型
    val trajectory: String = "", //路径点
    val updatetime: Long = 0, //更新时间
    val updator: Int = 0, //更新人
    val userid: Int = 0, //用户id
    val waterConsumption: Double = 0.0,
){
    /**
     * Recomputed on every read from the app context's string resources, so the context must be set
     * before this is accessed. Any taskType other than 0, 1 or 2 gets the unknown label.
     */
    val q120TaskType:String
        get() {//任务类型 0、1非预约任务 2预约任务
            return when (taskType) {
                // Types 0 and 1 share the temporary-task label; only 2 is shown as a scheduled
                // task.
                0, 1 -> {
                    AppContext.getContext().getString(R.string.task_type_temporary)
                }
                2 -> AppContext.getContext().getString(R.string.task_type_appoint)
                else -> AppContext.getContext().getString(R.string.unknown)
            }
        }


}
