package com.galvidor.robotmobileapp

import androidx.test.core.app.ActivityScenario
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.click
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import apiserver.Q120Paths
import com.galvidor.base.R
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.TaskItem
import com.galvidor.bean.User
import com.galvidor.navigation.CleanDetailQ120Route
import com.galvidor.navigation.Navigator
import com.galvidor.utils.getNavigationBarHeight
import com.google.gson.Gson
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
import robots.Q120Robot
import robots.Robots

/**
 * The Q120 scrubber's jobs, from the app's start: log in, Home lists the bound scrubber of the
 * seed, tap it. The robot answers over MQTT through the broker stand-in (stubs/broker,
 * stubs/robots); its map, areas, points and scrubbing log come from the API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Q120JobsTest : AppFlow() {

    private val serial = "Q12B20002"
    private var mqtt: ServiceController<MyMqttService>? = null
    private var app: ActivityScenario<MainActivity>? = null

    @Before
    fun robots() {
        // A fresh API stand-in for each test: its scrubbing log starts empty.
        restartServerAndBroker(Q120Paths::useBroker)
    }

    @After
    fun stopRobots() = stopBroker(mqtt)

    /** Signs in, binds the seed's scrubber, starts the app and opens the scrubber from Home. */
    private fun openScrubber(phone: String): User {
        val user = signedIn(phone, "secret")
        api("company/userEquipment/save", mapOf("serial" to serial, "password" to "scrub123"), user.systooken)
        app = launch()
        mqtt = startMqttService()
        waitText("Hall scrubber")
        rule.onNodeWithText("Hall scrubber").performClick()
        waitText(s(R.string.more_function))
        // The map is shown under its name once its areas, points and zones are loaded.
        waitExact("Hall")
        return user
    }

    @Test
    fun homeShowsTheScrubberOnItsMapWithItsStatus() {
        openScrubber("13900012001")
        // The robot charges at its work station with full clean water and an empty waste tank.
        waitText(s(R.string.status_charging))
        waitText("100%")
        waitText("0%")
        rule.onNodeWithText(s(R.string.return_to_charging)).assertExists()
    }

    private fun waitExact(text: String) = waitFor { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** The home bar's middle button: start (a picker of modes) while idle, cancel while working. */
    private fun tapStartOrCancel() {
        val images = hasClickAction() and SemanticsMatcher.expectValue(SemanticsProperties.ContentDescription, listOf(""))
        // The bar is the lowest row of the screen; the button is its only such image.
        val bar = rule.onAllNodes(images).fetchSemanticsNodes().maxBy { it.boundsInRoot.top }
        rule.onNode(images and SemanticsMatcher("in the home bar") { it.id == bar.id }).performClick()
    }

    @Test
    fun startCleaningInAModeCleansTheMapsAreas() {
        openScrubber("13900012002")
        waitText(s(R.string.status_charging))
        tapStartOrCancel()
        waitText(s(R.string.clean_mode_wash_floor))
        rule.onNodeWithText(s(R.string.clean_mode_wash_floor)).performClick()
        // The task of both areas is logged and the robot scrubs in that mode.
        waitFor { Robots.robot(serial).taskId != 0 }
        val task = Q120Paths.log(serial).single()
        assertEquals(3, task["statusCleanmode"])
        assertEquals(120.0, task["area"])
        assertEquals(3, Q120Robot.state(serial)!!.cleanMode)
        waitText(s(R.string.status_in_the_task))
        waitText(s(R.string.task_being_executed))
        waitFor { Q120Robot.state(serial)!!.cleanWater < 100 }
    }

    @Test
    fun moreTaskSettingsStartWithTheChosenSettings() {
        openScrubber("13900012003")
        waitText(s(R.string.status_charging))
        tapStartOrCancel()
        waitExact(s(R.string.more))
        rule.onNodeWithText(s(R.string.more)).performClick()
        waitText(s(R.string.clean_times))
        rule.onNodeWithText(s(R.string.clean_mode_only_suck)).performClick()
        rule.onNodeWithText("X2").performClick()
        rule.onNode(button(s(R.string.start_clean))).performClick()
        waitFor { Q120Paths.log(serial).isNotEmpty() }
        val task = Q120Paths.log(serial).single()
        assertEquals(2, task["statusCleanmode"])
        assertEquals(2, task["repeatnum"])
        waitFor { Q120Robot.state(serial)!!.cleanMode == 2 }
    }

    @Test
    fun cancelEndsTheTaskAndTheStationButtonSendsItBack() {
        openScrubber("13900012004")
        waitText(s(R.string.status_charging))
        tapStartOrCancel()
        waitText(s(R.string.clean_mode_only_sweep))
        rule.onNodeWithText(s(R.string.clean_mode_only_sweep)).performClick()
        waitText(s(R.string.status_in_the_task))
        Thread.sleep(1_000)
        tapStartOrCancel()
        waitFor { Robots.robot(serial).taskId == 0 }
        waitFor { Q120Paths.log(serial).single()["taskStatus"] == Q120Paths.CANCELLED }
        waitText(s(R.string.status_standby))
        // Away from the station: back to it, where it charges.
        rule.onNodeWithText(s(R.string.return_to_charging)).performClick()
        waitFor { Robots.robot(serial).work == 2 }
        waitText(s(R.string.status_back_to_station))
        waitFor { Robots.robot(serial).charge == 1 }
        waitText(s(R.string.status_charging))
    }

    @Test
    fun moreFunctionsListTheScrubbersPages() {
        openScrubber("13900012005")
        rule.onNodeWithText(s(R.string.more_function)).performClick()
        waitText(s(R.string.data_board))
        listOf(R.string.map_mange, R.string.appointment_clean, R.string.clean_records, R.string.manual_control,
            R.string.machine_status, R.string.device_manage, R.string.help_center)
            .forEach { rule.onNodeWithText(s(it)).assertExists() }
    }

    @Test
    fun machineStatusShowsThePartsAndSetsTheVolume() {
        openScrubber("13900012006")
        rule.onNodeWithText(s(R.string.more_function)).performClick()
        waitText(s(R.string.machine_status))
        rule.onNodeWithText(s(R.string.machine_status)).performClick()
        waitText(s(R.string.emergency_stop_status))
        waitText(s(R.string.machine_no_error))
        waitText("54%")
        rule.onNode(hasScrollAction()).performScrollToNode(hasText(s(R.string.machine_volume)))
        // The robot reports its volume, 50.
        waitExact("50")
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)).performSemanticsAction(SemanticsActions.SetProgress) { it(0.3f) }
        waitFor { Robots.robot(serial).volume == 30 }
        waitExact("30")
    }

    @Test
    fun manualControlSetsTheActuatorsAndDrives() {
        openScrubber("13900012007")
        rule.onNodeWithText(s(R.string.more_function)).performClick()
        waitText(s(R.string.manual_control))
        rule.onNodeWithText(s(R.string.manual_control)).performClick()
        waitText(s(R.string.rollingBrushFront))
        rule.onNodeWithText(s(R.string.water_level)).performClick()
        waitText(s(R.string.high))
        rule.onNodeWithText(s(R.string.high)).performClick()
        waitFor { Q120Robot.state(serial)!!.waterPump == 3 }
        rule.onNodeWithText(s(R.string.lift_up)).performClick()
        waitFor { Q120Robot.state(serial)!!.brushLifted == 1 }
        rule.onNode(button(s(R.string.lower))).performClick()
        waitFor { Q120Robot.state(serial)!!.brushLifted == 0 }
        // Holding the pad's upper quarter (240 dp, 16 dp above the stop button) drives it forward.
        val stop = rule.onNodeWithText(s(R.string.stop)).fetchSemanticsNode().boundsInRoot
        val dp = ctx.resources.displayMetrics.density
        val from = Robots.robot(serial).let { it.x to it.y }
        // The host draws a frame, as a device's screen does, which fills the pad's hit areas.
        app!!.onActivity { drawFrame(it) }
        rule.onRoot().performTouchInput { down(Offset(width / 2f, stop.top - 16 * dp - 200 * dp)) }
        waitFor { Robots.robot(serial).let { Math.hypot(it.x - from.first, it.y - from.second) > 0.2 } }
        rule.onRoot().performTouchInput { up() }
        rule.onNode(button(s(R.string.stop))).performClick()
        waitFor { Robots.robot(serial).stop == 1 }
        waitText(s(R.string.release_stop))
    }

    @Test
    fun zoneCleaningCleansTheDrawnBoxWithTheAreas() {
        openScrubber("13900012008")
        rule.onNodeWithText(s(R.string.district_cleaning)).performClick()
        tapStartOrCancel()
        waitText(s(R.string.clean_mode_only_sweep))
        rule.onNodeWithText(s(R.string.clean_mode_only_sweep)).performClick()
        waitFor { Q120Paths.log(serial).isNotEmpty() }
        // The corners of the two selected areas, then of the box, in metres.
        val corners = Gson().fromJson(Q120Paths.log(serial).single()["pointData"] as String, Array<DoubleArray>::class.java)
        assertEquals(12, corners.size)
        waitFor { Robots.robot(serial).taskId != 0 }
    }

    @Test
    fun runningTaskShowsItsPathAndCancels() {
        openScrubber("13900012009")
        tapStartOrCancel()
        waitText(s(R.string.clean_mode_only_sweep))
        rule.onNodeWithText(s(R.string.clean_mode_only_sweep)).performClick()
        waitText(s(R.string.task_being_executed))
        rule.onNodeWithText(s(R.string.task_being_executed), substring = true).performClick()
        waitText("Hall 1")
        waitText(s(R.string.remain_power))
        // The distance it reports grows as it drives; the server keeps the path it heard.
        waitText("2.0 m")
        waitFor { (Q120Paths.log(serial).single()["trajectory"] as String).length > 40 }
        rule.onNode(button(s(R.string.cancel))).performClick()
        waitFor { Q120Paths.log(serial).single()["taskStatus"] == Q120Paths.CANCELLED }
        waitFor { ShadowToast.getTextOfLatestToast() == s(R.string.task_cancel) }
        waitText(s(R.string.more_function))
    }

    @Test
    fun dataBoardSumsTheMonthsAndTheYearsCleaning() {
        openScrubber("13900012010")
        tapStartOrCancel()
        waitText(s(R.string.clean_mode_wash_floor))
        rule.onNodeWithText(s(R.string.clean_mode_wash_floor)).performClick()
        waitFor { Q120Paths.log(serial).isNotEmpty() }
        rule.onNodeWithText(s(R.string.more_function)).performClick()
        waitText(s(R.string.data_board))
        rule.onNodeWithText(s(R.string.data_board)).performClick()
        // This month: the task's two areas, 120 m², all of it washing the floor.
        val month = java.time.YearMonth.now().toString()
        waitExact(month)
        waitText("120m²")
        waitText("100")
        rule.onNodeWithText(s(R.string.annualData)).performClick()
        waitExact(month.substring(0, 4))
        waitText("120m²")
    }

    @Test
    fun recordDetailShowsTheCleanedAreaAndItsPies() {
        val user = openScrubber("13900012011")
        tapStartOrCancel()
        waitText(s(R.string.clean_mode_only_sweep))
        rule.onNodeWithText(s(R.string.clean_mode_only_sweep)).performClick()
        waitText(s(R.string.status_in_the_task))
        // It drives for a while (the server hears its path), then is cancelled.
        waitFor { (Q120Paths.log(serial).single()["trajectory"] as String).length > 200 }
        Thread.sleep(1_000)
        tapStartOrCancel()
        waitFor { Q120Paths.log(serial).single()["taskStatus"] == Q120Paths.CANCELLED }
        // The cleaning-records list (the shared records screens) opens a record so: its row and the device.
        val row = api("company/scrubbingLog/getPage", mapOf("serial" to serial, "equipmentid" to "2", "page" to "1"), user.systooken)["rows"].asJsonArray[0]
        val device = api("company/userEquipment/getList", mapOf(), user.systooken)["data"].asJsonArray[0]
        val route = CleanDetailQ120Route.buildPath(Gson().fromJson(row, TaskItem::class.java), Gson().fromJson(device, HomeEquipmentBean::class.java))
        app!!.onActivity { Navigator.navigateTo(route) }
        waitText(s(R.string.completion_rate))
        waitText(s(R.string.cleaned_area))
        waitText("Hall 1")
        // Cleaned: half a metre wide along the path it drove, less than the task's 120 m².
        waitFor { rule.onAllNodesWithText("m²", substring = true).fetchSemanticsNodes().any { it.config.toString().contains(Regex("[1-9][0-9.]*m²")) } }
    }

    /**
     * Taps the hall at (x, y) metres until text shows: 400 x 300 px at 0.05 m, drawn across the
     * screen's width, centred above the navigation bar.
     */
    private fun tapMap(x: Double, y: Double, text: String) {
        val root = rule.onAllNodes(isRoot()).onFirst().fetchSemanticsNode().boundsInRoot
        val scale = root.width / 400f
        val centre = (root.height - ctx.getNavigationBarHeight()) / 2
        val at = Offset(root.center.x + ((x + 10) / 0.05 - 200).toFloat() * scale, centre + (150 - (y + 7.5) / 0.05).toFloat() * scale)
        waitFor {
            // The host draws the screen (which sizes the map image's request) as a device would.
            app!!.onActivity { drawFrame(it) }
            rule.onAllNodes(isRoot()).onFirst().performTouchInput { click(at) }
            rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun mapPointsAreDeletedAndSetWhereTheScrubberStands() {
        openScrubber("13900012012")
        waitText(s(R.string.status_charging))
        val station = rule.onNode(hasText(s(R.string.return_to_charging)) and hasClickAction())
        station.assertIsEnabled()
        // A tap on the work station (-8, 0 m) opens its menu; once it is deleted the robot cannot go back.
        tapMap(-8.0, 0.0, s(R.string.send_refer_point))
        rule.onNodeWithText(s(R.string.delete)).performClick()
        waitFor { Q120Paths.mapPoints().none { it["pointType"] == 4 } }
        waitFor { station.fetchSemanticsNode().config.contains(SemanticsProperties.Disabled) }
        // A tap off the points and areas offers the points to set: a work station where the robot stands.
        tapMap(1.0, 0.0, s(R.string.set_workstation))
        rule.onNodeWithText(s(R.string.set_workstation)).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == s(R.string.save_success) }
        val point = Q120Paths.mapPoints().single { it["pointType"] == 4 }
        assertEquals(listOf(-8.0, 0.0), listOf(point["x"], point["y"]))
        waitFor { !station.fetchSemanticsNode().config.contains(SemanticsProperties.Disabled) }
    }
}
