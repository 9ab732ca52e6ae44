package com.galvidor.robotmobileapp

import android.view.View
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.swipeRight
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import apiserver.S6Paths
import com.lorreno.common.play.PlayWindow
import com.galvidor.base.R
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
 * The S6's cameras, from the app's start: log in, Home, tap the S6, Other, Remote monitoring. The
 * cameras and their token come from the API stand-in (S6Paths, stubs/apiserver/maps/cameras.json),
 * the live picture from the camera SDK's stand-in (stubs/lorreno), the driving from the robot
 * stand-in (S6Robot).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class S6CameraJobsTest : AppFlow() {

    private val serial = "S6A10001"
    private var mqtt: ServiceController<MyMqttService>? = null
    private lateinit var scenario: ActivityScenario<MainActivity>

    @Before
    fun robots() {
        startBroker(S6Paths::useBroker)
    }

    @After
    fun stopRobots() = stopBroker(mqtt)

    /** Signs in, binds the seed's S6, opens it from Home and its remote monitoring from Other. */
    private fun openMonitoring(phone: String) {
        val user = signedIn(phone, "secret")
        api("company/userEquipment/save", mapOf("serial" to serial, "password" to "clean123"), user.systooken)
        scenario = launch()
        mqtt = startMqttService()
        waitText("Lobby cleaner")
        rule.onNodeWithText("Lobby cleaner").performClick()
        waitText(s(R.string.clean_times))
        // The robot's status (moveEnabled) reaches the home before the page is opened.
        pause(3_000)
        rule.onNodeWithText(s(R.string.other)).performClick()
        rule.waitForIdle()
        rule.onNodeWithText(s(R.string.remote_monitoring)).performClick()
        waitText(s(R.string.local_video))
        waitFor { S6Paths.cameraToken() != null }
    }

    private fun frameShown(description: String): Boolean {
        val found = ArrayList<View>()
        scenario.onActivity {
            it.window.decorView.findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        }
        return found.isNotEmpty()
    }

    /** Each online camera's tile: its full-screen button and, until it plays, its start button. */
    private val tileButtons = hasContentDescription("") and hasClickAction()

    /** Plays the front camera: its frame shows and its start button goes. */
    private fun playFront() {
        waitFor { rule.onAllNodes(tileButtons).fetchSemanticsNodes().size == 6 }
        rule.onAllNodes(tileButtons)[1].performClick()
        waitFor { frameShown("LC6A1F0001/0") }
        waitFor { rule.onAllNodes(tileButtons).fetchSemanticsNodes().size == 5 }
    }

    /** Opens the front camera's recordings: today's, from the camera's card. */
    private fun openRecordings() {
        waitFor { rule.onAllNodes(tileButtons).fetchSemanticsNodes().size == 6 }
        rule.onAllNodesWithText(s(R.string.local_video)).onFirst().performClick()
        waitText(s(R.string.local_recording))
        waitText("08:00:00-08:01:30")
    }

    @Test
    fun aCameraPlaysAndTheJoystickDrivesTheRobot() {
        openMonitoring("13900006521")
        playFront()
        // A second camera plays beside it (its start button follows the front's full-screen one).
        rule.onAllNodes(tileButtons)[2].performClick()
        waitFor { frameShown("LC6A1B0002/0") }
        // Held forward, the stick sends the robot moves until it is let go.
        val robot = Robots.robot(serial)
        val x = robot.x
        val y = robot.y
        rule.onNodeWithContentDescription("Left").performTouchInput {
            down(center)
            moveBy(Offset(0f, -60f))
            moveBy(Offset(0f, -60f))
        }
        waitFor { robot.s6.linear > 0 && (robot.x != x || robot.y != y) }
        rule.onNodeWithContentDescription("Left").performTouchInput { up() }
        // Held forward and to the left, it turns left still driving forward.
        rule.onNodeWithContentDescription("Left").performTouchInput {
            down(center)
            moveBy(Offset(-60f, -60f))
            moveBy(Offset(-60f, -60f))
        }
        waitFor { robot.s6.angular > 0 }
        assertTrue("linear ${robot.s6.linear}", robot.s6.linear > 0)
        rule.onNodeWithContentDescription("Left").performTouchInput { up() }
    }

    @Test
    fun aPlayingCameraOpensFullScreen() {
        openMonitoring("13900006523")
        playFront()
        // The front tile's full-screen button.
        rule.onAllNodes(tileButtons)[0].performClick()
        waitFor { rule.onAllNodesWithText(s(R.string.local_video)).fetchSemanticsNodes().isEmpty() }
        waitFor { frameShown("LC6A1F0001/0") }
        // Turned, the page is made anew in a new activity and plays on in its new window.
        scenario.recreate()
        waitFor { frameShown("LC6A1F0001/0") }
    }

    @Test
    fun aCameraListsItsRecordingsByDate() {
        openMonitoring("13900006524")
        openRecordings()
        // Today's two recordings with their lengths; yesterday's is not listed.
        rule.onNodeWithText("90S").assertExists()
        rule.onNodeWithText("14:20:00-14:21:00").assertExists()
        assertEquals(0, rule.onAllNodesWithText("09:10:00", substring = true).fetchSemanticsNodes().size)
        // Yesterday, chosen in the calendar.
        val today = LocalDate.now()
        val yesterday = today.minusDays(1)
        rule.onNodeWithText(today.toString()).performClick()
        waitText("${today.year}-${"%02d".format(today.monthValue)}")
        // On the 1st, yesterday is on the page of the month before.
        if (yesterday.month != today.month) {
            rule.onAllNodes(hasText("1") and hasClickAction()).onLast().performTouchInput { swipeRight() }
        }
        val day = hasText("${yesterday.dayOfMonth}") and hasClickAction()
        waitFor { rule.onAllNodes(day).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(day).onLast().performSemanticsAction(SemanticsActions.OnClick)
        waitText("09:10:00-09:12:00")
        assertEquals(0, rule.onAllNodesWithText("08:00:00-08:01:30").fetchSemanticsNodes().size)
    }

    @Test
    fun aRecordingPlaysBackWithItsSpeedAndSound() {
        openMonitoring("13900006525")
        openRecordings()
        rule.onNodeWithText("08:00:00-08:01:30").performClick()
        waitFor { frameShown("LC6A1F0001/LC6A1F0001-0800") }
        val player = PlayWindow.getLast()!!
        rule.onNodeWithText("X1").performClick()
        waitText("X4")
        assertEquals(4f, player.speed)
        // The recording starts muted; the sound button turns it on.
        assertEquals(false, player.audio)
        rule.onNode(hasContentDescription("") and hasClickAction()).performClick()
        waitFor { player.audio }
        // Back on the list, the day's second recording plays.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        rule.onNodeWithText("14:20:00-14:21:00").performClick()
        waitFor { frameShown("LC6A1F0001/LC6A1F0001-1420") }
        // Turned, the page is made anew in a new activity and plays on in its new window.
        scenario.recreate()
        waitFor { frameShown("LC6A1F0001/LC6A1F0001-1420") }
    }

    @Test
    fun anOfflineCameraIsReportedAndOpensNoRecordings() {
        openMonitoring("13900006522")
        waitText(s(R.string.offline_camera_tips))
        // The cameras' details have come (the online ones show their buttons); the right camera (the last tile) is offline.
        waitFor { rule.onAllNodes(tileButtons).fetchSemanticsNodes().size == 6 }
        rule.onAllNodesWithText(s(R.string.local_video)).onLast().performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == s(R.string.offline_camera_tips) }
        assertEquals(false, frameShown("LC6A1R0004/0"))
    }
}
