/*
 * Handles MQTT messages for these screens: user messages become a task status for onTaskStatus,
 * and hotel messages with a status action go to onStatus as C103MqttBean. Both hooks do nothing
 * here, so subclasses override only what they need.
 */
package com.galvidor.base.vm

import com.google.gson.Gson
import com.galvidor.base.R
import com.galvidor.base.mqtt.NormalMqttResp
import com.galvidor.base.mqtt.ServiceRebootMqttResp
import com.galvidor.bean.C103MqttBean
import com.galvidor.bean.TaskStatus
import com.galvidor.utils.ToastUtils
import com.galvidor.base.vm.UiState

abstract class ServiceRebootMqttViewModel<State : UiState> : BaseMqttViewModel<State>() {
    override fun handleUserMessage(content: String) {
        val response = Gson().fromJson(content, NormalMqttResp::class.java)
        // taskCancel and taskFinal map to cancel and finish; every other type maps to undefine.
        val status = when (response.type) {
            "taskCancel" -> {
                TaskStatus.cancel
            }

            "taskFinal" -> {
                TaskStatus.finish
            }

            else -> {
                TaskStatus.undefine
            }
        }
        onTaskStatus(response.serial, status)
    }

    /**
     * Statuses other than cancel and finish show no toast.
     */
    open fun showTaskStatus(taskStatus: TaskStatus) {
        when (taskStatus) {
            TaskStatus.cancel -> {
                ToastUtils.toaster.showToast(R.string.task_cancel)
            }

            TaskStatus.finish -> {
                ToastUtils.toaster.showToast(R.string.task_finish)
            }

            else -> {}
        }
    }

    open fun onStatus(status: C103MqttBean, serial: String) {

    }

    open fun onTaskStatus(serial: String, taskStatus: TaskStatus) {

    }

    override fun handleHotelMessage(content: String) {
        val response = Gson().fromJson(content, ServiceRebootMqttResp::class.java)
        // Hotel messages whose action type is not status are ignored after parsing.
        when (response.action.type) {
            "status" -> {
                onStatus(
                    status = response.action,
                    serial = response.serial
                )
            }

        }
    }
}
