/*
 * Keeps one Paho client for the app's lifetime and relays messages between it and the app.
 * onCreate must finish in order: foreground first, then the publish receiver, then a background
 * read of the user id, and only then connect. The user id goes into the client id and the personal
 * topic. Outgoing text flows receiver → publish → broker, and incoming text flows callback → local
 * broadcast. The coroutine scope and the client field are the state shared by the connect, retry
 * and teardown paths.
 */
package com.galvidor.robotmobileapp

import android.app.Notification
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.galvidor.base.database.DbHelper
import com.galvidor.pocketDoni.R
import com.galvidor.utils.LogUtils
import com.galvidor.utils.PrefsUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

/**
 * Foreground service holding the app's one MQTT connection. The view models talk to it only
 * through LocalBroadcast: a `BROADCAST_EVENT_PUBLISH_MSG` broadcast (extras `BROADCAST_EVENT_TOPIC`
 * and `BROADCAST_EVENT_CONTENT`) is published to the broker, and every message that arrives on the
 * subscribed `/robot/user/...` topics is broadcast as `MESSAGE_ARRIVED` with the same extras.
 *
 * The broker address is read from the `server_config` preferences (key [BROKER_URL_KEY]); without
 * one it is [DEFAULT_BROKER_URL]. A connection that fails is logged and tried again after
 * [RETRY_DELAY_MILLIS]; once connected, Paho reconnects by itself and the subscriptions are renewed.
 */
class MyMqttService : Service() {

    companion object {
        /**
         * A blank value counts as missing, so the default broker is used.
         */
        const val BROKER_URL_KEY = "mqtt_broker_url"
        const val DEFAULT_BROKER_URL = "tcp://127.0.0.1:1883"
        /**
         * The delay before another attempt after a failed initial connect.
         */
        const val RETRY_DELAY_MILLIS = 5_000L

        private const val TAG = "mqttService"
        private const val CHANNEL_ID = "mqtt_service"
        private const val NOTIFICATION_ID = 1001
    }

    /**
     * SupervisorJob keeps one failed coroutine from cancelling the others. The IO dispatcher keeps
     * the database read and connect attempts off the main thread. onDestroy cancels the scope,
     * which ends any pending retry.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Null until the first connect builds it and again after onDestroy. It is reused by every
     * retry.
     */
    private var client: MqttAsyncClient? = null

    /**
     * Stays at its initial value until the database read in onCreate finishes. connect and
     * subscribe run after that read, so they see the loaded id.
     */
    private var userid = ""

    private lateinit var localBroadcastManager: LocalBroadcastManager

