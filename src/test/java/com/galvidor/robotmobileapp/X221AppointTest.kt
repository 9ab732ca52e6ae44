package com.galvidor.robotmobileapp

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.test.core.app.ActivityScenario
import apiserver.C103Paths
import com.galvidor.base.R
import com.galvidor.bean.User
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
import robots.C103Robot
import robots.Robots

/**
 * The X221's disinfection schedules, from the app's start: log in, Home, tap the
 * X221, its more-functions page, scheduled disinfection. The API stand-in (C103Paths) keeps the
 * schedules and the disinfection lines they name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class X221AppointTest : AppFlow() {

    private var mqtt: ServiceController<MyMqttService>? = null
    private var scenario: ActivityScenario<MainActivity>? = null

    @Before
    fun robots() {
        startBroker(C103Paths::useBroker)
        C103Paths.resetLines()
        C103Paths.resetSchedules()
    }

    @After
    fun stopRobots() = stopBroker(mqtt)

    /** Signs in, binds the X221, lets [before] act as another client, opens the robot from Home and its schedules. */
    private fun openSchedules(phone: String, before: (User) -> Unit = {}) {
        val user = signedIn(phone, "secret")
        api("company/userEquipment/save", mapOf("serial" to X221, "password" to "disin123"), user.systooken)
        before(user)
        scenario = launch()
        mqtt = startMqttService()
        waitText("Ward disinfector")
        rule.onNodeWithText("Ward disinfector").performClick()
        waitFor { C103Robot.state(Robots.robot(X221)).statusAsked > 0 }
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("点位管理"))
        rule.onNodeWithText("点位管理").performClick()
        waitText(s(R.string.appointment_disinfection))
        rule.onNodeWithText(s(R.string.appointment_disinfection)).performClick()
        waitFor { rule.onAllNodesWithText(s(R.string.more_function)).fetchSemanticsNodes().isEmpty() }
    }

    private fun buttons() = rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))
        .fetchSemanticsNodes()

    /** The list's title bar: its add button is the rightmost button. */
    private fun tapAdd() {
        val add = buttons().withIndex().maxBy { it.value.boundsInRoot.right }.index
        rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))[add].performClick()
        waitText(s(R.string.add_disinfect_appoint_task))
    }

    private fun toast(text: String) = waitFor { ShadowToast.getTextOfLatestToast() == text }

    /** Picks the line in the route dialog and confirms. */
    private fun chooseLine(name: String) {
        rule.onNodeWithText(s(R.string.disinfect_route)).performClick()
        waitText(name)
        rule.onNodeWithText(name).performClick()
        rule.onNodeWithText(s(R.string.sure)).performClick()
        waitFor { rule.onAllNodesWithText(s(R.string.sure)).fetchSemanticsNodes().isEmpty() }
    }

    /** Saves a schedule at 07:30 on Mondays and Wednesdays, twice, along the default line, as another client. */
    private fun seedSchedule(user: User) {
        api("company/hotelDisinfectTask/save", mapOf("hour" to "7", "minute" to "30", "isOn" to "1", "repeatnum" to "2",
            "equipmentid" to "4", "week" to "1,3", "lineids" to """[{"floornum":1,"lines":[1]}]"""), user.systooken)
    }

    @Test
    fun scheduleListSwitchesOffAndDeletesASchedule() {
        openSchedules("13900010921", ::seedSchedule)
        // The card: time, days, cycles and the names of its lines.
        waitText("07: 30")
        rule.onNodeWithText("Monday,Wednesday").assertExists()
        rule.onNodeWithText(s(R.string.cycle_times).format("2")).assertExists()
        rule.onNodeWithText("Ward round").assertExists()
        rule.onNode(isToggleable()).performClick()
        waitFor { C103Paths.schedules().single()["isOn"] == 0 }
        // The app takes the answer a moment after the server has saved it, before a user swipes the row.
        pause()
        rule.onNode(hasClickAction() and hasText("07: 30")).performTouchInput { swipeLeft() }
        rule.onNodeWithText(s(R.string.delete)).performClick()
        waitFor { C103Paths.schedules().isEmpty() }
        waitFor { rule.onAllNodesWithText("07: 30").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun scheduleListKeepsAScheduleTheServerRefusesToDelete() {
        lateinit var token: String
        openSchedules("13900010925") { user -> seedSchedule(user); token = user.systooken }
        waitText("07: 30")
        // Another client deletes it first: the server no longer knows it, and the card stays.
        api("company/hotelDisinfectTask/delete", mapOf("id" to C103Paths.schedules().single()["id"].toString()), token)
        rule.onNode(hasClickAction() and hasText("07: 30")).performTouchInput { swipeLeft() }
        rule.onNodeWithText(s(R.string.delete)).performClick()
        toast(s(R.string.param_error))
        rule.onNodeWithText("07: 30").assertExists()
    }

    @Test
    fun editAddsAScheduleAlongTheChosenLineThenDeletesIt() {
        openSchedules("13900010922")
        tapAdd()
        rule.onNodeWithText(s(R.string.start_time)).performClick()
        waitText(s(R.string.please_select_start_time))
        rule.onNodeWithText(s(R.string.sure)).performClick()
        chooseLine("Side corridor")
        rule.onNodeWithText(s(R.string.save)).performClick()
        toast(s(R.string.save_success))
        waitFor { C103Paths.schedules().size == 1 }
        val saved = C103Paths.schedules().single()
        assertEquals("""[{"floornum":1,"lines":[2]}]""", saved["lineids"])
        assertEquals(listOf(4, 1, 1), listOf(saved["equipmentid"], saved["isOn"], saved["repeatnum"]))
        // Back on the list, which shows it; opened again, it is deleted.
        waitText("Side corridor")
        rule.onNodeWithText("Side corridor").performClick()
        waitText(s(R.string.update_disinfect_appoint_task))
        rule.onNodeWithText(s(R.string.deleteText)).performClick()
        toast(s(R.string.delete_success))
        waitFor { C103Paths.schedules().isEmpty() }
        waitFor { rule.onAllNodesWithText("Side corridor").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun editChangesTheDaysAndLinesOfASchedule() {
        openSchedules("13900010923", ::seedSchedule)
        waitText("07: 30")
        rule.onNodeWithText("07: 30").performClick()
        waitText(s(R.string.update_disinfect_appoint_task))
        // The stored line is chosen; the second is added after it.
        waitText("Ward round")
        chooseLine("Side corridor")
        waitText("Ward round,Side corridor")
        rule.onNodeWithText(s(R.string.repeat)).performClick()
        waitText(s(R.string.every_friday))
        rule.onNodeWithText(s(R.string.every_friday)).performClick()
        rule.onNodeWithText(s(R.string.sure)).performClick()
        waitText("Monday,Wednesday,Friday")
        rule.onNodeWithText(s(R.string.save)).performClick()
        toast(s(R.string.save_success))
        waitFor { C103Paths.schedules().single()["lineids"] == """[{"floornum":1,"lines":[1,2]}]""" }
        assertEquals(listOf(7, 30, "1,3,5"), C103Paths.schedules().single().let { listOf(it["hour"], it["minute"], it["week"]) })
        waitText("Ward round , Side corridor")
    }

    @Test
    fun editRefusesAScheduleWithoutTimeOrLine() {
        // Another client deletes the default line, so no line stands in for an unchosen one.
        openSchedules("13900010924") { user ->
            api("company/hotelDisinfectLine/delete", mapOf("id" to "1"), user.systooken)
        }
        tapAdd()
        rule.onNodeWithText(s(R.string.save)).performClick()
        toast(s(R.string.please_select_time))
        rule.onNodeWithText(s(R.string.start_time)).performClick()
        waitText(s(R.string.please_select_start_time))
        rule.onNodeWithText(s(R.string.sure)).performClick()
        Thread.sleep(1_000)
        rule.onNodeWithText(s(R.string.save)).performClick()
        toast("请选择线路")
        assertEquals(0, C103Paths.schedules().size)
    }

    companion object {
        private const val X221 = "X22D40004"
    }
}
