package com.galvidor.robotmobileapp

import androidx.test.core.app.ActivityScenario
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.click
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import apiserver.FloorPaths
import apiserver.Q120Paths
import apiserver.SharedFeaturePaths
import com.galvidor.base.R
import com.galvidor.bean.Q120AppointSelectedBean
import com.galvidor.bean.User
import com.google.gson.Gson
import java.time.LocalTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import robots.Robots

/**
 * The Q120 scrubber's schedules, forbidden zones and floors, from the app's start: log in, Home
 * lists the bound scrubber of the seed, tap it, then its more-functions page or its home. The API
 * stand-in keeps what the pages save (SharedFeaturePaths: schedules; FloorPaths: forbidden zones
 * and floors).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Q120FloorTest : AppFlow() {

    private val serial = "Q12B20002"
    private var mqtt: ServiceController<MyMqttService>? = null
    private var app: ActivityScenario<MainActivity>? = null

    @Before
    fun robots() {
        restartServerAndBroker(Q120Paths::useBroker)
    }

    @After
    fun stopRobots() = stopBroker(mqtt)

    /** Signs in, binds the seed's scrubber, starts the app and opens the scrubber from Home. */
    private fun openScrubber(phone: String, prepare: (String) -> Unit = {}): User {
        val user = signedIn(phone, "secret")
        api("company/userEquipment/save", mapOf("serial" to serial, "password" to "scrub123"), user.systooken)
        prepare(user.systooken)
        app = launch()
        mqtt = startMqttService()
        waitText("Hall scrubber")
        rule.onNodeWithText("Hall scrubber").performClick()
        waitText(s(R.string.more_function))
        waitFor { rule.onAllNodesWithText("Hall").fetchSemanticsNodes().isNotEmpty() }
        return user
    }

    /** The page of that label in the more-functions menu. */
    private fun more(label: Int) {
        rule.onNodeWithText(s(R.string.more_function)).performClick()
        waitText(s(label))
        rule.onNodeWithText(s(label)).performScrollTo().performClick()
    }

    private fun toast(text: String) = waitFor { ShadowToast.getTextOfLatestToast() == text }

    private val hasProgress = SemanticsMatcher.expectValue(SemanticsProperties.ProgressBarRangeInfo, ProgressBarRangeInfo.Indeterminate)

    private fun loaded() = waitFor { rule.onAllNodes(hasProgress).fetchSemanticsNodes().isEmpty() }

    private val buttonRole = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)

    @Test
    fun aScheduleIsAddedWithTheMapsAreasAndDeleted() {
        // This site's map has no elevator waiting point: another client deleted the seed's.
        openScrubber("13900014001") { token ->
            val waiting = Q120Paths.mapPoints().single { (it["pointType"] as Number).toInt() == 6 }
            api("company/hotelPoint/delete", mapOf("id" to waiting["id"].toString()), token)
        }
        more(R.string.appointment_clean)
        // The list's add button (the title bar's button that is not Back) opens the editor.
        waitText(s(R.string.appointment_clean))
        rule.onAllNodes(buttonRole and !hasContentDescription("Back")).onFirst().performClick()
        waitText(s(R.string.add_new_appoint_task))
        loaded()
        // Its map has no elevator waiting point: the other floors cannot be worked.
        rule.onNodeWithText(s(R.string.floor)).performClick()
        toast(s(R.string.otherFloor_cannotWork))
        // Without a time nothing is saved.
        rule.onNode(button(s(R.string.save))).performClick()
        toast(s(R.string.please_select_time))
        rule.onNodeWithText(s(R.string.start_time)).performClick()
        waitText(s(R.string.please_select_start_time))
        val now = LocalTime.now()
        rule.onNodeWithText(s(R.string.sure)).performClick()
        Thread.sleep(1_000)
        rule.onNode(button(s(R.string.save))).performClick()
        toast(s(R.string.save_success))
        // One floor, the scrubber's map, with both its areas (all are selected at first).
        val saved = SharedFeaturePaths.schedules(serial).single()
        assertEquals(now.hour, saved["hour"])
        val floor = Gson().fromJson(saved["pointData"] as String, Array<Q120AppointSelectedBean>::class.java).single()
        assertEquals(301L, floor.mapid)
        assertEquals(listOf(1, 2), floor.workArea.map { it.ID })
        // Back on the list; opened again, it is edited and deleted.
        val time = String.format("%02d:", now.hour)
        waitText(time)
        rule.onAllNodesWithText(time, substring = true).onFirst().performClick()
        waitText(s(R.string.edit_appoint_task))
        loaded()
        rule.onNode(button(s(R.string.delete))).performClick()
        toast(s(R.string.delete_success))
        waitFor { SharedFeaturePaths.schedules(serial).isEmpty() }
    }

    private fun network(internet: Boolean) {
        val cm = ctx.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        if (internet) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    @Test
    fun aForbiddenZoneIsAddedAndSaved() {
        openScrubber("13900014002")
        rule.onNodeWithText(s(R.string.forbidden_edit)).performClick()
        waitText(s(R.string.add_forbidden_area))
        loaded()
        // The map's zone from the seed, and one added at the centre of the screen.
        rule.onNodeWithText(s(R.string.add_forbidden_area)).performClick()
        // Without a network nothing is saved.
        network(false)
        rule.onNode(button(s(R.string.save))).performClick()
        toast(s(R.string.net_work_unavailable))
        assertNull(FloorPaths.walls(serial, 301))
        network(true)
        Thread.sleep(1_000)
        rule.onNode(button(s(R.string.save))).performClick()
        toast(s(R.string.save_success))
        val zones = FloorPaths.walls(serial, 301)!!
        assertEquals(2, zones.size)
        // The seed's zone is 2 m by 1 m: 40 by 20 pixels of the map at 0.05 m.
        assertEquals(40.0, zones[0]["width"] as Double, 0.5)
        assertEquals(20.0, zones[0]["height"] as Double, 0.5)
        // Back on the home, which shows the map again.
        waitText(s(R.string.more_function))
    }

    /** The home's floor button: the floors of the scrubber's maps. */
    private fun floors() {
        rule.onNodeWithText(s(R.string.floor)).performClick()
        waitText(s(R.string.current_floor))
        loaded()
    }

    /** A floor's detail page, from its card (of index on the floor list) with that title. */
    private fun floorDetail(index: Int = 0, title: String = "1F:Hall") {
        rule.onAllNodes(button(s(R.string.detail)))[index].performScrollTo().performClick()
        waitText(title)
        loaded()
    }

    /** The title bar's confirm button (the button that is not Back). */
    private fun confirm() = rule.onAllNodes(buttonRole and !hasContentDescription("Back")).onFirst().performClick()

    @Test
    fun floorsArePickedThenCleanedNow() {
        openScrubber("13900014003")
        floors()
        // Nothing picked: nothing starts; a floor whose areas were not chosen cannot be picked.
        rule.onNode(button(s(R.string.start_clean))).performClick()
        toast(s(R.string.cleaningTask_title6))
        rule.onNodeWithText("Hall").performClick()
        toast(s(R.string.cleaningTask_title5))
        // Its detail page hands back all its areas, and the floor is picked as the first.
        floorDetail()
        confirm()
        waitText(s(R.string.current_floor))
        waitFor { rule.onAllNodesWithText("1").fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(button(s(R.string.start_clean))).performClick()
        // The task of both areas (60 m² each) is logged, and the robot scrubs them.
        waitFor { Q120Paths.log(serial).isNotEmpty() }
        assertEquals(120.0, Q120Paths.log(serial).single()["area"])
        waitFor { Robots.robot(serial).taskId != 0 }
        waitText(s(R.string.more_function))
    }

    @Test
    fun aFloorIsSetUpWithOneAreaAndABox() {
        openScrubber("13900014004")
        floors()
        floorDetail()
        // The right area of the Hall (x 2..8 m of -10..10 m, across the map's middle) is tapped:
        // only it stays chosen. A zone box is added at the centre of the screen.
        app!!.onActivity { drawFrame(it) }
        // The map fills the width below the title bar, centred in the space below it.
        val top = rule.onNodeWithContentDescription("Back").fetchSemanticsNode().boundsInRoot.bottom
        rule.onRoot().performTouchInput { click(Offset(width * 0.75f, (top + height) / 2)) }
        rule.onNodeWithText(s(R.string.district_cleaning)).performClick()
        confirm()
        waitText(s(R.string.current_floor))
        rule.onNode(button(s(R.string.start_clean))).performClick()
        waitFor { Q120Paths.log(serial).isNotEmpty() }
        // The corners of the box, then of the area, in metres: the area's lie right of x = 2 m.
        val corners = Gson().fromJson(Q120Paths.log(serial).single()["pointData"] as String, Array<DoubleArray>::class.java)
        assertEquals(8, corners.size)
        assertTrue(corners.takeLast(4).all { it[0] >= 2.0 })
    }

    @Test
    fun aMultiFloorScheduleIsSavedFromTheFloorList() {
        // Saved by another client of the account: 09:30, the Hall's first area and a floor this
        // scrubber no longer has.
        val floors = "[{\"mapid\":301,\"workArea\":[{\"ID\":1,\"type\":2}]},{\"mapid\":399,\"workArea\":[{\"ID\":1,\"type\":2}]}]"
        openScrubber("13900014005") {
            api("company/scrubbingTask/save", mapOf("serial" to serial, "hour" to "9", "minute" to "30", "week" to "1,3,5",
                "isOn" to "1", "clearNum" to "1", "pointData" to floors), it)
        }
        more(R.string.appointment_clean)
        waitText("09: 30")
        rule.onNodeWithText("09: 30", substring = true).performClick()
        // The floor list, with the Hall picked as the first floor.
        waitText(s(R.string.current_floor))
        loaded()
        waitFor { rule.onAllNodesWithText("1").fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(button(s(R.string.save))).performClick()
        toast(s(R.string.save_success))
        // Saved with the floors the scrubber has, back on the list.
        val floor = Gson().fromJson(SharedFeaturePaths.schedules(serial).single()["pointData"] as String,
            Array<Q120AppointSelectedBean>::class.java).single()
        assertEquals(301L, floor.mapid)
        assertEquals(listOf(1), floor.workArea.map { it.ID })
        waitText(s(R.string.appointment_clean))
        waitText("09: 30")
        // Now of one floor, it opens in the single-floor editor.
        rule.onNodeWithText("09: 30", substring = true).performClick()
        waitText(s(R.string.edit_appoint_task))
    }

    @Test
    fun aNewMultiFloorScheduleIsMadeFromTheEditor() {
        openScrubber("13900014006")
        more(R.string.appointment_clean)
        waitText(s(R.string.appointment_clean))
        rule.onAllNodes(buttonRole and !hasContentDescription("Back")).onFirst().performClick()
        waitText(s(R.string.add_new_appoint_task))
        loaded()
        rule.onNodeWithText(s(R.string.start_time)).performClick()
        waitText(s(R.string.please_select_start_time))
        val now = LocalTime.now()
        rule.onNodeWithText(s(R.string.sure)).performClick()
        // The Hall has an elevator waiting point: the floor list opens, for the new schedule.
        rule.onNodeWithText(s(R.string.floor)).performClick()
        waitText(s(R.string.current_floor))
        loaded()
        // The Hall with all its areas first, then the Gallery (floor 2) with a zone box.
        floorDetail()
        confirm()
        waitText(s(R.string.current_floor))
        floorDetail(1, "2F:Gallery")
        rule.onNodeWithText(s(R.string.district_cleaning)).performClick()
        app!!.onActivity { drawFrame(it) }
        confirm()
        waitText(s(R.string.current_floor))
        waitFor { rule.onAllNodesWithText("2").fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(button(s(R.string.save))).performClick()
        toast(s(R.string.save_success))
        // Kept with both floors in the order picked; back on the list.
        val saved = SharedFeaturePaths.schedules(serial).single()
        assertEquals(now.hour, saved["hour"])
        val floors = Gson().fromJson(saved["pointData"] as String, Array<Q120AppointSelectedBean>::class.java)
        assertEquals(listOf(301L, 302L), floors.map { it.mapid })
        assertEquals(listOf(1, 2), floors[0].workArea.map { it.ID })
        assertEquals(1, floors[1].workArea.single().type)
        waitText(s(R.string.appointment_clean))
    }
}
