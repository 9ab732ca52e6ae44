package app.ui.text

import androidx.annotation.StringRes
import com.galvidor.base.R

/**
 * 设备工作状态（MQTT status 消息的 status_work）
 *
 * statusType is the status_work code. Only STATUS_STANDBY = 0 is known from the code
 * (ConvertUtils: status_work 0 means standby, or charging when status_charge is 1); the other
 * codes are numbered in declaration order. STATUS_CHARGE reuses code 0: it is the charging face
 * of standby, picked only by ConvertUtils.获取工作状态, while findStatusType returns the first
 * entry with a matching code.
 */
enum class WorkStatus(val statusType: Int, @StringRes val description: Int) {
    STATUS_STANDBY(0, R.string.status_standby),//待机
    STATUS_WORKING(1, R.string.status_in_the_task),//任务中
    STATUS_RECHARGE(2, R.string.status_recharge_in_progress),//回充中
    STATUS_TAKE_OUT_TRASH(3, R.string.status_taking_out_the_trash),//倒垃圾
    STATUS_CHARGING(4, R.string.status_charging),//充电中
    STATUS_RECORD_ROUTE(5, R.string.status_record_the_route),//录制路线
    STATUS_BUILD_MAP(6, R.string.status_in_composition),//建图中
    STATUS_MANUAL(7, R.string.status_manual_mode),//手动模式
    STATUS_LEAD_WAY(8, R.string.status_leading_in),//引领中
    STATUS_CRUISE(9, R.string.status_cruising_in_progress),//巡航中
    STATUS_CHARGE(0, R.string.status_charging);//待机充电
}