    /**
     * Runs on the main thread. Broadcasts without a topic or without content are ignored.
     */
    private val publishReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("BROADCAST_EVENT_PUBLISH_MSG" != intent.action) return
            val topic = intent.getStringExtra("BROADCAST_EVENT_TOPIC")
            val content = intent.getStringExtra("BROADCAST_EVENT_CONTENT")
            if (topic.isNullOrBlank() || content == null) return
            publish(topic, content)
        }
    }

    /**
     * Paho calls this on its own threads, not the main thread.
     */
    private val callback = object : MqttCallbackExtended {
        // Runs on the first connect and on every automatic reconnect. The session is clean, so the
        // broker drops subscriptions on disconnect and they must be renewed each time.
        override fun connectComplete(reconnect: Boolean, serverURI: String?) {
            LogUtils.errorWithTag(TAG, "connected to $serverURI (reconnect=$reconnect)")
            subscribe()
        }

        // Only logs. After a connection has succeeded once, reconnecting is left to Paho's
        // automatic reconnect.
        override fun connectionLost(cause: Throwable?) {
            LogUtils.errorWithTag(TAG, "connection lost: ${cause?.message}")
        }

        // The payload is decoded as UTF-8, the same as publish encodes it. LocalBroadcastManager
        // hands the intent to receivers on the main thread.
        override fun messageArrived(topic: String?, message: MqttMessage?) {
            if (topic == null || message == null) return
            val intent = Intent("MESSAGE_ARRIVED")
            intent.putExtra("BROADCAST_EVENT_TOPIC", topic)
            intent.putExtra("BROADCAST_EVENT_CONTENT", String(message.payload, Charsets.UTF_8))
            localBroadcastManager.sendBroadcast(intent)
        }

        // Delivery confirmations are not tracked.
        override fun deliveryComplete(token: IMqttDeliveryToken?) {
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Runs first, so the notification is up before any slower setup.
        startInForeground()
        localBroadcastManager = LocalBroadcastManager.getInstance(this)
        localBroadcastManager.registerReceiver(publishReceiver, IntentFilter("BROADCAST_EVENT_PUBLISH_MSG"))
        // The user id must be read before connect, because both the client id and the personal
        // topic are built from it.
        scope.launch {
            userid = DbHelper.getUser().userid
            connect()
        }
    }

    /**
     * START_STICKY lets the system recreate the service after killing it. onCreate then runs again
     * and builds a new connection.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY

    /**
     * The service cannot be bound; it is only started.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        // Unregistering first stops new publish requests from arriving while the client is closed.
        localBroadcastManager.unregisterReceiver(publishReceiver)
        scope.cancel()
        client?.let {
            try {
                // Waits at most one second for a clean disconnect before closing the client.
                // Errors are logged and teardown carries on.
                if (it.isConnected) it.disconnect().waitForCompletion(1_000)
                it.close()
            } catch (e: Exception) {
                LogUtils.errorWithTag(TAG, "close: ${e.message}")
            }
        }
        client = null
        super.onDestroy()
    }

    /**
     * Mode 0 is MODE_PRIVATE. A missing or blank value gives DEFAULT_BROKER_URL.
     */
    private fun brokerUrl(): String =
        getSharedPreferences(PrefsUtils.prefsName, 0).getString(BROKER_URL_KEY, null)
            ?.takeIf { it.isNotBlank() } ?: DEFAULT_BROKER_URL

    /**
     * Connects, and on failure tries again after [RETRY_DELAY_MILLIS] until the service stops.
     */
    private fun connect() {
        // The URL is read again on each attempt, but it only takes effect when a new client is
        // built. An existing client keeps the address it was created with.
        val url = brokerUrl()
        val mqttClient = try {
            // Adding System.nanoTime makes each new client id unique, even for the same user.
            client ?: MqttAsyncClient(url, "hotel_app_${userid}_${System.nanoTime()}", MemoryPersistence())
                .also {
                    it.setCallback(callback)
                    client = it
                }
        } catch (e: Exception) {
            // A URL the client rejects is logged and not tried again.
            LogUtils.errorWithTag(TAG, "bad broker url $url: ${e.message}")
            return
        }
        val options = MqttConnectOptions().apply {
            // Clean session means the broker keeps no subscriptions or queued messages between
            // connections. That is why connectComplete subscribes again.
            isCleanSession = true
            isAutomaticReconnect = true
            // Both values are in seconds: 10 to establish the connection, 30 between keep-alive
            // pings.
            connectionTimeout = 10
            keepAliveInterval = 30
        }
        try {
            mqttClient.connect(options, null, object : IMqttActionListener {
                // Subscribing happens in connectComplete, so success needs no action here.
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                }

                // Automatic reconnect does not cover a first connect that fails, so the retry loop
                // handles it. Each failure schedules exactly one more attempt.
                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    LogUtils.errorWithTag(TAG, "connect to $url failed: ${exception?.message}")
                    retry()
                }
            })
        } catch (e: Exception) {
            // Also catches errors thrown at once by connect, not only failures reported through
            // the listener.
            LogUtils.errorWithTag(TAG, "connect to $url failed: ${e.message}")
            retry()
        }
    }

    private fun retry() {
        // Launched in the service scope, so cancelling that scope in onDestroy stops the loop.
        scope.launch {
            delay(RETRY_DELAY_MILLIS)
            connect()
        }
    }

    /**
     * Replies to this user's commands come on `/robot/user/hotel_app_<userid>`; device status and
     * command results on the other `/robot/user/...` topics.
     */
    private fun subscribe() {
        val mqttClient = client ?: return
        // The wildcard matches every topic under /robot/user, including the first one.
        val topics = arrayOf("/robot/user/hotel_app_$userid", "/robot/user/#")
        try {
            // QoS 1 for both topics; the two arrays must have the same length.
            mqttClient.subscribe(topics, intArrayOf(1, 1))
        } catch (e: Exception) {
            LogUtils.errorWithTag(TAG, "subscribe failed: ${e.message}")
        }
    }

    private fun publish(topic: String, content: String) {
        val mqttClient = client
        // No queue is kept. A message sent while disconnected, including during a reconnect, is
        // lost apart from the log line.
        if (mqttClient == null || !mqttClient.isConnected) {
            LogUtils.errorWithTag(TAG, "not connected, dropped message to $topic")
            return
        }
        try {
            // QoS 1 is at-least-once, so the receiver may get a message twice.
            mqttClient.publish(topic, MqttMessage(content.toByteArray(Charsets.UTF_8)).apply { qos = 1 })
        } catch (e: Exception) {
            LogUtils.errorWithTag(TAG, "publish to $topic failed: ${e.message}")
        }
    }

    private fun startInForeground() {
        // Low importance shows the notification without sound. Creating a channel that already
        // exists does nothing harmful.
        val channel = NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_LOW)
            .setName(getString(R.string.app_name))
            .build()
        NotificationManagerCompat.from(this).createNotificationChannel(channel)
        val notification: Notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(getString(R.string.app_name))
            .setOngoing(true)
            .build()
        // The service-type argument exists only from API 29. Older versions pass 0, which
        // ServiceCompat accepts.
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC else 0
        ServiceCompat.startForeground(this, NOTIFICATION_ID, notification, type)
    }
}
