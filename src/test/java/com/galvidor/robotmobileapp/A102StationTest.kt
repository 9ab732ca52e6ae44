package com.galvidor.robotmobileapp

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.core.content.FileProvider
import androidx.test.core.app.ActivityScenario
import apiserver.A102Paths
import com.galvidor.base.R
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.User
import com.galvidor.utils.ConvertUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.File
import java.net.URL
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * The ferry bus's sites and stops, from the app's start: log in, Home, the ferry bus, its
 * more-functions menu, map management, the map, its detail's "add map point": the lane map where
 * sites and parking spaces are placed and deleted, and a stop's page, its name and
 * photos. The stops are the API stand-in's (A102Paths), read back through map/stop/query.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class A102StationTest : AppFlow() {

    private val serial = "A10C30003"
    private var mqtt: ServiceController<MyMqttService>? = null
    private lateinit var user: User
    private lateinit var scenario: ActivityScenario<MainActivity>

    @Before
    fun robots() {
        startBroker(A102Paths::useBroker)
    }

    @After
    fun stopRobots() = stopBroker(mqtt)

    /** Home → the ferry bus → more → map management → the map → its detail → add map point. */
    private fun openStations(phone: String) {
        user = signedIn(phone, "secret")
        api("company/userEquipment/save", mapOf("serial" to serial, "password" to "ferry123"), user.systooken)
        scenario = launch()
        mqtt = startMqttService()
        waitText("Park ferry")
        rule.onNodeWithText("Park ferry").performClick()
        waitText(s(R.string.remain_mileage))
        rule.onNode(button(s(R.string.more))).performClick()
        waitText(s(R.string.more_function))
        rule.onNodeWithText(s(R.string.map_mange)).performClick()
        waitText("Park loop")
        rule.onNode(hasText(s(R.string.using)) and hasClickAction()).onParent().performClick()
        waitText(s(R.string.add_map_point))
        rule.onNodeWithText(s(R.string.add_map_point)).performClick()
        waitText(s(R.string.map_des))
    }

    private fun stops(): List<JsonObject> =
        api("map/stop/query", mapOf("mapid" to "101", "serial" to serial), user.systooken)["data"].asJsonArray.map { it.asJsonObject }

    private fun stop(name: String) = stops().firstOrNull { it["siteName"].asString == name }

    private fun toast(text: String) = waitFor { ShadowToast.getTextOfLatestToast() == text }

    /**
     * Taps the lane map at (x, y) metres, until the popup shows [expect]: the map is drawn once
     * its image and lanes are in. The map is centred in the page below the 50dp title bar.
     */
    private fun tapMap(x: Float, y: Float, expect: String) {
        val yaml = api("map/downloader", mapOf("serial" to serial, "mapid" to "101"), user.systooken)
        val config = Gson().fromJson(yaml, MapConfigFile::class.java).apply { updateMapInfo() }
        val pixel = ConvertUtils.worldToPixel(config, x, y)
        val root = rule.onAllNodes(isRoot())[0]
        val bounds = root.fetchSemanticsNode().boundsInRoot
        val back = rule.onNode(hasContentDescription("Back")).fetchSemanticsNode().boundsInRoot
        val top = back.center.y + 25 * ctx.resources.displayMetrics.density
        val left = (bounds.width - config.mapWidth * config.scale) / 2
        val upper = (top + bounds.bottom - config.mapHeight * config.scale) / 2
        waitFor {
            if (rule.onAllNodes(hasText(expect)).fetchSemanticsNodes().isEmpty()) {
                // The host's part: Android draws frames, and the map image is requested at its drawn size.
                scenario.onActivity { drawFrame(it) }
                rule.onAllNodes(isRoot())[0].performTouchInput { click(Offset(left + pixel.x, upper + pixel.y)) }
                rule.waitForIdle()
            }
            rule.onAllNodes(hasText(expect)).fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun mapDetailPlacesAParkingSpaceAndDeletesIt() {
        openStations("13900001701")
        // The lane map's parking space beside the North gate: (-9.5, -4.5) to (-6.5, -2.5).
        tapMap(-8f, -3.5f, s(R.string.add_parking_space))
        rule.onNodeWithText(s(R.string.add_site)).assertDoesNotExist()
        rule.onNodeWithText(s(R.string.add_parking_space)).performClick()
        toast(s(R.string.save_success))
        val parking = stops().single { it["siteType"].asString == "2" && it["localY"].asDouble < -1 }
        assertEquals(s(R.string.parking_space), parking["siteName"].asString)
        assertEquals(-8.0, parking["localX"].asDouble, 0.2)
        assertEquals(-3.5, parking["localY"].asDouble, 0.2)
        // A parking space can only be deleted.
        tapMap(-8f, -3.5f, s(R.string.delete_site))
        rule.onNodeWithText(s(R.string.modify_site)).assertDoesNotExist()
        rule.onNodeWithText(s(R.string.delete_site)).performClick()
        toast(s(R.string.delete_site_confirmed))
        assertTrue(stops().none { it["id"].asInt == parking["id"].asInt })
        // A site can be modified as well; a tap beside the stops offers a new site.
        tapMap(8f, 8f, s(R.string.modify_site))
        rule.onNodeWithText(s(R.string.delete_site)).assertExists()
    }

    // The site's name is typed in a dialog: a narrow phone (robolectric/robolectric#8460).
    @Test
    @Config(qualifiers = "w320dp-h891dp-xxhdpi")
    fun mapDetailPlacesASiteWithAQuotedName() {
        openStations("13900001706")
        tapMap(4f, 4f, s(R.string.add_site))
        rule.onNodeWithText(s(R.string.add_site)).performClick()
        waitText(s(R.string.input_site_name))
        rule.onNode(hasSetTextAction()).performTextInput("Pier \"East\"")
        rule.onNodeWithText(s(R.string.sure)).performClick()
        toast(s(R.string.save_success))
        assertEquals(4.0, stop("Pier \"East\"")!!["localX"].asDouble, 0.2)
    }

    @Test
    fun stopPageRenamesTheStopAndUploadsAPhoto() {
        openStations("13900001703")
        tapMap(0f, 0f, s(R.string.modify_site))
        rule.onNodeWithText(s(R.string.modify_site)).performClick()
        waitText(s(R.string.site_edit))
        // a name with quotes is kept as typed
        rule.onNode(hasSetTextAction() and hasText("Lake")).performTextReplacement("Lake \"North\"")
        // a picture from the album
        rule.onAllNodes(hasContentDescription("") and hasClickAction())[0].performClick()
        waitText(ctx.getString(com.galvidor.pocketDoni.R.string.photo_album))
        rule.onNodeWithText(ctx.getString(com.galvidor.pocketDoni.R.string.photo_album)).performClick()
        rule.waitForIdle()
        lateinit var main: MainActivity
        scenario.onActivity { main = it }
        val picker = shadowOf(main).nextStartedActivityForResult
        val picture = File(ctx.cacheDir, "lake.png").apply {
            outputStream().use { Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        val uri = FileProvider.getUriForFile(ctx, "${ctx.packageName}.provider", picture)
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        waitFor { rule.onAllNodes(hasContentDescription("Video Thumbnail")).fetchSemanticsNodes().size == 1 }
        // The page's buttons take one tap a second.
        Thread.sleep(1_000)
        rule.onNode(button(s(R.string.save))).performClick()
        toast(s(R.string.save_success))
        waitText(s(R.string.map_des))
        val lake = stops().single { it["id"].asInt == 2 }
        assertEquals("Lake \"North\"", lake["siteName"].asString)
        val photos = Gson().fromJson(lake["urls"].asString, Array<String>::class.java)
        assertEquals(1, photos.size)
        assertArrayEquals(picture.readBytes(), URL(photos[0]).readBytes())
    }

    @Test
    fun stopPageRefusesAnEmptyNameAndReportsAFailedSave() {
        openStations("13900001704")
        tapMap(8f, 0f, s(R.string.modify_site))
        rule.onNodeWithText(s(R.string.modify_site)).performClick()
        waitText(s(R.string.site_edit))
        rule.onNode(hasSetTextAction() and hasText("Museum")).assertExists()
        val name = rule.onAllNodes(hasSetTextAction())[0]
        name.performTextReplacement("")
        rule.onNode(button(s(R.string.save))).performClick()
        toast(s(R.string.please_input_site_name))
        // The stop is deleted meanwhile by another client: the server refuses the save (10001).
        name.performTextReplacement("Old museum")
        api("map/stop/delete", mapOf("id" to "3"), user.systooken)
        Thread.sleep(1_000)
        rule.onNode(button(s(R.string.save))).performClick()
        toast(s(R.string.param_error))
        rule.onNodeWithText(s(R.string.site_edit)).assertExists()
    }

    @Test
    @Config(qualifiers = "w320dp-h891dp-xxhdpi")
    fun mapDescriptionIsAddedFromTheTitleBar() {
        openStations("13900001705")
        // The map's name and the title bar's button stand apart on the narrow screen.
        val title = rule.onNodeWithText("Park loop").fetchSemanticsNode().boundsInRoot
        assertFalse(title.overlaps(rule.onNode(button(s(R.string.map_des))).fetchSemanticsNode().boundsInRoot))
        rule.onNode(button(s(R.string.map_des))).performClick()
        waitText(s(R.string.site_edit))
        rule.onNode(hasSetTextAction() and hasText("Park loop")).performTextReplacement("Park loop, two lanes")
        Thread.sleep(1_000)
        rule.onNode(button(s(R.string.save))).performClick()
        toast(s(R.string.save_success))
        waitText(s(R.string.map_des))
        assertEquals("Park loop, two lanes", stops().single { it["siteType"].asString == "0" }["siteName"].asString)
    }
}
