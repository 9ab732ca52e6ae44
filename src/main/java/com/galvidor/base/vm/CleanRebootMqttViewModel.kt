/*
 * View model base for screens that receive MQTT messages on two channels: user messages become
 * task-status callbacks, and hotel messages are routed by their action type. Each message is
 * parsed with Gson and handed to open hooks that do nothing here, so subclasses override only the
 * callbacks they need.
 */
package com.galvidor.base.vm

import com.google.gson.Gson
import com.galvidor.base.R
import com.galvidor.base.mqtt.CleanRebootMqttResponse
import com.galvidor.base.mqtt.MarkPointMqttResp
import com.galvidor.base.mqtt.NormalMqttResp
import com.galvidor.bean.MqttMarkPointBean
import com.galvidor.bean.S6Status
import com.galvidor.bean.TaskStatus
import com.galvidor.utils.ToastUtils
import com.galvidor.base.vm.UiState

abstract class CleanRebootMqttViewModel<State : UiState> : BaseMqttViewModel<State>() {
    open fun onTaskStatus(serial: String, taskStatus: TaskStatus) {

    }

    override fun handleUserMessage(content: String) {
        val response = Gson().fromJson(content, NormalMqttResp::class.java)
        // Only taskCancel and taskFinal are recognised; any other type gives undefine, and
        // onTaskStatus is still called.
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

    open fun onMarkPoint(markPointBean: MqttMarkPointBean, serial: String) {

    }

    open fun onCommand(type: String, command: String, exceptionType: Int) {

    }

    /**
     * Shows a toast for cancel and finish only; undefine and other statuses show nothing.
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

    open fun onStatus(status: S6Status, serial: String) {

    }

    override fun handleHotelMessage(content: String) {
        val response = Gson().fromJson(content, CleanRebootMqttResponse::class.java)
        when (response.action.type) {
            "status" -> {
                // The firmware value comes from the outer message, so it is copied into the action
                // before the action is passed on as the status.
                onStatus(
                    status = response.action.copy(firmware = response.firmware),
                    serial = response.serial
                )
            }

            "markPoint" -> {
                // The content is parsed again as MarkPointMqttResp so that its action can be read
                // as mark-point data.
                onMarkPoint(
                    Gson().fromJson(content, MarkPointMqttResp::class.java).action,
                    response.serial
                )
            }

            else -> {
                // Every other action type, including unknown ones, reaches onCommand.
                onCommand(
                    type = response.action.type,
                    command = response.action.command,
                    exceptionType = response.action.exceptionData
                )
            }
        }
    }
}
