package com.galvidor.robotmobileapp

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import apiserver.A102Paths
import apiserver.S6Paths
import broker.Broker
import com.galvidor.base.R
import com.galvidor.bean.User
import com.galvidor.utils.PrefsUtils
import java.net.InetAddress
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import robots.Robots

/**
 * The S6 cleaning robot's jobs, from the app's start: log in, Home lists the bound S6 of the seed,
 * tap it. The robot answers over MQTT through the broker stand-in (stubs/broker, stubs/robots,
 * S6Robot); its map, areas, points and tasks come from the API stand-in (S6Paths).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class S6JobsTest : AppFlow() {

    private val serial = "S6A10001"
    private var mqtt: ServiceController<MyMqttService>? = null

    @Before
    fun robots() {
        Robots.start(brokerUrl)
        S6Paths.useBroker(brokerUrl)
        A102Paths.useBroker(brokerUrl)
        ctx.getSharedPreferences(PrefsUtils.prefsName, 0).edit()
            .putString(MyMqttService.BROKER_URL_KEY, brokerUrl).commit()
    }

    @After
    fun stopRobots() {
        mqtt?.destroy()
        Robots.stop()
    }

    private fun robot() = Robots.robot(serial)

    /** Signs in, binds the seed's S6, starts the app and opens the S6 from Home. */
    private fun openS6(phone: String): User {
        val user = signedIn(phone, "secret")
        api("company/userEquipment/save", mapOf("serial" to serial, "password" to "clean123"), user.systooken)
        launch()
        waitFor { shadowOf(ctx).peekNextStartedService() != null }
        val intent: Intent = shadowOf(ctx).nextStartedService
        mqtt = Robolectric.buildService(MyMqttService::class.java, intent).create().startCommand(0, 1)
        waitText("Lobby cleaner")
        rule.onNodeWithText("Lobby cleaner").performClick()
        waitText(s(R.string.clean_times))
        return user
    }

    private fun tab(label: Int) {
        rule.onNodeWithText(s(label)).performClick()
        rule.waitForIdle()
    }

    @Test
    fun homeShowsTheS6OnItsMapWithItsStatus() {
        openS6("13900006401")
        // The home's map tab: the robot's name, its commands, and the map's points drawn once the
        // map image and its configuration are in.
        rule.onNodeWithText(s(R.string.take_out_the_trash)).assertExists()
        rule.onNodeWithText(s(R.string.return_to_charging)).assertExists()
        rule.onNodeWithText(s(R.string.district_cleaning)).assertExists()
        // The status the robot reports: standing by with 86% power.
        tab(R.string.message)
        waitText(s(R.string.status_standby))
        waitText("86")
    }

    companion object {
        private lateinit var brokerUrl: String

        @JvmStatic
        @BeforeClass
        fun startBroker() {
            val host = InetAddress.getByName("pro.service.example").hostAddress
            brokerUrl = Broker.start(host, Broker.PORT)
        }

        @JvmStatic
        @AfterClass
        fun stopBroker() = Broker.stop()
    }
}
