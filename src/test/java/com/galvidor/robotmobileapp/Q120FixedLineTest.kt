package com.galvidor.robotmobileapp

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import apiserver.FixedLinePaths
import apiserver.Q120Paths
import com.galvidor.base.R
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import robots.Robots

/**
 * The Q120 scrubber's fixed lines, from the app's start: log in, Home lists the bound scrubber of
 * the seed, tap it; its home's "Fixed line" button, or its map's "Line management". The lines of
 * its map are the API stand-in's (FixedLinePaths, seeded "Aisle" and "Window row"); the robot
 * stand-in records a new one as it is driven.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Q120FixedLineTest : AppFlow() {

    private val serial = "Q12B20002"
    private var mqtt: ServiceController<MyMqttService>? = null
    private var app: ActivityScenario<MainActivity>? = null

    @Before
    fun robots() {
        restartServerAndBroker(Q120Paths::useBroker, FixedLinePaths::useBroker)
    }

    @After
    fun stopRobots() = stopBroker(mqtt)

    /** Signs in, binds the seed's scrubber, starts the app and opens the scrubber's home from Home. */
    private fun openScrubber(phone: String) {
        val user = signedIn(phone, "secret")
        api("company/userEquipment/save", mapOf("serial" to serial, "password" to "scrub123"), user.systooken)
        app = launch()
        mqtt = startMqttService()
        waitText("Hall scrubber")
        rule.onNodeWithText("Hall scrubber").performClick()
        waitText(s(R.string.more_function))
        waitFor { rule.onAllNodesWithText("Hall").fetchSemanticsNodes().isNotEmpty() }
    }

    /** The lines of the scrubber's map: more functions, map management, the map in use, line management. */
    private fun openMapLines(phone: String) {
        openScrubber(phone)
        rule.onNodeWithText(s(R.string.more_function)).performClick()
        waitText(s(R.string.map_mange))
        rule.onNodeWithText(s(R.string.map_mange)).performClick()
        waitText(s(R.string.using))
        rule.onNode(hasText(s(R.string.using)) and hasClickAction()).onParent().performClick()
        waitText(s(R.string.line_manage))
        rule.onNodeWithText(s(R.string.line_manage)).performClick()
        waitFor { rule.onAllNodes(nameField("Aisle")).fetchSemanticsNodes().isNotEmpty() }
    }

    private fun nameField(name: String) = hasSetTextAction() and hasText(name)

    @Test
    fun pickedLinesAreCleanedInTheOrderPicked() {
        openScrubber("13900014001")
        rule.onNodeWithText(s(R.string.fixed_line)).performClick()
        waitText("Window row")
        // Nothing picked: nothing is started.
        rule.onNodeWithText(s(R.string.start_clean)).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == s(R.string.choose_line_tips) }
        rule.onNodeWithText("Window row").performClick()
        rule.onNodeWithText("Aisle").performClick()
        waitFor { rule.onAllNodesWithText("2").fetchSemanticsNodes().isNotEmpty() }
        // Washing the floor (mode 3) instead of sweeping.
        rule.onNodeWithText(s(R.string.clean_mode_only_sweep)).performClick()
        waitText(s(R.string.clean_mode_wash_floor))
        rule.onNodeWithText(s(R.string.clean_mode_wash_floor)).performClick()
        waitFor { rule.onAllNodesWithText(s(R.string.clean_mode_only_sweep)).fetchSemanticsNodes().isEmpty() }
        // The start button takes one tap a second.
        val picked = System.currentTimeMillis()
        waitFor { System.currentTimeMillis() - picked > 1_000 }
        rule.onNodeWithText(s(R.string.start_clean)).performClick()
        waitFor { Q120Paths.log(serial).isNotEmpty() }
        // Window row first, then the aisle: their points, end to end, in metres.
        val points = Gson().fromJson(Q120Paths.log(serial).single()["pointData"] as String, Array<DoubleArray>::class.java)
        assertEquals(listOf(-6.0, 4.0, 8.0, 4.0, -6.0, 0.0, 0.0, 0.0, 8.0, 0.0), points.flatMap { it.toList() })
        assertEquals(3, Q120Paths.log(serial).single()["statusCleanmode"])
        waitFor { Robots.robot(serial).taskId != 0 }
        // Back on the scrubber's home, which shows the running task.
        waitText(s(R.string.task_being_executed))
    }

    @Test
    fun lineDetailShowsTheLineOnItsMap() {
        openScrubber("13900014002")
        rule.onNodeWithText(s(R.string.fixed_line)).performClick()
        waitText("Window row")
        rule.onAllNodesWithText(s(R.string.line_detail))[1].performClick()
        waitFor { rule.onAllNodesWithText(s(R.string.line_detail)).fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("Window row").assertExists()
        rule.onNodeWithText("Aisle").assertDoesNotExist()
    }

    /** The map's lines, then the title bar's add icon (the topmost image that takes taps); the robot's status is in. */
    private fun openNewLine(phone: String) {
        openMapLines(phone)
        val icon = hasClickAction() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Image)
        val top = rule.onAllNodes(icon).fetchSemanticsNodes().minBy { it.boundsInRoot.top }
        rule.onNode(icon and SemanticsMatcher("the title bar's") { it.id == top.id }).performClick()
        waitText(s(R.string.start_add_new_fixed_line))
        statusPolled()
    }

    /** Two of the robot's status reports (a poll a second) have come in. */
    private fun statusPolled() {
        val from = System.currentTimeMillis()
        waitFor { System.currentTimeMillis() - from > 2_000 }
    }

    @Test
    fun recordingNeedsALocatedRobotThatIsFree() {
        openNewLine("13900014005")
        val robot = Robots.robot(serial)
        robot.localization = 0
        statusPolled()
        rule.onNodeWithText(s(R.string.start_add_new_fixed_line)).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == s(R.string.lost_location) }
        // Located, but stopped in the middle of a task, off its station.
        robot.localization = 1
        robot.stop = 1
        robot.work = 1
        robot.charge = 0
        statusPolled()
        rule.onNodeWithText(s(R.string.start_add_new_fixed_line)).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == s(R.string.current_can_not_add_fixed_line) }
        assertEquals(1, robot.work)
    }

    @Test
    fun mapLinesAreRenamedAndDeleted() {
        openMapLines("13900014003")
        rule.onNode(nameField("Aisle")).performTextReplacement("Main aisle")
        rule.onNode(nameField("Main aisle")).performImeAction()
        waitFor { FixedLinePaths.lines().any { it["lineName"] == "Main aisle" } }
        // An empty name is refused and the stored one comes back.
        rule.onNode(nameField("Main aisle")).performTextReplacement("")
        rule.onNode(nameField("")).performImeAction()
        waitFor { ShadowToast.getTextOfLatestToast() == s(R.string.name_cannot_be_empty) }
        waitFor { rule.onAllNodes(nameField("Main aisle")).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(listOf("Main aisle", "Window row"), FixedLinePaths.lines().map { it["lineName"] })
        // The second line's delete button.
        val delete = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and hasContentDescription("")
        rule.onAllNodes(delete)[1].performClick()
        waitFor { FixedLinePaths.lines().size == 1 }
        waitFor { rule.onAllNodes(nameField("Window row")).fetchSemanticsNodes().isEmpty() }
        assertEquals("Main aisle", FixedLinePaths.lines().single()["lineName"])
    }

    /**
     * On a 320dp-wide screen: wider, the host never gets idle once a dialog with a text field is
     * shown (robolectric/robolectric#8460), as the line's name dialog is.
     */
    @Test
    @Config(qualifiers = "w320dp-h891dp-xxhdpi")
    fun aNewLineIsRecordedAsTheRobotIsDriven() {
        openNewLine("13900014004")
        rule.onNodeWithText(s(R.string.start_add_new_fixed_line)).performClick()
        val robot = Robots.robot(serial)
        waitFor { robot.work == 5 }
        // Driven by hand 3 m along the hall.
        val from = robot.x
        for (i in 1..10) {
            robot.x = from + i * 0.3
            Thread.sleep(250)
        }
        waitText(s(R.string.finish))
        // A blank name is dropped: it goes on recording.
        rule.onNodeWithText(s(R.string.finish)).performClick()
        waitText(s(R.string.fixed_line_name))
        rule.onNodeWithText(s(R.string.complete)).performClick()
        waitFor { rule.onAllNodesWithText(s(R.string.fixed_line_name)).fetchSemanticsNodes().isEmpty() }
        assertEquals(5, robot.work)
        rule.onNodeWithText(s(R.string.finish)).performClick()
        waitText(s(R.string.fixed_line_name))
        rule.onNode(hasSetTextAction()).performTextInput("Dock run")
        rule.onNodeWithText(s(R.string.complete)).performClick()
        waitFor { FixedLinePaths.lines().any { it["lineName"] == "Dock run" } }
        waitFor { robot.work == 0 }
        val points = Gson().fromJson(FixedLinePaths.lines().last()["pointData"] as String, Array<DoubleArray>::class.java)
        assertEquals(from + 3.0, points.last()[0], 0.01)
        waitText(s(R.string.start_add_new_fixed_line))
        // Back on the map's lines, which now list it.
        app!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitFor { rule.onAllNodes(nameField("Dock run")).fetchSemanticsNodes().isNotEmpty() }
    }
}
