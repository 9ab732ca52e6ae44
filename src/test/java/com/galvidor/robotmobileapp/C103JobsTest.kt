package com.galvidor.robotmobileapp

import androidx.test.core.app.ActivityScenario
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.click
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import apiserver.C103Paths
import com.galvidor.base.R
import com.galvidor.bean.User
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import robots.C103Robot
import robots.Robots

/**
 * The C103 family's jobs (device types express, delivery, chassis), from the app's start: log in,
 * Home lists the bound robot of the seed, tap it. The robots answer over MQTT through the broker
 * stand-in (stubs/broker, stubs/robots: C103Robot); their map, points, rooms and task records come
 * from the API stand-in (C103Paths).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class C103JobsTest : AppFlow() {

    private var mqtt: ServiceController<MyMqttService>? = null
    private var scenario: ActivityScenario<MainActivity>? = null

    @Before
    fun robots() {
        startBroker(C103Paths::useBroker)
        C103Paths.resetLines()
    }

    @After
    fun stopRobots() = stopBroker(mqtt)

    /** Signs in, binds the seed's robot, starts the app and opens the robot from Home. */
    private fun open(phone: String, serial: String, password: String, name: String): User {
        val user = signedIn(phone, "secret")
        api("company/userEquipment/save", mapOf("serial" to serial, "password" to password), user.systooken)
        scenario = launch()
        mqtt = startMqttService()
        waitText(name)
        rule.onNodeWithText(name).performClick()
        // The app reaches the robot once its MQTT connection is up and its status polls arrive.
        waitFor { C103Robot.state(Robots.robot(serial)).statusAsked > 0 }
        return user
    }

    private fun openChassis(phone: String) = open(phone, CHASSIS, "chass123", "Test chassis")

    /** The round button of the home above its label. */
    private fun homeButton(label: Int): SemanticsNodeInteraction {
        rule.onNode(hasScrollAction()).performScrollToNode(hasText(s(label)))
        val text = rule.onNodeWithText(s(label)).fetchSemanticsNode().boundsInRoot
        val buttons = rule.onAllNodes(hasClickAction() and hasAnySibling(hasText(s(label))))
        val index = buttons.fetchSemanticsNodes().indexOfFirst {
            it.boundsInRoot.center.x in text.left..text.right && it.boundsInRoot.bottom <= text.top
        }
        return buttons[index]
    }

    @Test
    fun homeSendsTheChassisToChargeAndShowsItsStatus() {
        openChassis("13900010301")
        // Its first status reply: standing by, 38% of battery.
        waitText(s(R.string.status_standby))
        waitText("38")
        // The buttons turn on once the robot's points of its map have come (company/hotelPoint/getList):
        // tapped again until then.
        waitFor {
            homeButton(R.string.return_to_charging).performClick()
            Thread.sleep(500)
            rule.waitForIdle()
            ShadowToast.getTextOfLatestToast() == s(R.string.instruction_sent)
        }
        // It drives to its charging point and charges there.
        waitFor { Robots.robot(CHASSIS).let { it.taskId == 0 && it.charge == 1 } }
        waitText(s(R.string.status_charging))
        assertEquals(-8.0, Robots.robot(CHASSIS).x, 0.001)
        // And to its service point (0, 0).
        homeButton(R.string.goto_servicePoint).performClick()
        waitFor { Robots.robot(CHASSIS).let { it.taskId == 0 && it.x == 0.0 && it.y == 0.0 } }
    }

    @Test
    fun homeRefusesCommandsWhileTheRobotReportsFaults() {
        openChassis("13900010302")
        waitText(s(R.string.status_standby))
        C103Robot.state(Robots.robot(CHASSIS)).errorNumber = 2
        // The app learns of the fault from the next status reply, in by the time it asks once more.
        val set = System.currentTimeMillis()
        waitFor { C103Robot.state(Robots.robot(CHASSIS)).statusAsked > set }
        val asked = C103Robot.state(Robots.robot(CHASSIS)).statusAsked
        waitFor { C103Robot.state(Robots.robot(CHASSIS)).statusAsked > asked }
        homeButton(R.string.goto_servicePoint).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == s(R.string.merchant_status_error) }
        assertEquals(0, Robots.robot(CHASSIS).taskId)
    }

    /** A card of the home page, scrolled into view. */
    private fun homeCard(title: String) {
        rule.onNode(hasScrollAction()).performScrollToNode(hasText(title))
        rule.onNodeWithText(title).performClick()
    }

    private fun openMore() {
        homeCard("点位管理")
        waitText(s(R.string.more_function))
    }

    @Test
    fun moreFunctionsListTheChassisPages() {
        openChassis("13900010303")
        openMore()
        listOf(R.string.task_history, R.string.message_center, R.string.device_manage)
            .forEach { rule.onNodeWithText(s(it)).assertExists() }
        // Help centre is for delivery robots, manual control for disinfection robots.
        rule.onNodeWithText(s(R.string.help_center)).assertDoesNotExist()
        rule.onNodeWithText(s(R.string.manual_control)).assertDoesNotExist()
    }

    @Test
    fun machineStatusShowsThePartsAndSetsTheVolume() {
        openChassis("13900010304")
        waitText(s(R.string.status_standby))
        homeCard("底盘硬件信息")
        waitText(s(R.string.device_information))
        waitText(s(R.string.machine_no_error))
        waitText("38%")
        rule.onNode(hasScrollAction()).performScrollToNode(hasText(s(R.string.machine_volume)))
        // The robot reports its volume, 50.
        waitText("50")
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)).performSemanticsAction(SemanticsActions.SetProgress) { it(0.7f) }
        waitFor { Robots.robot(CHASSIS).volume == 70 }
        waitText("70")
    }

    @Test
    fun manualControlDrivesTheDisinfectorAndSetsItsSpray() {
        open("13900010305", X221, "disin123", "Ward disinfector")
        openMore()
        rule.onNodeWithText(s(R.string.manual_control)).performClick()
        waitText(s(R.string.moving_speed))
        // The spray level goes to the robot, which reports it back as the selected one.
        rule.onNode(button(s(R.string.middle))).performClick()
        waitFor { C103Robot.state(Robots.robot(X221)).mistLevel == 2 }
        // Holding the forward quarter of the control drives it ahead until let go.
        val start = Robots.robot(X221).x
        val speeds = rule.onAllNodesWithText("0.", substring = true).fetchSemanticsNodes()
        val top = speeds.maxOf { it.boundsInRoot.bottom } + with(rule.density) { 24.dp.toPx() }
        val forward = Offset(rule.onRoot().fetchSemanticsNode().boundsInRoot.center.x, top + with(rule.density) { 60.dp.toPx() })
        // The host's part: a frame drawn as a screen would, which lays out the control's quarters.
        scenario!!.onActivity { drawFrame(it) }
        rule.onRoot().performTouchInput { down(forward) }
        waitFor { Robots.robot(X221).x > start + 0.2 }
        rule.onRoot().performTouchInput { up() }
        val stopped = Robots.robot(X221).x
        pause(500)
        assertEquals(stopped, Robots.robot(X221).x, 0.3)
    }

    @Test
    fun locationShowsTheMapAndTheStopSwitchHaltsTheRobot() {
        openChassis("13900010309")
        waitText(s(R.string.status_standby))
        homeCard("显示巡逻机器人位置")
        waitText(s(R.string.current_location))
        // The robot's map, from the map list and its configuration.
        waitText("Hotel floor 1")
        // A point tapped on the map offers to relocalise the robot there: rooms 101 (2, 4) and 102 (5, 4),
        // map pixels 240 and 300 across, 120 down the 400 x 300 map that fills the width.
        for ((x, room) in listOf(240f to 2.0, 300f to 5.0)) {
            // The screen's own root, not a popup.
            val roots = rule.onAllNodes(isRoot())
            val screen = roots[roots.fetchSemanticsNodes().withIndex().maxBy { it.value.size.height }.index]
            val root = screen.fetchSemanticsNode().boundsInRoot
            val scale = root.width / 400
            // Down the map's column, again from the top while the map picture (a frame drawn by the host
            // sizes its request) and its points may still be on their way.
            val until = System.currentTimeMillis() + 20_000
            var y = root.height / 2 - 150 * scale
            while (rule.onAllNodesWithText(s(R.string.send_refer_point)).fetchSemanticsNodes().isEmpty()) {
                if (y > root.height / 2 + 150 * scale) {
                    check(System.currentTimeMillis() < until) { "no point at $x" }
                    scenario!!.onActivity { drawFrame(it) }
                    pause()
                    y = root.height / 2 - 150 * scale
                }
                screen.performTouchInput { click(Offset(x * scale, y)) }
                rule.waitForIdle()
                y += 20f
            }
            rule.onNodeWithText(s(R.string.send_refer_point)).performClick()
            waitFor { Robots.robot(CHASSIS).let { it.x == room && it.y == 4.0 } }
        }
        rule.onNode(button(s(R.string.stop))).performClick()
        waitFor { Robots.robot(CHASSIS).stop == 1 }
        waitText(s(R.string.continue_))
        // The button takes one tap a second.
        pause()
        rule.onNode(button(s(R.string.continue_))).performClick()
        waitFor { Robots.robot(CHASSIS).stop == 0 }
        waitText(s(R.string.stop))
    }

    /** Starts the X221 on its default line from the home's start-work dialog. */
    private fun startDefaultLine() {
        waitText("100")
        // The home asks for its default line as it opens; a tap before it has come finds none.
        pause(2000)
        rule.onNode(hasScrollAction()).performScrollToNode(hasText(s(R.string.stop)))
        rule.onNode(button(s(R.string.stop))).performClick()
        waitText(s(R.string.default_disinfectionRoute))
        rule.onNodeWithText(s(R.string.default_disinfectionRoute)).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == s(R.string.instruction_sent) }
        // The robot runs the default line, "Ward round", to its last point.
        waitFor { C103Robot.state(Robots.robot(X221)).task == "disinfect" }
        waitFor { Robots.robot(X221).let { it.taskId == 0 && it.x == 4.0 && it.y == -2.0 } }
    }

    @Test
    fun homeStartsDisinfectionOnTheDefaultLine() {
        open("13900010310", X221, "disin123", "Ward disinfector")
        startDefaultLine()
    }

    @Test
    fun publishSendsTheDisinfectorAlongTheChosenLine() {
        open("13900010312", X221, "disin123", "Ward disinfector")
        waitText("100")
        rule.onNode(hasScrollAction()).performScrollToNode(hasText(s(R.string.stop)))
        rule.onNode(button(s(R.string.stop))).performClick()
        rule.onNodeWithText(s(R.string.select_disinfectionRoute)).performClick()
        waitText("Ward round")
        // Without a line chosen nothing is sent.
        rule.onNode(button(s(R.string.start_work))).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "请选择消毒线路" }
        rule.onNodeWithText("Ward round").performClick()
        waitText("1")
        rule.onNode(button(s(R.string.start_work))).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == s(R.string.instruction_sent) }
        waitFor { C103Robot.state(Robots.robot(X221)).task == "disinfect" }
        waitFor { Robots.robot(X221).let { it.taskId == 0 && it.x == 4.0 && it.y == -2.0 } }
    }

    @Test
    fun disinfectionRecordsListTheDoneTaskAndShowItsDetail() {
        val user = open("13900010311", X221, "disin123", "Ward disinfector")
        // Another client of the account starts a disinfection along the default line (id 1).
        api("company/hotelDisinfectTask/now", mapOf("command" to "add", "serial" to X221, "equipmentid" to "4",
            "lines" to Gson().toJson(listOf(mapOf("floornum" to 1, "lines" to listOf(1))))), user.systooken)
        waitFor { Robots.robot(X221).let { it.taskId == 0 && it.x == 4.0 && it.y == -2.0 } }
        openMore()
        rule.onNodeWithText(s(R.string.task_history)).performClick()
        waitText("消毒记录")
        waitText("Ward round |")
        waitText(s(R.string.task_finish))
        rule.onAllNodesWithText("Ward round |", substring = true)[0].performClick()
        waitText("任务状态")
        waitText("Ward round")
        waitText(s(R.string.task_finish))
    }

    /** The X221's disinfection lines, from the home's map management and the map's detail. */
    private fun openLineList(phone: String) {
        open(phone, X221, "disin123", "Ward disinfector")
        homeCard("地图管理")
        waitText(s(R.string.using))
        rule.onNode(hasText(s(R.string.using)) and hasClickAction()).onParent().performClick()
        waitText(s(R.string.line_manage))
        rule.onNodeWithText(s(R.string.line_manage)).performClick()
        waitText("Ward round")
    }

    @Test
    fun lineListRenamesAndDeletesTheLineAndRefusesAnEmptyName() {
        openLineList("13900010313")
        // An empty name is refused and the line keeps its name.
        rule.onNode(hasSetTextAction() and hasText("Ward round")).performTextReplacement("")
        rule.onAllNodes(hasSetTextAction())[0].performImeAction()
        waitFor { ShadowToast.getTextOfLatestToast() == s(R.string.name_cannot_be_empty) }
        rule.onNode(hasSetTextAction() and hasText("Ward round")).performTextReplacement("East wing")
        rule.onAllNodes(hasSetTextAction())[0].performImeAction()
        waitFor { C103Paths.lineNames() == listOf("*East wing", "Side corridor") }
        // The first card's delete button: the first button below its name.
        val nameBottom = rule.onAllNodes(hasSetTextAction())[0].fetchSemanticsNode().boundsInRoot.bottom
        val buttons = rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))
        buttons[buttons.fetchSemanticsNodes().withIndex().filter { it.value.boundsInRoot.top > nameBottom }
            .minBy { it.value.boundsInRoot.top }.index].performClick()
        waitFor { C103Paths.lineNames() == listOf("Side corridor") }
        waitFor { rule.onAllNodesWithText("East wing").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun lineListMakesAnotherLineTheDefault() {
        openLineList("13900010314")
        rule.onNodeWithText("设为默认").performClick()
        waitFor { C103Paths.lineNames() == listOf("Ward round", "*Side corridor") }
        // The default label moves to the chosen line; the former default can be chosen again.
        waitText("设为默认")
        assertEquals(1, rule.onAllNodesWithText("默认线路").fetchSemanticsNodes().size)
    }

    /** Taps the line's map at a share of its width and height, once its configuration has come. */
    private fun tapLineMap(x: Float, y: Float) {
        val root = rule.onRoot().fetchSemanticsNode().boundsInRoot
        rule.onRoot().performTouchInput { click(Offset(root.width * x, root.height * y)) }
        rule.waitForIdle()
    }

    /** Opens a line's editor from the list (the new line's "+", or the line's map preview), in its add-line mode if [addLine]. */
    private fun openLineDetail(addLine: Boolean = true, open: () -> Unit) {
        open()
        waitText(s(R.string.add_line))
        // The map's configuration (map/downloader) comes before taps can place points.
        pause(3000)
        if (addLine) rule.onNodeWithText(s(R.string.add_line)).performClick()
    }

    /** The first card's map preview: the largest clickable below its name. */
    private fun firstLineMap() {
        val nameBottom = rule.onAllNodes(hasSetTextAction())[0].fetchSemanticsNode().boundsInRoot.bottom
        val clickable = rule.onAllNodes(hasClickAction())
        clickable[clickable.fetchSemanticsNodes().withIndex().filter { it.value.boundsInRoot.top > nameBottom }
            .maxBy { it.value.boundsInRoot.height }.index].performClick()
    }

    @Test
    // A narrower screen, as the name dialog (InputDialog) does not settle at the default width under Robolectric.
    @Config(qualifiers = "w320dp-h891dp-xxhdpi")
    fun lineDetailDrawsANewLineAndRefusesAShortName() {
        openLineList("13900010315")
        // The top bar's "+": the rightmost button at the top.
        val clickable = rule.onAllNodes(hasClickAction())
        openLineDetail {
            clickable[clickable.fetchSemanticsNodes().withIndex().filter { it.value.boundsInRoot.top < 150f }
                .maxBy { it.value.boundsInRoot.right }.index].performClick()
        }
        tapLineMap(0.3f, 0.6f)
        tapLineMap(0.7f, 0.6f)
        rule.onNodeWithText(s(R.string.save)).performClick()
        waitText(s(R.string.routeName_Title1))
        rule.onAllNodes(hasSetTextAction()).onLast().performTextReplacement("L")
        rule.onNodeWithText(s(R.string.sure)).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == s(R.string.input_limit) }
        rule.onAllNodes(hasSetTextAction()).onLast().performTextReplacement("Lobby loop")
        // The dialog's buttons take one tap a second.
        Thread.sleep(1_000)
        rule.onNodeWithText(s(R.string.sure)).performClick()
        // Saved through hotelDisinfectLine/save with its two points; the list shows it.
        waitFor { C103Paths.lineNames() == listOf("*Ward round", "Side corridor", "Lobby loop") }
        assertEquals(2, C103Paths.linePointCount("Lobby loop"))
        waitText("Lobby loop")
    }

    @Test
    fun lineDetailAddsAPointToTheLine() {
        openLineList("13900010316")
        openLineDetail(open = ::firstLineMap)
        tapLineMap(0.45f, 0.62f)
        rule.onNodeWithText(s(R.string.save)).performClick()
        // Updated through hotelDisinfectLine/update: its three points and the new one.
        waitFor { C103Paths.linePointCount("Ward round") == 4 }
        waitFor { ShadowToast.getTextOfLatestToast() == s(R.string.save_success) }
    }

    @Test
    @Config(qualifiers = "w320dp-h891dp-xxhdpi")
    fun lineDetailSetsAChargingPointWhereTheRobotStandsAndDeletesIt() {
        openLineList("13900010319")
        openLineDetail(addLine = false, open = ::firstLineMap)
        // Outside the add-line mode a tap on the robot offers the point types.
        tapRobot(s(R.string.set_charging_station))
        rule.onNodeWithText(s(R.string.set_charging_station)).performClick()
        waitFor { C103Paths.points().any { it["serial"] == X221 && it["pointType"] == 4 && it["id"] as Int > 9 } }
        val id = C103Paths.points().single { it["serial"] == X221 && it["pointType"] == 4 && it["id"] as Int > 9 }["id"]
        // The new point, tapped, is deleted (company/hotelDisinfect/delete).
        tapRobot(s(R.string.delete))
        rule.onNodeWithText(s(R.string.delete)).performClick()
        waitFor { C103Paths.points().none { it["id"] == id } }
    }

    /** The delivery robot's map stations, from the home's map management and the map's detail. */
    private fun openMapStations(phone: String) {
        open(phone, DELIVERY, "deliv123", "Room service")
        homeCard("地图管理")
        waitText(s(R.string.using))
        rule.onNode(hasText(s(R.string.using)) and hasClickAction()).onParent().performClick()
        waitText(s(R.string.add_map_point))
        rule.onNodeWithText(s(R.string.add_map_point)).performClick()
        waitText(s(R.string.connecting_adjoiningPoints))
        // The map's configuration and the robot's position (its status replies) come first.
        pause(2000)
    }

    /**
     * Taps the map at map pixel (x, y) (its scale is 2.4 on a 320dp screen, its top below the title
     * bar), down that column until the popup shows text.
     */
    private fun tapMap(x: Float, y: Float, text: String) {
        // Again from the top while the map's points and the robot's position may still be on their way.
        val until = System.currentTimeMillis() + 20_000
        var at = 1000f + y * 2.4f
        while (rule.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty()) {
            if (at >= 1150f + y * 2.4f) {
                check(System.currentTimeMillis() < until) { "no $text" }
                pause()
                at = 1000f + y * 2.4f
            }
            // The screen's own root, not a popup that an early tap opened.
            val roots = rule.onAllNodes(isRoot())
            roots[roots.fetchSemanticsNodes().withIndex().maxBy { it.value.size.height }.index]
                .performTouchInput { click(Offset(x * 2.4f, at)) }
            rule.waitForIdle()
            at += 12f
            // Another popup: a tap changes the screen's state, and the map's points, reloaded after
            // a change, are set only on a state that stayed as it was meanwhile. They get time.
            if (roots.fetchSemanticsNodes().size > 1 && rule.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty()) pause()
        }
    }

    /** Taps where the robot stands at first (-2, -2: map pixel 160, 240). */
    private fun tapRobot(text: String) = tapMap(160f, 240f, text)

    @Test
    @Config(qualifiers = "w320dp-h891dp-xxhdpi")
    fun mapStationsAddARoomWhereTheRobotStandsLinkItAndDeleteIt() {
        openMapStations("13900010317")
        // The title and its action stand apart on the narrow screen.
        val title = rule.onNodeWithText(s(R.string.add_map_point)).fetchSemanticsNode().boundsInRoot
        val action = rule.onNode(button(s(R.string.connecting_adjoiningPoints))).fetchSemanticsNode().boundsInRoot
        assertFalse("$title $action", title.overlaps(action))
        tapRobot(s(R.string.lobbyTable))
        rule.onNodeWithText(s(R.string.lobbyTable)).performClick()
        waitText(s(R.string.enter_hallTableNum))
        // A table number needs two characters at least.
        rule.onNode(hasSetTextAction()).performTextReplacement("A")
        rule.onNodeWithText(s(R.string.sure)).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == s(R.string.input_limit) }
        Thread.sleep(1_000)
        rule.onNode(hasSetTextAction()).performTextReplacement("A12")
        rule.onNodeWithText(s(R.string.sure)).performClick()
        // Saved (company/hotelPoint/save) as a lobby-table room at the robot's position.
        val a12 = { point: Map<String, Any> -> (point["rooms"] as List<*>).any { (it as Map<*, *>)["roomname"] == "A12" } }
        waitFor { C103Paths.points().any(a12) }
        val station = C103Paths.points().single(a12)
        assertEquals(listOf(1, 2), listOf(station["pointType"], station["seatType"]))
        val id = station["id"].toString()
        // The new station, tapped once the map has its points again, links to room 101's point (id 7) both ways.
        Thread.sleep(1_500)
        tapRobot(s(R.string.add_adjacentPoints))
        rule.onNodeWithText(s(R.string.add_adjacentPoints)).performClick()
        waitText(s(R.string.set_adjacentSites))
        rule.onNode(hasSetTextAction()).performTextReplacement("7")
        rule.onNodeWithText(s(R.string.sure)).performClick()
        waitFor { C103Paths.points().single { it["id"].toString() == id }["adjacentPointids"] == "7" }
        assertEquals(id, C103Paths.points().single { it["id"] == 7 }["adjacentPointids"])
        // And is deleted.
        Thread.sleep(1_000)
        tapRobot(s(R.string.delete_site))
        rule.onNodeWithText(s(R.string.delete_site)).performClick()
        waitFor { C103Paths.points().none { it["id"].toString() == id } }
    }

    @Test
    @Config(qualifiers = "w320dp-h891dp-xxhdpi")
    fun pointEditRenamesTheRoomAndSetsItsTypeAndRefusesNoTableNumber() {
        openMapStations("13900010318")
        // Room 101's point (id 7, at 2, 4: map pixel 240, 120).
        tapMap(240f, 120f, s(R.string.modify_site))
        rule.onNodeWithText(s(R.string.modify_site)).performClick()
        waitText(s(R.string.siteType))
        // Table number 1: the field after the aisle width. Without its table number (its room, 101,
        // cleared) a room point is refused.
        val table = rule.onAllNodes(hasSetTextAction())[1]
        table.performTextReplacement("")
        table.performImeAction()
        rule.onNodeWithText(s(R.string.save)).performScrollTo().performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == s(R.string.input_table_name_tips) }
        table.performTextReplacement("T101")
        table.performImeAction()
        rule.onNodeWithText(s(R.string.siteType)).performClick()
        rule.onNodeWithText(s(R.string.lobbyTable)).performClick()
        rule.onNodeWithText(s(R.string.save)).performScrollTo().performClick()
        // Saved (company/hotelPoint/update), and back on the map.
        waitFor { C103Paths.points().single { it["id"] == 7 }["seatType"] == 2 }
        val room = (C103Paths.points().single { it["id"] == 7 }["rooms"] as List<*>).single() as Map<*, *>
        assertEquals("T101", room["roomname"])
        waitText(s(R.string.connecting_adjoiningPoints))
    }

    /** Starts a task to rooms as another client of the account would, through the API stand-in. */
    private fun startTask(token: String, command: String, vararg rooms: String) =
        api("company/hotelClearTask/now", mapOf("command" to command, "serial" to DELIVERY, "equipmentid" to "6",
            "roomnames" to Gson().toJson(listOf(mapOf("rooms" to rooms.toList(), "floornum" to 1)))), token)

    @Test
    fun taskHistoryListsTheDoneTaskAndShowsItsRooms() {
        val user = open("13900010306", DELIVERY, "deliv123", "Room service")
        waitText(s(R.string.status_standby))
        // Rooms no other test renames (the point edit gives room 101 another table number).
        assertEquals(10000, startTask(user.systooken, "mail", "102", "103")["code"].asInt)
        // The robot drives to both rooms and reports the end of its task.
        waitFor { Robots.robot(DELIVERY).let { it.taskId == 0 && it.x == 8.0 } }
        openMore()
        rule.onNodeWithText(s(R.string.task_history)).performClick()
        waitText(s(R.string.meal_delivery))
        waitText(s(R.string.complete_task))
        // Newest first: this test's task heads the robot's history.
        rule.onAllNodesWithText(s(R.string.meal_delivery))[0].performClick()
        waitText(s(R.string.task_details))
        waitText("102")
        waitText("103")
    }

    /** Opens the express robot's deliveries page from the home's start-work dialog. */
    private fun openDeliveries() {
        open("13900010308", EXPRESS, "expre123", "Mail runner")
        waitText(s(R.string.status_standby))
        rule.onNode(hasScrollAction()).performScrollToNode(hasText(s(R.string.stop)))
        rule.onNode(button(s(R.string.stop))).performClick()
        waitText(s(R.string.deliveries))
        rule.onNodeWithText(s(R.string.deliveries)).performClick()
        waitText("102")
    }

    @Test
    fun publishSendsTheDeliveryRobotToTheChosenRoom() {
        openDeliveries()
        // The title bar's button opens the hatch, then closes it.
        rule.onNodeWithText(s(R.string.open_hatch)).performClick()
        waitFor { C103Robot.state(Robots.robot(EXPRESS)).door == 3 }
        waitText(s(R.string.close_hatch))
        // The button takes one tap a second.
        Thread.sleep(1_000)
        rule.onNodeWithText(s(R.string.close_hatch)).performClick()
        waitFor { C103Robot.state(Robots.robot(EXPRESS)).door == 4 }
        // Without a room chosen nothing is sent.
        rule.onNode(button(s(R.string.deliveries))).performClick()
        rule.onNode(button(s(R.string.sure))).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == s(R.string.no_room_selected) }
        rule.onNodeWithText("102").performClick()
        rule.onNode(button(s(R.string.deliveries))).performClick()
        rule.onNode(button(s(R.string.sure))).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == s(R.string.posted_successful) }
        // Back on the home; the robot delivers to room 102 and stands by again.
        waitFor { Robots.robot(EXPRESS).let { it.taskId == 0 && it.x == 5.0 } }
        waitText(s(R.string.status_standby))
        // The delivery heads the express's task history (its items show the whole task; only a
        // delivery robot's open a detail page).
        openMore()
        rule.onNodeWithText(s(R.string.task_history)).performClick()
        waitText(s(R.string.deliveries) + "--102")
        waitText(s(R.string.complete_task))
    }

    companion object {
        private const val DELIVERY = "C20F60006"
        private const val EXPRESS = "C10E50005"
        private const val X221 = "X22D40004"
        private const val CHASSIS = "F13G70007"
    }
}
