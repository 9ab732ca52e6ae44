package com.galvidor.robotmobileapp

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ActivityScenario
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import apiserver.S6Paths
import apiserver.SharedFeaturePaths
import com.galvidor.base.R
import com.galvidor.bean.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.google.gson.Gson
import com.galvidor.bean.TaskItem
import com.galvidor.bean.AppointmentBean
import com.galvidor.bean.AppointSelectedBean
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.navigation.AppointmentEditS6Route
import com.galvidor.navigation.CleanDetailS6Route
import com.galvidor.navigation.RouteNavigatorImpl
import org.junit.Before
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
        startBroker(S6Paths::useBroker)
    }

    @After
    fun stopRobots() = stopBroker(mqtt)

    private fun robot() = Robots.robot(serial)

    private lateinit var scenario: ActivityScenario<MainActivity>

    /** Signs in, binds the seed's S6, starts the app and opens the S6 from Home. */
    private fun openS6(phone: String): User {
        val user = signedIn(phone, "secret")
        api("company/userEquipment/save", mapOf("serial" to serial, "password" to "clean123"), user.systooken)
        scenario = launch()
        mqtt = startMqttService()
        waitText("Lobby cleaner")
        rule.onNodeWithText("Lobby cleaner").performClick()
        waitText(s(R.string.clean_times))
        return user
    }

    private fun action(text: String) = rule.onNode(hasText(text) and hasClickAction())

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

    /** The map's areas and points are in once the home's loading spinner is gone. */
    private fun mapLoaded() = waitFor {
        rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.ProgressBarRangeInfo, ProgressBarRangeInfo.Indeterminate))
            .fetchSemanticsNodes().isEmpty()
    }

    /** The start / pause button of the bottom bar (an image between the two labelled buttons). */
    private fun startPause() = rule.onAllNodes(hasClickAction() and hasContentDescription("")).onFirst().performClick()

    private fun startAutoClean() {
        // The server closes a task of an earlier test once the restarted robot reports no task.
        waitFor { S6Paths.tasks().none { it["taskStatus"] == 0 } }
        startPause()
        waitText(s(R.string.auto_clean))
        rule.onNodeWithText(s(R.string.auto_clean)).performClick()
    }

    @Test
    fun cleanModeDialogStartsACleaningTask() {
        openS6("13900006402")
        mapLoaded()
        startAutoClean()
        waitFor { ShadowToast.getTextOfLatestToast() == s(R.string.posted_successful) }
        // The robot cleans both areas of the map (none is selected) and the home shows the task.
        waitFor { robot().taskId != 0 && robot().s6.work == 1 }
        assertEquals("arched", robot().s6.cleanMode)
        waitText(s(R.string.task_being_executed))
    }

    @Test
    fun pauseCancelsTheTaskAndTheRobotGoesToRecharge() {
        openS6("13900006403")
        mapLoaded()
        startAutoClean()
        waitFor { robot().s6.work == 1 }
        waitText(s(R.string.task_being_executed))
        // While it cleans the same button cancels its task (a second after the first tap).
        Thread.sleep(1_000)
        startPause()
        waitFor { robot().taskId == 0 && robot().s6.work == 0 }
        waitFor { ShadowToast.getTextOfLatestToast() == s(R.string.task_cancel) }
        waitFor { S6Paths.tasks()[0]["taskStatus"] == 2 }
        // The map has a charger, so it can be sent back to it; there it charges.
        action(s(R.string.return_to_charging)).performClick()
        waitFor { robot().s6.work == 2 }
        waitText(s(R.string.cancel))
        waitFor { robot().charge == 1 && robot().s6.work == 0 }
    }

    @Test
    fun aDustbinStationSetOnTheMapLetsTheRobotDumpItsBin() {
        openS6("13900006404")
        mapLoaded()
        // No dustbin station yet: the bin cannot be taken out.
        action(s(R.string.take_out_the_trash)).assertIsNotEnabled()
        // A tap on the map between the two areas, once its image is in, offers the points to set.
        val root = rule.onRoot().fetchSemanticsNode().boundsInRoot
        waitFor {
            // The host draws the screen (which sizes the map image's request) as a device would.
            scenario.onActivity { drawFrame(it) }
            rule.onAllNodes(isRoot()).onFirst().performTouchInput { click(Offset(root.center.x, root.center.y)) }
            rule.onAllNodesWithText(s(R.string.set_dustbin_station)).fetchSemanticsNodes().isNotEmpty()
        }
        rule.onNodeWithText(s(R.string.set_dustbin_station)).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == s(R.string.save_success) }
        val dustbin = S6Paths.points().single { it["pointType"] == 10 }
        assertEquals("[-9.0,0.0,0.0]", dustbin["coordinate"])
        // "Area cleaning" centres the map on the robot (drawn where it stands, on the new station).
        scenario.onActivity { drawFrame(it) }
        action(s(R.string.district_cleaning)).performClick()
        // Once the map's points are in again the bin can be taken out.
        waitFor { action(s(R.string.take_out_the_trash)).fetchSemanticsNode().config.contains(SemanticsProperties.Disabled).not() }
        action(s(R.string.take_out_the_trash)).performClick()
        waitFor { robot().s6.work == 3 }
        // Emptied at the station, where it stands, it stands by.
        waitFor { robot().s6.work == 0 }
        // The robot loses its place; relocalised at the station, which stands in the middle of the screen.
        robot().x = 0.0
        rule.onAllNodes(isRoot()).onFirst().performTouchInput { click(Offset(root.center.x, root.center.y)) }
        waitText(s(R.string.send_refer_point))
        rule.onNodeWithText(s(R.string.send_refer_point)).performClick()
        waitFor { robot().x == -9.0 && robot().y == 0.0 }
    }

    @Test
    fun cleaningTimesAreTheTaskPasses() {
        openS6("13900006405")
        mapLoaded()
        rule.onNodeWithText(s(R.string.clean_times)).performClick()
        waitText("X3")
        rule.onAllNodesWithText("X3").onLast().performClick()
        startAutoClean()
        waitFor { robot().taskId != 0 }
        assertEquals(3, S6Paths.tasks()[0]["repeatnum"])
    }

    @Test
    fun statusTabShowsFaultsPowerAndSetsTheVolume() {
        openS6("13900006406")
        tab(R.string.message)
        waitText(s(R.string.status_standby))
        // The seed's S6 reports one fault, its ultrasonic sensor.
        waitText("1 faults")
        rule.onNode(hasScrollAction()).performScrollToNode(hasText(s(R.string.machine_volume)))
        waitText("50")
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)).performSemanticsAction(SemanticsActions.SetProgress) { it(0.8f) }
        waitFor { robot().volume == 80 }
    }

    @Test
    fun theDeviceInfoPageOpensFromTheHome() {
        openS6("13900006414")
        // The home's second map action opens the robot's device information.
        rule.onNodeWithText(s(R.string.forbidden_edit)).performClick()
        waitText(s(R.string.serial_number))
        waitText(serial)
    }

    /** The colour of the garbage gate's label in manual control: orange while open, grey while it can't be used. */
    private fun gateColor(): Color {
        val layout = mutableListOf<TextLayoutResult>()
        rule.onNodeWithText(s(R.string.garbage_gate), useUnmergedTree = true)
            .performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layout) }
        return layout[0].layoutInput.style.color
    }

    @Test
    fun manualControlSwitchesThePartsAndTheStopSwitch() {
        openS6("13900006407")
        tab(R.string.other)
        rule.onNodeWithText(s(R.string.manual_control)).performClick()
        waitText(s(R.string.switch_control))
        rule.onNodeWithText(s(R.string.edge_brush)).performClick()
        waitFor { robot().s6.parts["status_sidebrush"] == 1 }
        waitFor { ShadowToast.getTextOfLatestToast() == s(R.string.instruction_sent) }
        // The side brush's lift (the first of the two lift panels).
        rule.onAllNodesWithText(s(R.string.lift_up)).onFirst().performClick()
        waitFor { robot().s6.parts["status_level_sidebrush"] == 1 }
        // The garbage gate opens while the push rod is in, and closes again (the toggle takes one tap a second).
        // It can be used once a status has told the page that the robot stands by.
        waitFor { gateColor() == Color(ctx.getColor(R.color.FF333333)) }
        rule.onNodeWithText(s(R.string.garbage_gate)).performClick()
        waitFor { gateColor() == Color(ctx.getColor(R.color.E6FF8730)) }
        Thread.sleep(1_000)
        rule.onNodeWithText(s(R.string.garbage_gate)).performClick()
        waitFor { robot().s6.parts["status_dustbox_door"] == 0 }
        // With the hopper lifted out the next status greys the gate out, and a tap does not open it.
        rule.onNodeWithText(s(R.string.Lift_out)).performClick()
        waitFor { gateColor() == Color(ctx.getColor(R.color.FFCCCCCC)) }
        Thread.sleep(1_000)
        rule.onNodeWithText(s(R.string.garbage_gate)).performClick()
        // The stop switch holds the robot (its command goes after any of the gate's); the button then releases it.
        rule.onNode(hasText(s(R.string.stop)) and hasClickAction()).performClick()
        waitFor { robot().stop == 1 }
        assertEquals(0, robot().s6.parts["status_dustbox_door"])
        waitText(s(R.string.release_stop))
    }

    /** Another client of the account starts a task on the west hall, once no task of an earlier test runs. */
    private fun startWestHallTask(user: User) {
        waitFor { S6Paths.tasks().none { it["taskStatus"] == 0 } }
        val area = """[{"ID":1,"type":1,"contour":[[-8.0,-5.0],[-1.0,-5.0],[-1.0,5.0],[-8.0,5.0]]}]"""
        api("company/companyS760Task/now", mapOf("serial" to serial, "mapid" to "201", "equipmentid" to "1",
            "clearNum" to "1", "cleanMode" to "arched", "pointData" to area), user.systooken)
    }

    @Test
    fun theRunningTaskOpensFromTheHome() {
        val user = openS6("13900006408")
        mapLoaded()
        startWestHallTask(user)
        waitText(s(R.string.task_being_executed))
        rule.onNodeWithText(s(R.string.task_being_executed), substring = true).performClick()
        waitText(s(R.string.tasking))
        // The task's map and the power the robot reports.
        waitText("Lobby")
        waitText("86")
        // The robot finishes its passes; the page says so.
        waitFor { robot().taskId == 0 }
        waitFor { ShadowToast.getTextOfLatestToast() == s(R.string.task_finish) }
        assertEquals(1, S6Paths.tasks()[0]["taskStatus"])
    }

    @Test
    fun aFinishedTaskRecordShowsItsAreaAndTime() {
        val user = openS6("13900006409")
        mapLoaded()
        startWestHallTask(user)
        waitFor { S6Paths.tasks()[0]["taskStatus"] == 1 }
        // The record as the cleaning-record list (company/companyS760Log/getPage) hands it on.
        val rows = api("company/companyS760Log/getPage", mapOf("serial" to serial), user.systooken)["rows"]
        val record = Gson().fromJson(rows.asJsonArray[0], TaskItem::class.java)
        rule.runOnUiThread { RouteNavigatorImpl.navigateTo(CleanDetailS6Route.buildPath(record)) }
        waitText(s(R.string.task_details))
        waitText("70")
        waitText(s(R.string.start_time))
    }

    @Test
    fun aFixedLineIsBoundToAnAreaAndDeleted() {
        openS6("13900006410")
        tab(R.string.other)
        rule.onNodeWithText(s(R.string.fixed_line)).performClick()
        waitText(s(R.string.bind_lines))
        mapLoaded()
        // Nothing is bound while no area is selected.
        rule.onNodeWithText(s(R.string.bind_lines)).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == s(R.string.noSelectZone) }
        // Where the map lies: as wide as the screen (400 x 300 px), centred below the title bar.
        val root = rule.onRoot().fetchSemanticsNode().boundsInRoot
        val title = rule.onNodeWithText(s(R.string.fixed_line)).fetchSemanticsNode().boundsInRoot
        val boxTop = title.center.y + with(rule.density) { 25.dp.toPx() }
        val mapTop = (boxTop + root.bottom) / 2 - root.width * 0.375f
        fun at(x: Float, y: Float) = Offset(root.width * x / 400f, mapTop + root.width * y / 400f)
        scenario.onActivity { drawFrame(it) }
        // The west hall (pixels 40..180 x 100..250), then its line, the window line.
        rule.onRoot().performTouchInput { click(at(110f, 175f)) }
        Thread.sleep(1_000)
        rule.onNodeWithText(s(R.string.bind_lines)).performClick()
        waitText("Window line")
        rule.onNodeWithText("Window line").performClick()
        rule.onNodeWithText(s(R.string.sure)).performClick()
        rule.onNodeWithText(s(R.string.save)).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == s(R.string.save_success) }
        assertEquals("L1", S6Paths.boundLines()[1])
        // A tap on the line (world y 4 m: pixel row 70) opens its menu; deleted, the line is bound
        // to no area any more.
        scenario.onActivity { drawFrame(it) }
        rule.onRoot().performTouchInput { click(at(200f, 70f)) }
        waitText(s(com.galvidor.routes2.R.string.change_lines_name))
        rule.onNodeWithText(s(com.galvidor.routes2.R.string.delete_lines)).performClick()
        waitFor { S6Paths.lines().isEmpty() }
        assertTrue(S6Paths.boundLines().isEmpty())
    }

    /** The S6 as Home lists it (the device list of the account). */
    private fun equipment(user: User): HomeEquipmentBean =
        Gson().fromJson(api("company/userEquipment/getList", mapOf(), user.systooken)["data"].asJsonArray[0], HomeEquipmentBean::class.java)

    @Test
    fun aNewScheduleNeedsATime() {
        val user = openS6("13900006411")
        // The schedule list (of the shared schedule jobs) opens the editor with an empty schedule.
        rule.runOnUiThread { RouteNavigatorImpl.navigateTo(AppointmentEditS6Route.buildRoute(AppointmentBean(), equipment(user))) }
        waitText(s(R.string.add_new_appoint_task))
        val schedules = SharedFeaturePaths.schedules(serial).size
        rule.onNode(hasText(s(R.string.save)) and hasClickAction()).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == s(R.string.please_select_time) }
        assertEquals(schedules, SharedFeaturePaths.schedules(serial).size)
    }

    /** A schedule another client of the account saved (08:30 on Mondays, the west hall), opened from the list. */
    private fun openSchedule(user: User) {
        api("company/companyS760Task/save", mapOf("serial" to serial, "mapid" to "201", "equipmentid" to "1", "hour" to "8",
            "minute" to "30", "isOn" to "1", "week" to "1", "clearNum" to "1", "pointData" to """[{"ID":1,"type":2}]"""), user.systooken)
        // From the schedule list of the S6's Other tab.
        tab(R.string.other)
        rule.onNodeWithText(s(R.string.appointment_clean)).performScrollTo().performClick()
        waitText("08: 30")
        rule.onNodeWithText("08: 30").performClick()
        waitText(s(R.string.edit_appoint_task))
        waitText("08: 30")
        mapLoaded()
    }

    @Test
    fun anEditedScheduleIsSavedWithItsAreas() {
        val user = openS6("13900006412")
        openSchedule(user)
        val id = SharedFeaturePaths.schedules(serial).last()["id"]
        // Tuesdays too.
        rule.onNodeWithText(s(R.string.repeat)).performClick()
        rule.onNodeWithText(s(R.string.every_tuesday)).performClick()
        rule.onNodeWithText(s(R.string.sure)).performClick()
        rule.onNode(hasText(s(R.string.save)) and hasClickAction()).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == s(R.string.save_success) }
        // Back on the list, which shows the change.
        waitFor { rule.onAllNodesWithText(s(R.string.edit_appoint_task)).fetchSemanticsNodes().isEmpty() }
        waitText(s(R.string.tuesday))
        // Saved as an update of the same schedule, the west hall selected again from its areas.
        val saved = SharedFeaturePaths.schedules(serial).single { it["id"] == id }
        assertEquals(listOf(1), Gson().fromJson(saved["pointData"] as String, Array<AppointSelectedBean>::class.java).map { it.ID })
        assertEquals(30, saved["minute"])
    }

    @Test
    fun aScheduleIsDeleted() {
        val user = openS6("13900006413")
        openSchedule(user)
        val id = SharedFeaturePaths.schedules(serial).last()["id"]
        rule.onNodeWithText(s(R.string.delete_appoint_task)).performClick()
        waitFor { SharedFeaturePaths.schedules(serial).none { it["id"] == id } }
        // Back on the list, which no longer shows it.
        waitFor { rule.onAllNodesWithText("08: 30").fetchSemanticsNodes().isEmpty() }
    }
}
