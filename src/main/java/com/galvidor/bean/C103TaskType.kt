package com.galvidor.bean

import android.net.Uri
import android.os.Parcelable
import com.galvidor.base.R
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import screen.AppContext

/**
 * C103 任务类型
 *
 * The entry name is the task command sent to the robot and the taskType the server reports.
 * c103Des is the wording for delivery robots (C103), f139Des the wording for the express and
 * ferry-bus robots (F139).
 */
@Serializable
@Parcelize
enum class C103TaskType(private val c103DesRes: Int, private val f139DesRes: Int, val iconRes: Int) : Parcelable {
    mail(R.string.meal_delivery, R.string.deliveries, R.mipmap.ic_mail),//配送
    guide(R.string.lead_way, R.string.lead_way, R.mipmap.ic_hostess),//引领
    loop(R.string.cruise, R.string.cruise, R.mipmap.ic_other_task_cycle),//巡航
    taskRide(R.string.task_ride, R.string.ride, R.mipmap.ic_lift),//乘车
    taskGuide(R.string.task_guide, R.string.task_guide, R.mipmap.ic_guide),//导览
    taskCall(R.string.task_call, R.string.task_call, R.mipmap.ic_guide);//呼叫

    val c103Des: String
        get() = AppContext.getContext().getString(c103DesRes)

    val f139Des: String
        get() = AppContext.getContext().getString(f139DesRes)

    /**
     * Delivery robots use the C103 wording; every other device type uses the F139 wording.
     */
    fun getDes(deviceType: String): String = if (deviceType == "delivery") c103Des else f139Des

    /**
     * The JSON is percent-encoded so it can be carried inside a route.
     */
    fun toEncodeString(): String = Uri.encode(Json.encodeToString(this))
}
