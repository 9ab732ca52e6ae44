package com.galvidor.robotmobileapp

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import apiserver.ApiServer
import broker.Broker
import com.galvidor.base.database.DbHelper
import com.galvidor.base.provider.BaseContentProvider
import com.galvidor.bean.User
import com.galvidor.componts.md5
import com.galvidor.utils.PrefsUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.net.InetAddress
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.robolectric.Robolectric
import org.robolectric.android.controller.ServiceController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import robots.Robots

/**
 * Runs the app as a user would, from its launcher activity, against the API server stand-in
 * (stubs/apiserver). The host's part: a network that reaches the internet, the manifest's content
 * provider, and no stored session at the start.
 */
abstract class AppFlow {
    @get:Rule
    val rule = createEmptyComposeRule()

    protected val ctx: Application = ApplicationProvider.getApplicationContext()

    protected fun s(id: Int): String = ctx.getString(id)

    protected val button = { text: String ->
        hasText(text) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)
    }

    protected val radio = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.RadioButton)

    @Before
    fun host() {
        val cm = ctx.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        Robolectric.setupContentProvider(BaseContentProvider::class.java, "com.galvidor.pocketDoni.baseprovider")
        runBlocking { DbHelper.setUser(User()) }
    }

    private var scenario: ActivityScenario<MainActivity>? = null

    protected fun launch(): ActivityScenario<MainActivity> =
        ActivityScenario.launch(MainActivity::class.java).also { scenario = it; rule.waitForIdle() }

    @After
    fun close() {
        scenario?.close()
    }

    /**
     * Starts a broker of its own for this test (one test's connections don't outlast it) on the loopback
     * address the hosts file gives the API stand-in's names, the robots on it, and points the areas'
     * server clients ([areas], e.g. `A102Paths::useBroker`) and the setting MyMqttService reads the
     * broker's address from at it. [stopBroker] stops them.
     */
    protected fun startBroker(vararg areas: (String) -> Unit) {
        // Every other test on the other port: the last test's broker may still be stopping on its own.
        val port = Broker.PORT + brokers++ % 2
        val url = Broker.start(InetAddress.getByName("pro.service.example").hostAddress, port)
        Robots.start(url)
        areas.forEach { it(url) }
        ctx.getSharedPreferences(PrefsUtils.prefsName, 0).edit()
            .putString(MyMqttService.BROKER_URL_KEY, url).commit()
    }

    /** A fresh API stand-in for this test (its state back to the seed), then [startBroker] with [areas]. */
    protected fun restartServerAndBroker(vararg areas: (String) -> Unit) {
        ApiServer.start(ApiServer.PORT)
        startBroker(*areas)
    }

    /**
     * The host's part: Android would start the MQTT service the main screen asks for; started here once it
     * is asked. Returns once the broker has heard the app's client subscribe, as a phone would long be.
     */
    protected fun startMqttService(): ServiceController<MyMqttService> {
        waitFor { shadowOf(ctx).peekNextStartedService() != null }
        val intent: Intent = shadowOf(ctx).nextStartedService
        val service = Robolectric.buildService(MyMqttService::class.java, intent).create().startCommand(0, 1)
        waitFor { Broker.hasSubscriber("hotel_app_") }
        return service
    }

    /** Stops the app's MQTT service [mqtt] if the test started it, the robots and the broker of [startBroker]. */
    protected fun stopBroker(mqtt: ServiceController<MyMqttService>?) {
        mqtt?.destroy()
        Robots.stop()
        Broker.stop()
    }

    /** Lets the app's coroutines, delays and HTTP calls run until [done] holds. */
    protected fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            rule.waitForIdle()
            Thread.sleep(20)
        }
    }

    /** Lets [millis] of the clock pass while the app goes on, as a user pauses before the next tap. */
    protected fun pause(millis: Long = 1000) {
        val later = System.currentTimeMillis() + millis
        waitFor { System.currentTimeMillis() > later }
    }

    /** The host draws a frame of [activity] as a device's screen would (Robolectric draws nothing by itself). */
    protected fun drawFrame(activity: Activity) = activity.window.decorView.let {
        Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888).also { frame -> it.draw(Canvas(frame)) }
    }

    protected fun waitText(text: String) =
        waitFor { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /** A call to the stand-in as another client would make it, to set up accounts and bindings. */
    protected fun api(path: String, params: Map<String, String>, token: String? = null): JsonObject {
        val body = Gson().toJson(params).toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url("http://pro.service.example:8080/$path").post(body)
        if (token != null) request.header("systooken", token)
        OkHttpClient().newCall(request.build()).execute().use {
            return Gson().fromJson(it.body!!.string(), JsonObject::class.java)
        }
    }

    protected fun account(phone: String, password: String) {
        api("getSms", mapOf("telephone" to phone, "type" to "1"))
        api("reg", mapOf("telephone" to phone, "password" to password.md5(), "code" to ApiServer.verificationCode(phone)))
    }

    /** Logs in at the stand-in and stores the session as the app's login does. */
    protected fun signedIn(phone: String, password: String): User {
        account(phone, password)
        val login = api("system/login", mapOf("telephone" to phone, "password" to password.md5()))
        val user = Gson().fromJson(login["data"], User::class.java)
        runBlocking { DbHelper.setUser(user) }
        return user
    }

    companion object {
        /** The brokers [startBroker] started in this test class. */
        private var brokers = 0

        @JvmStatic
        @BeforeClass
        fun startServer() = ApiServer.start(8080)

        @JvmStatic
        @AfterClass
        fun stopServer() = ApiServer.stop()
    }
}
