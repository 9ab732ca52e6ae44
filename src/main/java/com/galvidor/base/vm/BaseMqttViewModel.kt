/*
 * Base ViewModel that links a screen to an MQTT service through local broadcasts, in both
 * directions. At construction it registers a receiver for arrived messages, which it routes by
 * topic prefix to the subclass handlers, and it starts loading the stored device serial. Outgoing
 * requests are sent as broadcasts on "/robot/dev/" plus a serial, either once or in a loop held in
 * publishJob. onCleared cancels that loop and unregisters the receiver, and release cancels only
 * the loop.
 */
package com.galvidor.base.vm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.galvidor.base.R
import com.galvidor.base.database.DbHelper
import com.galvidor.base.mqtt.MqttRequest
import com.galvidor.base.mqtt.publishRequest
import com.galvidor.utils.LogUtils
import com.galvidor.utils.ToastUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import screen.AppContext
import com.galvidor.base.vm.UiState

abstract class BaseMqttViewModel<State : UiState> : BaseViewModel<State>() {

    private var localBroadcastManager: LocalBroadcastManager? = null

    private var publishJob: Job? = null

    /**
     * The serial is written by initSerial, publishStatusPeriodically and publishSingleMqtt, and
     * the last write is the one that stays.
     */
    private var serial = ""

    /**
     * The topic and content fields hold the most recently received message, and each broadcast
     * overwrites them.
     */
    private var topic: String? = ""

    private var content: String? = ""

    // Dispatches arrived MQTT messages to the handler matching their topic
    private val mBroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            if ("MESSAGE_ARRIVED" != intent.action) {
                return
            }
            topic = intent.getStringExtra("BROADCAST_EVENT_TOPIC")
            content = intent.getStringExtra("BROADCAST_EVENT_CONTENT")
            if (topic.isNullOrBlank()) return
            try {
                if (content == null) return
                when {
                    // The hotel prefix must be tested first, because it also starts with
                    // "/robot/user/". For example, "/robot/user/hotel_app_7" goes to
                    // handleHotelMessage, "/robot/user/42" goes to handleUserMessage, and any
                    // other topic is ignored.
                    topic!!.startsWith("/robot/user/hotel_app_") -> handleHotelMessage(content!!)
                    topic!!.startsWith("/robot/user/") -> handleUserMessage(content!!)
                }
            } catch (e: Exception) {
                // Exceptions thrown by the handlers are logged here and not rethrown, so one bad
                // message does not escape onReceive.
                LogUtils.errorWithTag("mqttService", "getConverter  ${e.message} ")
            }
        }
    }

    init {
        registerReceiver()
        initSerial()
    }

    public override fun onCleared() {
        cancelPublishJob()
        localBroadcastManager?.unregisterReceiver(mBroadcastReceiver)
    }

    private fun cancelPublishJob() {
        publishJob?.cancel()
        publishJob = null
    }

    private fun registerReceiver() {
        val filter = IntentFilter()
        filter.addAction("MESSAGE_ARRIVED")
        localBroadcastManager = LocalBroadcastManager.getInstance(AppContext.context)
        localBroadcastManager!!.registerReceiver(mBroadcastReceiver, filter)
    }

    abstract fun handleUserMessage(message: String)
    abstract fun handleHotelMessage(message: String)

    private fun initSerial() {
        with (viewModelScope) {
            launch {
                // The serial loads asynchronously, so it is still "" until this coroutine
                // finishes.
                serial = DbHelper.getSerial()
            }
        }
    }

    /**
     * Publishes a status request every second until the job is cancelled;
     * does nothing while a previous job is still running.
     */
    fun publishStatusPeriodically(serial: String) = with(viewModelScope) {
        // While a loop is already running, the call returns without changing serial or the topic.
        if (publishJob?.isActive == true) return@with
        this@BaseMqttViewModel.serial = serial
        // Inside the loop, serial refers to the parameter, which shadows the field, so later
        // writes to the field do not redirect this loop.
        publishJob = launch {
            while (isActive) {
                val intent = Intent("BROADCAST_EVENT_PUBLISH_MSG")
                intent.putExtra("BROADCAST_EVENT_TOPIC", "/robot/dev/" + serial)
                intent.putExtra("BROADCAST_EVENT_CONTENT", publishRequest(serial) { putParam("type", "status") })
                localBroadcastManager?.sendBroadcast(intent)
                // The loop sends one request per second, and cancelling publishJob ends it at this
                // delay.
                delay(1000)
            }
        }
    }

    /**
     * 发布单次mqtt...
     */
    fun publishSingleMqtt(
        showDialog: Boolean = false,
        serialIn: String? = null,
        init: MqttRequest.() -> Unit
    ) {
        with(viewModelScope) {
            launch {
                // A null or blank serialIn falls back to the serial stored in the database.
                serial = if (serialIn.isNullOrBlank()) {
                    DbHelper.getSerial()
                } else {
                    serialIn
                }
                val intent = Intent("BROADCAST_EVENT_PUBLISH_MSG")
                intent.putExtra("BROADCAST_EVENT_TOPIC", "/robot/dev/" + serial)
                intent.putExtra("BROADCAST_EVENT_CONTENT", publishRequest(serial, init))
                localBroadcastManager?.sendBroadcast(intent)
                if (showDialog) {
                    // The toast appears only after the broadcast has been handed to the manager.
                    ToastUtils.showResourceToast(R.string.instruction_sent)
                }
            }
        }
    }

    /**
     * Unlike onCleared, release leaves the receiver registered, so incoming messages are still
     * handled.
     */
    fun release() {
        cancelPublishJob()
    }

    /**
     * This sends to the given target without touching the serial field. Because it is open, a
     * subclass override also changes what justPublishMsg does.
     */
    open suspend fun justPublishMqtt(to: String, init: MqttRequest.() -> Unit) {
        val intent = Intent("BROADCAST_EVENT_PUBLISH_MSG")
        intent.putExtra("BROADCAST_EVENT_TOPIC", "/robot/dev/" + to)
        intent.putExtra("BROADCAST_EVENT_CONTENT", publishRequest(to, init))
        localBroadcastManager?.sendBroadcast(intent)
    }

    /**
     * The same single publish, under the name some subclasses call it by.
     */
    suspend fun justPublishMsg(to: String, init: MqttRequest.() -> Unit) = justPublishMqtt(to, init)
}
