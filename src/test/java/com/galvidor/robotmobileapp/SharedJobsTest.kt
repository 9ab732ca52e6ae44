package com.galvidor.robotmobileapp

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.hasContentDescription
import androidx.test.core.app.ActivityScenario
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.galvidor.base.R
import apiserver.SharedFeaturePaths
import com.galvidor.bean.User
import org.junit.After
import org.junit.Assert.assertEquals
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
import robots.Robots

/**
 * The robot features several models share (device management, help centre), reached from the app's
 * start through the A102 ferry bus's more-functions menu: log in, Home lists the bound ferry bus,
 * tap it, More. The robot answers over MQTT (stubs/broker, stubs/robots); the API stand-in keeps
 * the bindings, the firmware releases and the help documents.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SharedJobsTest : AppFlow() {

    private val serial = "A10C30003"
    private var mqtt: ServiceController<MyMqttService>? = null
    private lateinit var scenario: ActivityScenario<MainActivity>

    @Before
    fun robots() {
        startBroker()
    }

    @After
    fun stopRobots() = stopBroker(mqtt)

    /** Signs in, binds the ferry bus, opens it from Home and then its more-functions menu. */
    private fun openMore(phone: String): User {
        val user = signedIn(phone, "secret")
        api("company/userEquipment/save", mapOf("serial" to serial, "password" to "ferry123"), user.systooken)
        scenario = launch()
        mqtt = startMqttService()
        waitText("Park ferry")
        rule.onNodeWithText("Park ferry").performClick()
        waitText(s(R.string.status_standby))
        rule.onNode(button(s(R.string.more))).performClick()
        waitText(s(R.string.more_function))
        return user
    }

    private fun openDeviceManagement(phone: String): User =
        openMore(phone).also {
            rule.onNodeWithText(s(R.string.device_manage)).performClick()
            waitText(s(R.string.serial_number))
        }

    private fun toast(text: String) = waitFor { ShadowToast.getTextOfLatestToast() == text }

    private fun homeNames(token: String) =
        api("company/userEquipment/getList", emptyMap(), token)["data"].asJsonArray.map { it.asJsonObject["name"].asString }

    @Test
    fun deviceManagementRenamesTheRobot() {
        val user = openDeviceManagement("13900003401")
        waitText(serial)
        rule.onNodeWithText(s(R.string.equip_name)).performClick()
        waitText(s(R.string.change_device_name))
        // A name of spaces only is refused.
        rule.onNode(hasSetTextAction()).performTextClearance()
        rule.onNode(hasSetTextAction()).performTextInput("   ")
        rule.onNodeWithText(s(R.string.save)).performClick()
        toast(s(R.string.please_input_equip_name))
        assertEquals(listOf("Park ferry"), homeNames(user.systooken))
        rule.onNode(hasSetTextAction()).performTextClearance()
        rule.onNode(hasSetTextAction()).performTextInput("Lake shuttle")
        rule.onNodeWithText(s(R.string.save)).performClick()
        toast(s(R.string.save_success))
        assertEquals(listOf("Lake shuttle"), homeNames(user.systooken))
        // Back on Home, which lists it under the new name.
        waitText("Lake shuttle")
    }

    // A text field in a dialog never gets idle on screens wider than 320dp under Robolectric
    // (robolectric/robolectric#8460): this one runs on a narrower phone.
    @Test
    @Config(qualifiers = "w320dp-h891dp-xxhdpi")
    fun deviceManagementUnbindsWithTheDevicePassword() {
        val user = openDeviceManagement("13900003402")
        rule.onNodeWithText(s(R.string.delete_equipment)).performClick()
        waitText(s(R.string.please_input_equip_pwd))
        // An empty password is refused before anything is sent; a wrong one by the server.
        rule.onNodeWithText(s(R.string.sure)).performClick()
        toast(s(R.string.devicePassword_empty))
        rule.onNode(hasSetTextAction()).performTextInput("ferry999")
        // The dialog's buttons take one tap a second.
        Thread.sleep(1_000)
        rule.onNodeWithText(s(R.string.sure)).performClick()
        toast(s(R.string.error_msg_10008))
        assertEquals(listOf("Park ferry"), homeNames(user.systooken))
        rule.onNodeWithText(s(R.string.delete_equipment)).performClick()
        waitText(s(R.string.please_input_equip_pwd))
        rule.onNode(hasSetTextAction()).performTextInput("ferry123")
        rule.onNodeWithText(s(R.string.sure)).performClick()
        toast(s(R.string.delete_success))
        assertEquals(emptyList<String>(), homeNames(user.systooken))
        waitFor { rule.onAllNodesWithText("Park ferry").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun firmwareUpdateInstallsTheNewerRelease() {
        openDeviceManagement("13900003403")
        // The robot reports the version it runs; the server offers the newer release.
        waitText("1.0.0")
        // The row opens the update dialog only once the check has found a newer version.
        waitFor {
            rule.onNodeWithText(s(R.string.firmware_version_code)).performClick()
            rule.onAllNodesWithText(s(R.string.updateFirmware_Title1)).fetchSemanticsNodes().isNotEmpty()
        }
        rule.onNodeWithText(s(R.string.sure)).performClick()
        waitText(s(R.string.firmware_downloading))
        toast(s(R.string.firmware_updateSuccess))
        assertEquals("1.1.0", Robots.robot(serial).firmware)
        waitText("1.1.0")
        rule.onNodeWithText(s(R.string.firmware_downloading)).assertDoesNotExist()
        // The check now finds no newer release: the row no longer offers the update.
        pause(2000)
        rule.onNodeWithText(s(R.string.firmware_version_code)).performClick()
        rule.waitForIdle()
        rule.onNodeWithText(s(R.string.updateFirmware_Title1)).assertDoesNotExist()
    }

    private fun openHelpCentre(phone: String) {
        openMore(phone)
        rule.onNodeWithText(s(R.string.help_center)).performClick()
        waitText(s(R.string.normal_question))
    }

    @Test
    fun helpCentreListsTheQuestionsAndTheCategories() {
        openHelpCentre("13900003404")
        // The common questions: every document of the model.
        listOf("A102 at a glance", "Operating manual", "Cleaning the sensors", "The robot does not start")
            .forEach { waitText(it) }
        rule.onNodeWithText(s(R.string.troubleshooting)).performClick()
        waitFor { rule.onAllNodesWithText("Operating manual").fetchSemanticsNodes().isEmpty() }
        waitText("The robot does not start")
    }

    @Test
    fun helpCentreSearchFindsQuestionsByTitle() {
        openHelpCentre("13900003405")
        // An empty search is not sent: the help centre stays.
        rule.onNode(hasSetTextAction()).performImeAction()
        rule.waitForIdle()
        rule.onNodeWithText(s(R.string.normal_question)).assertExists()
        rule.onNode(hasSetTextAction()).performTextInput("sensors")
        rule.onNode(hasSetTextAction()).performImeAction()
        waitFor { rule.onAllNodesWithText(s(R.string.normal_question)).fetchSemanticsNodes().isEmpty() }
        waitText("Cleaning the sensors")
        rule.onNodeWithText("Operating manual").assertDoesNotExist()
    }

    /** The texts of the classic views on screen (the rich-text page is a TextView). */
    private fun texts(): List<String> {
        val found = mutableListOf<String>()
        fun walk(view: View) {
            if (view is TextView) found.add(view.text.toString())
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        scenario.onActivity { walk(it.window.decorView) }
        return found
    }

    private fun back() = rule.onNode(hasContentDescription("Back")).performClick()

    @Test
    fun helpDocumentsOpenAsTextPdfAndVideo() {
        openHelpCentre("13900003406")
        // The ferry bus is the seed's third robot: its documents are 301 to 304.
        waitText("A102 at a glance")
        rule.onNodeWithText("A102 at a glance").performClick()
        waitText(s(R.string.qa))
        waitFor { texts().any { it.contains("The A102 works on its own") } }
        waitFor { SharedFeaturePaths.views(301) == 1 }
        back()
        rule.onNodeWithText("Operating manual").performClick()
        waitFor { rule.onAllNodes(hasContentDescription("Page 2 of 2")).fetchSemanticsNodes().isNotEmpty() }
        waitFor { SharedFeaturePaths.views(302) == 1 }
        back()
        rule.onNodeWithText("Cleaning the sensors").performClick()
        waitFor { SharedFeaturePaths.views(303) == 1 }
        waitText("Cleaning the sensors")
        rule.onNodeWithText(s(R.string.video_loading_failed)).assertDoesNotExist()
    }
}
