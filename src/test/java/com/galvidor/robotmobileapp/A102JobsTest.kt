package com.galvidor.robotmobileapp

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import apiserver.A102Paths
import com.galvidor.base.R
import com.galvidor.bean.User
import com.galvidor.bean.a102.A102TaskStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import robots.Robots

/**
 * The A102 ferry bus's jobs, from the app's start: log in, Home lists the bound ferry bus of the
 * seed, tap it. The robot answers over MQTT through the broker stand-in (stubs/broker,
 * stubs/robots); its maps, stops and task records come from the API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class A102JobsTest : AppFlow() {

    private val serial = "A10C30003"
    private var mqtt: ServiceController<MyMqttService>? = null

    @Before
    fun robots() {
        startBroker(A102Paths::useBroker)
    }

    @After
    fun stopRobots() = stopBroker(mqtt)

    /** Signs in, binds the seed's ferry bus, starts the app and opens the ferry bus from Home. */
    private fun openFerryBus(phone: String): User {
        val user = signedIn(phone, "secret")
        api("company/userEquipment/save", mapOf("serial" to serial, "password" to "ferry123"), user.systooken)
        launch()
        mqtt = startMqttService()
        waitText("Park ferry")
        rule.onNodeWithText("Park ferry").performClick()
        waitText(s(R.string.remain_mileage))
        return user
    }

    @Test
    fun homeShowsTheFerryBusStatusFromTheRobot() {
        openFerryBus("13900002401")
        // Online while the robot stand-in runs; its first status reply gives it standing by, with
        // the range of 23% of a full battery.
        waitText(s(R.string.status_standby))
        waitText("9.2")
        rule.onNodeWithText(s(R.string.offline)).assertDoesNotExist()
    }

    private fun openMore() {
        rule.onNode(button(s(R.string.more))).performClick()
        waitText(s(R.string.more_function))
    }

    @Test
    fun machineStatusShowsThePartsAndSetsTheVolume() {
        openFerryBus("13900002403")
        openMore()
        rule.onNodeWithText(s(R.string.machine_status)).performClick()
        waitText(s(R.string.gps_status))
        waitText(s(R.string.machine_no_error))
        waitText("23%")
        rule.onNode(hasScrollAction()).performScrollToNode(hasText(s(R.string.machine_volume)))
        // The robot reports its volume, 50.
        waitText("50")
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)).performSemanticsAction(SemanticsActions.SetProgress) { it(0.8f) }
        waitFor { Robots.robot(serial).volume == 80 }
        waitText("80")
    }

    /** Starts a task to the stop as another client of the account would, through the API stand-in. */
    private fun startTask(token: String, stopId: Int) =
        api("company/sightseeing/start/now", mapOf("targetId" to "$stopId", "serial" to serial, "mapid" to "101"), token)

    @Test
    fun laneMapStopsAndCancelsTheRunningTask() {
        val user = openFerryBus("13900002404")
        waitText(s(R.string.status_standby))
        assertEquals(10000, startTask(user.systooken, 4)["code"].asInt)
        waitText(s(R.string.status_in_the_task))
        rule.onNodeWithText(s(R.string.current_location)).performClick()
        waitText(s(R.string.stop))
        // The stop switch halts the robot where it is; Standby cancels its task there.
        rule.onNode(button(s(R.string.stop))).performClick()
        waitFor { Robots.robot(serial).stop == 1 }
        waitText(s(R.string.continue_))
        val halted = Robots.robot(serial).let { it.x to it.y }
        rule.onNode(button(s(R.string.status_standby))).performClick()
        waitFor { Robots.robot(serial).taskId == 0 }
        waitText(s(R.string.status_standby))
        assertEquals(halted, Robots.robot(serial).let { it.x to it.y })
    }

    @Test
    fun publishSendsTheFerryBusToTheChosenStop() {
        openFerryBus("13900002405")
        waitText(s(R.string.status_standby))
        rule.onNode(button(s(R.string.start_task))).performClick()
        waitText(s(R.string.vehicleStation))
        waitText("Garden")
        // Without a stop chosen nothing is sent.
        rule.onNode(button(s(R.string.start_go))).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == s(R.string.select_site_first) }
        rule.onNodeWithText("Lake").performClick()
        rule.onNode(button(s(R.string.start_go))).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == s(R.string.posted_successful) }
        waitText(s(R.string.remain_mileage))
        waitText(s(R.string.status_in_the_task))
        // It drives there and stands by again.
        waitFor { Robots.robot(serial).let { it.taskId == 0 && it.x == 0.0 } }
        waitText(s(R.string.status_standby))
    }

    @Test
    fun publishWhileOnATaskIsRefused() {
        val user = openFerryBus("13900002406")
        waitText(s(R.string.status_standby))
        startTask(user.systooken, 4)
        rule.onNode(button(s(R.string.start_task))).performClick()
        waitText("Lake")
        rule.onNodeWithText("Lake").performClick()
        rule.onNode(button(s(R.string.start_go))).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "The device is on a task" }
        rule.onNode(button(s(R.string.start_go))).assertExists()
    }

    @Test
    fun taskRecordsListTheDoneTasksAndShowTheirRoute() {
        val user = openFerryBus("13900002407")
        // Its first status reply (range 9.2 km) tells the app and the API stand-in where it stands.
        waitText("9.2")
        startTask(user.systooken, 2)
        waitFor { Robots.robot(serial).let { it.taskId == 0 && it.x == 0.0 } }
        openMore()
        rule.onNodeWithText(s(R.string.task_history)).performClick()
        waitText("North gate - Lake")
        waitText(A102TaskStatus.finish.desContent)
        rule.onNodeWithText("North gate - Lake").performClick()
        waitText(s(R.string.task_details))
        waitText("8 M")
    }
}
