package com.galvidor.robotmobileapp

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.onRoot
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.click
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.test.swipeLeft
import apiserver.A102Paths
import apiserver.Q120Paths
import apiserver.S6Paths
import apiserver.SharedFeaturePaths
import com.galvidor.base.R
import com.galvidor.bean.User
import com.galvidor.utils.DateUtils
import java.time.LocalTime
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

/**
 * The features the S6 cleaning robot and the Q120 scrubber share (saving preference, scheduled
 * cleaning, timed recharge, cleaning records, consumables), from the app's start: log in, Home lists the bound
 * robot, tap it, then its "Other" tab (S6) or its more-functions page (Q120), and the feature.
 * The API stand-in keeps what the pages show and change (stubs/apiserver SharedFeaturePaths); the
 * cleaning records are the tasks the robot ran (S6Paths).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class S6Q120SharedJobsTest : AppFlow() {

    private var mqtt: ServiceController<MyMqttService>? = null

    private val s6 = "S6A10001"
    private val q120 = "Q12B20002"

    @Before
    fun robots() {
        startBroker(S6Paths::useBroker, Q120Paths::useBroker, A102Paths::useBroker)
    }

    @After
    fun stopRobots() = stopBroker(mqtt)

    /** Signs in, binds the robot and opens it from Home. */
    private fun home(phone: String, serial: String, prepare: (String) -> Unit = {}): User {
        val user = signedIn(phone, "secret")
        val (password, name) = if (serial == s6) "clean123" to "Lobby cleaner" else "scrub123" to "Hall scrubber"
        api("company/userEquipment/save", mapOf("serial" to serial, "password" to password), user.systooken)
        prepare(user.systooken)
        launch()
        mqtt = startMqttService()
        waitText(name)
        rule.onNodeWithText(name).performClick()
        return user
    }

    /** The feature of that label: on the S6's "Other" tab, or in the Q120's more-functions page. */
    private fun feature(serial: String, label: Int) {
        waitText(s(if (serial == s6) R.string.other else R.string.more_function))
        rule.onNodeWithText(s(if (serial == s6) R.string.other else R.string.more_function)).performClick()
        waitText(s(label))
        rule.onNodeWithText(s(label)).performScrollTo().performClick()
    }

    private fun open(phone: String, serial: String, label: Int, prepare: (String) -> Unit = {}): User =
        home(phone, serial, prepare).also { feature(serial, label) }

    private fun toast(text: String) = waitFor { ShadowToast.getTextOfLatestToast() == text }

    private val hasProgress = SemanticsMatcher.expectValue(SemanticsProperties.ProgressBarRangeInfo, ProgressBarRangeInfo.Indeterminate)

    private val buttonRole = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)

    /** The title bar's add button: the button that is not Back. */
    private fun add() = rule.onAllNodes(buttonRole and !hasContentDescription("Back"))
        .onFirst().performClick()

    @Test
    fun consumablesShowTheirWearAndResetOne() {
        open("13900003501", s6, R.string.consumable_manage)
        // Rated 200 h, 90 h used: 55% and 110 h left.
        waitText("Side brush")
        waitText("55%")
        // Rated 150 h, 140 h used.
        rule.onNodeWithText("Dust filter").performClick()
        waitText("7%")
        rule.onNodeWithText(s(com.galvidor.routes2.R.string.has_replaced)).performClick()
        waitFor { SharedFeaturePaths.consumablesOf(s6).first { it["name"] == "Dust filter" }["timelen"] == 0L }
        // Back on the list, reloaded.
        waitText("Side brush")
        waitText("100%")
    }

    @Test
    fun scrubberPagesUseItsOwnListsAndMap() {
        val user = open("13900003502", q120, R.string.consumable_manage) { schedule(it, "company/scrubbingTask/save", q120, "0") }
        waitText("Squeegee blade")
        rule.onNodeWithText("Side brush").assertDoesNotExist()
        rule.onNodeWithContentDescription("Back").performClick()
        waitText(s(R.string.appointment_clean))
        rule.onNodeWithText(s(R.string.appointment_clean)).performScrollTo().performClick()
        waitText("09: 30")
        // Its saving preference saves the selection of its map's areas, without ramp markings.
        rule.onNodeWithContentDescription("Back").performClick()
        waitText(s(R.string.saving_prefrence))
        rule.onNodeWithText(s(R.string.saving_prefrence)).performScrollTo().performClick()
        waitFor { rule.onAllNodes(hasProgress).fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText(s(R.string.ramp_marking)).assertDoesNotExist()
        rule.onNodeWithText(s(R.string.save)).performClick()
        toast(s(R.string.save_preference_tips2))
        val robot = device(user.systooken)
        assertEquals(2, SharedFeaturePaths.selectionOf(robot["curMapid"].asLong, robot["equipmentid"].asInt)?.size)
    }

    @Test
    fun cleaningRecordsListTheRobotsTasksAndTotals() {
        home("13900003503", s6)
        // A task of both areas (70 m² each) started from the home and cancelled.
        waitFor { rule.onAllNodes(hasProgress).fetchSemanticsNodes().isEmpty() }
        val startPause = { rule.onAllNodes(hasClickAction() and hasContentDescription("")).onFirst().performClick() }
        startPause()
        waitText(s(R.string.auto_clean))
        rule.onNodeWithText(s(R.string.auto_clean)).performClick()
        waitText(s(R.string.task_being_executed))
        Thread.sleep(1_000)
        startPause()
        waitFor { S6Paths.tasks().firstOrNull()?.get("taskStatus") == 2 }
        feature(s6, R.string.clean_records)
        waitText("140 m²")
        waitText(DateUtils.formatSecondsAsDateTime(S6Paths.tasks()[0]["startTime"] as String))
        waitText("Area： 140m²    Time：0min")
        rule.onNodeWithText(s(R.string.task_cancel)).assertExists()
    }

    @Test
    fun scrubberRecordsShowTheTaskTypeAndMode() {
        home("13900003508", q120)
        // A wash-floor task of both areas of its map (60 m² each), started from the home once the
        // map is in (shown under its name) and cancelled.
        waitFor { rule.onAllNodesWithText("Hall").fetchSemanticsNodes().isNotEmpty() }
        waitText(s(R.string.status_charging))
        val images = hasClickAction() and SemanticsMatcher.expectValue(SemanticsProperties.ContentDescription, listOf(""))
        val startCancel = { rule.onAllNodes(images).fetchSemanticsNodes().maxBy { it.boundsInRoot.top }.let { bar ->
            rule.onNode(images and SemanticsMatcher("in the home bar") { it.id == bar.id }).performClick() } }
        startCancel()
        waitText(s(R.string.clean_mode_wash_floor))
        rule.onNodeWithText(s(R.string.clean_mode_wash_floor)).performClick()
        waitText(s(R.string.status_in_the_task))
        Thread.sleep(1_000)
        startCancel()
        waitFor { Q120Paths.log(q120).firstOrNull()?.get("taskStatus") == Q120Paths.CANCELLED }
        feature(q120, R.string.clean_records)
        waitText("120 m²")
        waitText("${s(R.string.task_type_temporary)}|${s(R.string.clean_mode_wash_floor)}|120m²|0min")
    }

    @Test
    fun timedRechargeIsAddedSwitchedAndDeleted() {
        open("13900003504", s6, R.string.timed_recharge)
        waitText(s(R.string.timed_recharge_tips))
        add()
        waitText(s(R.string.add_timed_recharge_task))
        // Without a start time nothing is saved.
        rule.onNodeWithText(s(R.string.save)).performClick()
        toast(s(R.string.please_select_time))
        rule.onNodeWithText(s(R.string.start_time)).performClick()
        waitText(s(R.string.please_select_start_time))
        val now = LocalTime.now()
        rule.onNodeWithText(s(R.string.sure)).performClick()
        Thread.sleep(1_000)
        rule.onNodeWithText(s(R.string.save)).performClick()
        toast(s(R.string.save_success))
        waitFor { SharedFeaturePaths.recharges(s6).size == 1 }
        val saved = SharedFeaturePaths.recharges(s6)[0]
        assertEquals(now.hour, saved["hour"])
        // Back on the list, which shows it switched on; switching it off is saved.
        waitText(String.format("%02d:", now.hour))
        rule.onNode(isToggleable()).performClick()
        waitFor { SharedFeaturePaths.recharges(s6)[0]["isOn"] == 0 }
        // Opened again and saved, it is switched on again; swiped on the list, it is deleted.
        val row = rule.onAllNodesWithText(String.format("%02d:", now.hour), substring = true).onFirst()
        row.performClick()
        waitText(s(R.string.edit_timed_recharge_task))
        rule.onNodeWithText(s(R.string.save)).performClick()
        waitFor { SharedFeaturePaths.recharges(s6)[0]["isOn"] == 1 }
        waitText(s(R.string.timed_recharge_tips))
        row.performTouchInput { swipeLeft() }
        rule.onNodeWithText(s(R.string.delete)).performClick()
        waitFor { SharedFeaturePaths.recharges(s6).isEmpty() }
    }

    /** A scheduled cleaning saved by another client of the account, as the robot's edit page saves one. */
    private fun schedule(token: String, path: String, serial: String, mapid: String) =
        api(path, mapOf("serial" to serial, "hour" to "9", "minute" to "30", "week" to "1,3,5", "mapid" to mapid,
            "pointData" to "", "isOn" to "1"), token)

    @Test
    fun scheduledCleaningIsSwitchedAndDeleted() {
        open("13900003505", s6, R.string.appointment_clean) { schedule(it, "company/companyS760Task/save", s6, "0") }
        waitText("09: 30")
        // Saved for another map than the robot's.
        rule.onNodeWithText(s(R.string.mapMismatch)).assertExists()
        rule.onNode(isToggleable()).performClick()
        waitFor { SharedFeaturePaths.schedules(s6)[0]["isOn"] == 0 }
        // The app takes the answer a moment after the server has saved it, before a user swipes the row.
        pause()
        // Swiped, the row shows its delete action.
        rule.onNodeWithText("09: 30").performTouchInput { swipeLeft() }
        rule.onNodeWithText(s(R.string.delete)).performClick()
        waitFor { SharedFeaturePaths.schedules(s6).isEmpty() }
        waitFor { rule.onAllNodesWithText("09: 30").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun savingPreferenceKeepsTheRampMarkings() {
        val user = open("13900003507", s6, R.string.saving_prefrence)
        waitText(s(R.string.ramp_marking))
        waitFor { rule.onAllNodes(hasProgress).fetchSemanticsNodes().isEmpty() }
        // Both areas tapped, west and east of the map's middle (map pixels 110 and 290 of its 400 across,
        // which fill the width), once a frame has laid out their outlines; each then shows its green
        // number badge, here just right of the number.
        val screen = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single().window.decorView
        val frame = { Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888).also { screen.draw(Canvas(it)) } }
        frame()
        val root = rule.onRoot().fetchSemanticsNode().boundsInRoot
        val middle = (with(rule.density) { 50.dp.toPx() } + root.height) / 2
        for (x in listOf(110f, 290f)) {
            rule.onRoot().performTouchInput { click(Offset(x * root.width / 400, middle)) }
            rule.waitForIdle()
            assertEquals(android.graphics.Color.GREEN, frame().getPixel((x * root.width / 400 + 50).toInt(), middle.toInt()))
        }
        rule.onNodeWithText(s(R.string.ramp_marking)).performClick()
        waitText(s(R.string.add_marking))
        rule.onNodeWithText(s(R.string.add_marking)).performClick()
        rule.onNodeWithText(s(R.string.save)).performClick()
        toast(s(R.string.save_preference_tips2))
        // The map's two areas, then the marking.
        val robot = device(user.systooken)
        val mapid = robot["curMapid"].asLong
        assertEquals(mapOf(1 to true, 2 to true), SharedFeaturePaths.selectionOf(mapid, robot["equipmentid"].asInt))
        waitFor { (SharedFeaturePaths.markersOf(mapid)?.get("pointData") as List<*>?)?.size == 1 }
    }

    /** The account's robot as the device list gives it. */
    private fun device(token: String) = api("company/userEquipment/getList", emptyMap(), token)["data"].asJsonArray[0].asJsonObject
}
