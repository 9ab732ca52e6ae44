package com.galvidor.robotmobileapp

import android.os.Handler
import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.filter
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import androidx.compose.ui.test.percentOffset
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.unit.dp
import apiserver.A102Paths
import apiserver.AreaPaths
import apiserver.MapPaths
import com.galvidor.base.R
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.User
import com.galvidor.navigation.MapListRoute
import com.galvidor.navigation.RouteNavigatorImpl
import com.google.gson.Gson
import java.io.ByteArrayInputStream
import okhttp3.OkHttpClient
import okhttp3.Request
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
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
 * The map jobs, from the app's start: log in, Home lists the bound robots. The ferry bus reaches
 * its map list from its more-functions menu, a cleaning (S6) robot from its home's "Other" tab and
 * a scrubbing (Q120) robot from its more-functions page. Maps, floors and images come from the API
 * stand-in (MapPaths).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MapJobsTest : AppFlow() {

    private var mqtt: ServiceController<MyMqttService>? = null

    @Before
    fun robots() {
        startBroker(A102Paths::useBroker)
    }

    @After
    fun stopRobots() = stopBroker(mqtt)

    /** Signs in, binds the seed's robot, starts the app and waits for Home to list it. */
    private fun home(phone: String, serial: String, password: String, name: String): User {
        val user = signedIn(phone, "secret")
        api("company/userEquipment/save", mapOf("serial" to serial, "password" to password), user.systooken)
        launch()
        mqtt = startMqttService()
        waitText(name)
        return user
    }

    /** The ferry bus's map list, through Home, the ferry bus and its more-functions menu. */
    private fun ferryMapList(phone: String) {
        home(phone, "A10C30003", "ferry123", "Park ferry")
        rule.onNodeWithText("Park ferry").performClick()
        waitText(s(R.string.remain_mileage))
        rule.onNode(button(s(R.string.more))).performClick()
        waitText(s(R.string.more_function))
        rule.onNodeWithText(s(R.string.map_mange)).performClick()
        waitText("Park loop")
    }

    /** A robot's map list from its home: the S6's "Other" tab or the Q120's more-functions page. */
    private fun mapListOf(phone: String, serial: String, password: String, name: String): User {
        val user = home(phone, serial, password, name)
        rule.onNodeWithText(name).performClick()
        val menu = s(if (serial == "S6A10001") R.string.other else R.string.more_function)
        waitText(menu)
        rule.onNodeWithText(menu).performClick()
        waitText(s(R.string.map_mange))
        rule.onNodeWithText(s(R.string.map_mange)).performScrollTo().performClick()
        waitText(s(R.string.new_add))
        return user
    }

    private fun nameField(name: String) = rule.onNode(hasSetTextAction() and hasText(name))

    @Test
    fun mapListRenamesTheFerryBusMap() {
        ferryMapList("13900003601")
        rule.onNodeWithText(s(R.string.using)).assertExists()
        nameField("Park loop").performTextReplacement("Park loop east")
        nameField("Park loop east").performImeAction()
        waitFor { MapPaths.map(101)?.get("mapName") == "Park loop east" }
        // An empty name is refused and the stored one comes back.
        nameField("Park loop east").performTextReplacement("")
        nameField("").performImeAction()
        waitFor { ShadowToast.getTextOfLatestToast() == s(R.string.name_cannot_be_empty) }
        waitText("Park loop east")
        assertEquals("Park loop east", MapPaths.map(101)?.get("mapName"))
    }

    @Test
    fun mapListSetsTheDefaultMapAndDeletesOne() {
        mapListOf("13900003602", "S6A10001", "clean123", "Lobby cleaner")
        waitText("Office")
        // A name another map of the robot has is refused by the server (10023).
        nameField("Office").performTextReplacement("Lobby")
        rule.onNode(hasSetTextAction() and isFocused()).performImeAction()
        waitFor { ShadowToast.getTextOfLatestToast() == s(R.string.duplicate_name) }
        assertEquals("Office", MapPaths.map(202)?.get("mapName"))
        rule.onNode(hasSetTextAction() and isFocused()).performTextReplacement("Office")
        rule.onNodeWithText(s(R.string.use_this_map)).performClick()
        waitText(s(R.string.change_map_dialog_title))
        rule.onNodeWithText(s(R.string.confirm)).performClick()
        waitFor { MapPaths.map(202)?.get("current") == true }
        waitFor { rule.onAllNodesWithText(s(R.string.use_this_map)).fetchSemanticsNodes().size == 1 }
        assertEquals(false, MapPaths.map(201)?.get("current"))
        // Delete the first map, Lobby.
        rule.onAllNodes(hasClickAction() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Image))[0].performClick()
        waitText(s(R.string.deleteMapTip1))
        rule.onNodeWithText(s(R.string.confirm)).performClick()
        waitFor { MapPaths.map(201) == null }
        waitFor { rule.onAllNodesWithText("Lobby").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun mapDetailMovesTheMapToAnotherFloor() {
        ferryMapList("13900003603")
        openMapDetail(s(R.string.using))
        rule.onNodeWithText(s(R.string.add_map_point)).assertExists()
        // The floors of the robot's building: the floor button in the title bar opens the picker.
        val floorButton = hasClickAction() and !hasContentDescription("Back") and !hasText(s(R.string.fixed_the_map)) and
            !hasText(s(R.string.add_map_point))
        waitFor { rule.onAllNodes(floorButton).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(floorButton).performClick()
        waitText(s(R.string.select_floor))
        val wheel = rule.onNode(hasScrollAction())
        val rowHeight = wheel.fetchSemanticsNode().size.height / 5f
        wheel.performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, rowHeight) }
        rule.onNodeWithText(s(R.string.sure)).performClick()
        waitFor { MapPaths.map(101)?.get("floornum") == 2 }
    }

    /** Opens a map of the list by its card (its name row keeps its own taps). */
    private fun openMapDetail(label: String) {
        rule.onNode(hasText(label) and hasClickAction()).onParent().performClick()
        waitText(s(R.string.fixed_the_map))
    }

    @Test
    fun selectAreaFillsTheTappedRoomAndUploadsItsReferencePoint() {
        mapListOf("13900003604", "Q12B20002", "scrub123", "Hall scrubber")
        waitText("Hall")
        openMapDetail(s(R.string.using))
        rule.onNodeWithText(s(R.string.select_area)).performClick()
        // The map image, once its bitmap and configuration are loaded.
        val image = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Image) and hasContentDescription("")
        waitFor { rule.onAllNodes(image, useUnmergedTree = true).fetchSemanticsNodes().any { it.size.width > 0 } }
        val map = rule.onNode(image, useUnmergedTree = true)
        // Nothing picked yet: save does nothing.
        val before = MapPaths.map(301)?.get("uploaded")
        rule.onNode(hasText(s(R.string.save)) and hasClickAction()).performClick()
        rule.waitForIdle()
        assertSame(before, MapPaths.map(301)?.get("uploaded"))
        // The left room of the Hall (20 m x 15 m from (-10, -7.5)): at (-5, 0).
        map.performTouchInput { click(percentOffset(0.25f, 0.5f)) }
        rule.waitForIdle()
        // The save button takes one tap a second.
        Thread.sleep(1_000)
        rule.onNode(hasText(s(R.string.save)) and hasClickAction()).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == s(R.string.save_success) }
        val refer = MapPaths.map(301)?.get("referPoint") as List<*>
        assertEquals(-5.0, refer[0] as Double, 0.2)
        assertEquals(0.0, refer[1] as Double, 0.2)
        // The contour detection filled the tapped room; the other room and the walls keep their levels.
        val png = ImageIO.read(ByteArrayInputStream(MapPaths.map(301)?.get("uploaded") as ByteArray))
        assertEquals(255, png.getRGB(140, 150) and 0xFF)
        // (160 after the threshold, as near as the RGB 565 bitmap keeps it)
        assertEquals(160.0, (png.getRGB(300, 150) and 0xFF).toDouble(), 8.0)
        assertEquals(0, png.getRGB(5, 5) and 0xFF)
        waitText(s(R.string.fixed_the_map))
    }

    @Test
    fun remoteMarkingDrawsTheDrivenPathOnTheMap() {
        mapListOf("13900003605", "Q12B20002", "scrub123", "Hall scrubber")
        waitText("Hall")
        openMapDetail(s(R.string.using))
        rule.onNodeWithText(s(R.string.remote_stoking_q120)).performClick()
        waitText(s(R.string.start))
        // The robot answers the screen's markPoint queries while it is driven round the Hall.
        val robot = Robots.robot("Q12B20002")
        waitFor { robot.x > -5.5 }
        rule.onNode(hasText(s(R.string.start)) and hasClickAction()).performClick()
        val start = robot.x to robot.y
        waitFor { Math.abs(robot.x - start.first) + Math.abs(robot.y - start.second) >= 1.5 }
        rule.onNode(hasText(s(R.string.finish)) and hasClickAction()).performClick()
        waitText(s(R.string.start))
        val uploaded = MapPaths.map(301)?.get("uploaded")
        rule.onNode(hasText(s(R.string.save)) and hasClickAction()).performClick()
        waitFor { MapPaths.map(301)?.get("uploaded") !== uploaded }
        // The marked path is drawn dark on the room's free space (1 m inside its walls).
        val png = ImageIO.read(ByteArrayInputStream(MapPaths.map(301)?.get("uploaded") as ByteArray))
        val marked = (100..180).sumOf { x -> (70..230).count { y -> (png.getRGB(x, y) and 0xFF) < 60 } }
        assertTrue(marked > 0)
    }

    @Test
    fun mapEditDrawsABoundaryAndUploadsTheMap() {
        mapListOf("13900003606", "Q12B20002", "scrub123", "Hall scrubber")
        waitText("Hall")
        openMapDetail(s(R.string.using))
        rule.onNodeWithText(s(R.string.fixed_the_map)).performClick()
        waitText(s(R.string.draw_boundaries))
        // Nothing drawn: nothing to save.
        rule.onNode(hasText(s(R.string.save)) and hasClickAction()).performClick()
        rule.waitForIdle()
        rule.onNodeWithText(s(R.string.upload_success)).assertDoesNotExist()
        // The map's configuration loaded (the loading indicator gone), so the drawing layer has its size.
        waitFor { rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)).fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText(s(R.string.draw_boundaries)).performClick()
        // Three corners round the middle of the Hall (shown across the screen, 5.14 px a map pixel).
        val root = rule.onRoot()
        val centre = root.fetchSemanticsNode().size.let { Offset(it.width / 2f, it.height / 2f) }
        listOf(Offset(-200f, -150f), Offset(200f, -150f), Offset(200f, 150f)).forEach { corner ->
            root.performTouchInput { click(centre + corner) }
            rule.waitForIdle()
        }
        // The check mark keeps the boundary; save draws it on the map and uploads it.
        val icons = rule.onAllNodes(hasClickAction() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Image))
        val check = icons.fetchSemanticsNodes().maxBy { it.boundsInRoot.left }
        icons.filter(SemanticsMatcher("the check mark") { it.id == check.id }).onFirst().performClick()
        val before = OkHttpClient().newCall(Request.Builder().url("http://pro.service.example:8080/mapfiles/301.png").build())
            .execute().use { ImageIO.read(it.body!!.byteStream()) }
        val uploaded = MapPaths.map(301)?.get("uploaded")
        Thread.sleep(1_000)
        rule.onNode(hasText(s(R.string.save)) and hasClickAction()).performClick()
        waitFor { MapPaths.map(301)?.get("uploaded") !== uploaded }
        // The boundary (about 78 + 58 map pixels long) is drawn dark over free space.
        val after = ImageIO.read(ByteArrayInputStream(MapPaths.map(301)?.get("uploaded") as ByteArray))
        val drawn = (0 until 240).sumOf { x ->
            (0 until 160).count { y -> (before.getRGB(x, y) and 0xFF) > 100 && (after.getRGB(x, y) and 0xFF) < 60 }
        }
        assertTrue("$drawn pixels drawn", drawn > 100)
    }

    /** The map list's "add" opens the account's robots with their state, the mapping device among them. */
    private fun selectMappingDevice(): User {
        val user = mapListOf("13900003607", "S6A10001", "clean123", "Lobby cleaner")
        api("company/userEquipment/save", mapOf("serial" to "F13G70007", "password" to "chass123"), user.systooken)
        rule.onNode(hasText(s(R.string.new_add)) and hasClickAction()).performClick()
        waitText(s(R.string.select_mappingDevice))
        waitText("Test chassis")
        // Polled once a second: the chassis stands by, so it may build a map.
        waitText(s(R.string.status_standby))
        return user
    }

    @Test
    fun newMapIsBuiltOnlyByARobotThatReportsItCan() {
        selectMappingDevice()
        // The robot whose map list this is reports no state here: it is refused.
        rule.onNodeWithText("Lobby cleaner").performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == s(R.string.Cannot_compose_in_this_state) }
    }

    /** The chassis, chosen to build the map, waits to be started; start, and its first map arrives. */
    private fun startBuildingWithTheChassis(): User {
        val user = selectMappingDevice()
        rule.onNodeWithText("Test chassis").performClick()
        waitText(s(R.string.build_map_start_tips1))
        rule.onNode(hasText(s(R.string.build_map_start)) and hasClickAction()).performClick()
        waitText(s(R.string.build_map_finish))
        assertEquals(6, Robots.robot("F13G70007").work)
        return user
    }

    @Test
    fun buildMapCancelLeavesTheRobotAndKeepsNoMap() {
        startBuildingWithTheChassis()
        rule.onNode(hasText(s(R.string.build_map_cancel)) and hasClickAction()).performClick()
        waitText(s(R.string.cancel_building_map_dialog_content))
        rule.onNode(hasText(s(R.string.sure)) and hasClickAction()).performClick()
        waitText(s(R.string.select_mappingDevice))
        assertEquals(0, Robots.robot("F13G70007").work)
        assertEquals(null, robots.MapRobots.building("F13G70007"))
    }

    @Test
    fun buildMapFinishesWithANameAndTheMapListShowsIt() {
        val user = startBuildingWithTheChassis()
        // The name dialog opens under a clock the test moves itself (see settle).
        rule.mainClock.autoAdvance = false
        rule.onNode(hasText(s(R.string.build_map_finish)) and hasClickAction()).performClick()
        settle()
        waitText(s(R.string.map_name))
        // A blank name is refused.
        rule.onNode(hasText(ctx.getString(android.R.string.ok)) and hasClickAction()).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == s(R.string.input_map_name) }
        rule.onNode(hasSetTextAction()).performTextReplacement("Chassis hall")
        Thread.sleep(1_000)
        rule.onNode(hasText(ctx.getString(android.R.string.ok)) and hasClickAction()).performClick()
        settle()
        rule.mainClock.autoAdvance = true
        waitFor { MapPaths.mapId("F13G70007", "Chassis hall") != 0L }
        // Kept: the app goes back to the map list; the chassis's own list shows the new map.
        waitText(s(R.string.map_mange))
        assertEquals(0, Robots.robot("F13G70007").work)
        val chassis = api("company/userEquipment/getList", mapOf(), user.systooken)["data"].asJsonArray
            .map { Gson().fromJson(it, HomeEquipmentBean::class.java) }.first { it.serial == "F13G70007" }
        Handler(Looper.getMainLooper()).post { RouteNavigatorImpl.navigateBack(MapListRoute.routeFor(chassis)) }
        waitText("Chassis hall")
    }

    /** Runs the looper and the compose clock on together for 3 s. */
    private fun settle() = repeat(30) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        rule.mainClock.advanceTimeBy(100)
    }

    /** The S6's manual partition, from its "Other" tab, once the map and its areas are loaded. */
    private fun partition(phone: String): Int {
        // The S6's current map is the map store's: a fresh stand-in's is map 201, as seeded (another
        // test of this class makes 202 the default and deletes 201).
        startServer()
        val user = home(phone, "S6A10001", "clean123", "Lobby cleaner")
        rule.onNodeWithText("Lobby cleaner").performClick()
        waitText(s(R.string.other))
        rule.onNodeWithText(s(R.string.other)).performClick()
        waitText(s(R.string.manual_partition))
        rule.onNodeWithText(s(R.string.manual_partition)).performScrollTo().performClick()
        waitText(s(R.string.delete_area_data))
        // The page shows no sign of its map's configuration, areas and points arriving: let them come.
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(50)
        }
        rule.waitForIdle()
        return api("company/userEquipment/getList", mapOf(), user.systooken)["data"].asJsonArray
            .first { it.asJsonObject["serial"].asString == "S6A10001" }.asJsonObject["equipmentid"].asInt
    }

    /** The areas the stand-in keeps for map 201 after a save: their centres (metres). */
    private fun savedCentres(equipmentid: Int) =
        AreaPaths.areasOf(equipmentid, 201)!!.map { (it["center"] as List<*>).map { c -> (c as Number).toDouble() } }

    /** One of the edit toolbar's two icons (revert on the left, the check mark on the right). */
    private fun toolbarIcon(pick: (List<androidx.compose.ui.semantics.SemanticsNode>) -> androidx.compose.ui.semantics.SemanticsNode) {
        val icons = rule.onAllNodes(hasClickAction() and hasContentDescription(""))
        val icon = pick(icons.fetchSemanticsNodes())
        icons.filter(SemanticsMatcher("the icon") { it.id == icon.id }).onFirst().performClick()
        waitFor { rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)).fetchSemanticsNodes().isEmpty() }
    }

    private val checkMark = { icons: List<androidx.compose.ui.semantics.SemanticsNode> -> icons.maxBy { it.boundsInRoot.left } }

    /** Draws a line across the west room (x -8..-1 m, y -5..5 m) at x -4.5 m, wall to wall, and keeps it. */
    private fun drawSplitLine() {
        rule.onNodeWithText(s(R.string.add_line)).performClick()
        // The map (400 x 300 px, 0.05 m) is shown centred in the page below the title bar, across its width.
        val root = rule.onRoot()
        val size = root.fetchSemanticsNode().size
        val top = rule.onNode(hasText(s(R.string.delete_area_data)) and hasClickAction()).fetchSemanticsNode().boundsInRoot.top -
            with(rule.density) { 24.dp.toPx() }
        val scale = size.width / 400f
        listOf(Offset(110f, 8f), Offset(110f, 292f)).forEach { px ->
            root.performTouchInput { click(Offset(size.width / 2f + (px.x - 200f) * scale, (top + size.height) / 2f + (px.y - 150f) * scale)) }
            rule.mainClock.advanceTimeBy(1_000)
        }
        toolbarIcon(checkMark)
    }

    @Test
    fun manualPartitionSplitsARoomWithALine() {
        val equipmentid = partition("13900003609")
        // The line kept: the room's two halves become the new areas.
        drawSplitLine()
        rule.onNode(hasText(s(R.string.save)) and hasClickAction()).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == s(R.string.save_success) }
        val centres = savedCentres(equipmentid).sortedBy { it[0] }
        assertEquals(2, centres.size)
        assertEquals(-6.25, centres[0][0], 0.3)
        assertEquals(-2.75, centres[1][0], 0.3)
        assertEquals(0.0, centres[0][1], 0.3)
    }

    @Test
    fun manualPartitionKeepsNoEmptyLineAndRevertsTheLastOne() {
        val equipmentid = partition("13900003611")
        // No corner placed: the check mark keeps nothing, and clearing the map's areas is still offered.
        rule.onNodeWithText(s(R.string.add_line)).performClick()
        toolbarIcon(checkMark)
        rule.onNodeWithText(s(R.string.delete_area_data)).assertExists()
        // A line kept: clearing is offered no more; revert takes the line back.
        Thread.sleep(1_000)
        drawSplitLine()
        waitFor { rule.onAllNodesWithText(s(R.string.delete_area_data)).fetchSemanticsNodes().isEmpty() }
        toolbarIcon { icons -> icons.minBy { it.boundsInRoot.left } }
        waitText(s(R.string.delete_area_data))
        // Saved: the west room is whole again; the map's two rooms are its two areas.
        rule.onNode(hasText(s(R.string.save)) and hasClickAction()).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == s(R.string.save_success) }
        assertEquals(2, savedCentres(equipmentid).size)
    }

    @Test
    fun manualPartitionClearsTheAreasAndSavesTheRoomsAsAreas() {
        val equipmentid = partition("13900003610")
        rule.onNodeWithText(s(R.string.delete_area_data)).performClick()
        waitFor { AreaPaths.areasOf(equipmentid, 201)?.isEmpty() == true }
        // Nothing drawn: the map's two rooms (x -8..-1 and 1..8 m) are saved as its areas.
        rule.onNode(hasText(s(R.string.save)) and hasClickAction()).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == s(R.string.save_success) }
        val centres = savedCentres(equipmentid).sortedBy { it[0] }
        assertEquals(2, centres.size)
        assertEquals(-4.5, centres[0][0], 0.3)
        assertEquals(0.0, centres[0][1], 0.3)
        val corners = AreaPaths.areasOf(equipmentid, 201)!!.flatMap { it["contour"] as List<*> }
        assertEquals(-8.0, corners.minOf { ((it as List<*>)[0] as Number).toDouble() }, 0.2)
    }
}
