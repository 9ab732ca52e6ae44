/*
 * Each test sets up state through the server's API (binding devices or creating sub-accounts with
 * the account's token), then launches the app and drives its Compose nodes under Robolectric. It
 * checks the result on screen, in the latest toast and, for sub-accounts, by logging in through
 * the API. The device names and message texts the tests wait for are what the server returns for
 * the bound serials. The offline() step comes after launch and the first load, so Home has already
 * listed the devices before the network is cut.
 */
package com.galvidor.robotmobileapp

import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.galvidor.base.R as BaseR
import com.galvidor.base.database.DbHelper
import com.galvidor.bean.User
import com.galvidor.componts.md5
import com.galvidor.pocketDoni.R
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The message centre and a device's messages, the elevator-control page, and the sub-accounts of
 * a company's account: list, add, change the password, delete.
 */
@RunWith(RobolectricTestRunner::class)
class MessageSubUserTest : AppFlow() {

    /**
     * Binds the device to the user's account with the serial and its password, sent with the
     * user's token. Home later shows the device under its name, for example "Lobby cleaner" for
     * S6A10001.
     */
    private fun bind(user: User, serial: String, password: String) {
        api("company/userEquipment/save", mapOf("serial" to serial, "password" to password), user.systooken)
    }

    /**
     * Clears the active network's capabilities, so a connectivity check in the app finds no usable
     * network. The tests expect the net_work_unavailable toast and no loaded content after this.
     */
    private fun offline() {
        val cm = ctx.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, null)
    }

    /**
     * Polls rather than asserting once, because the toast only appears after the app's
     * asynchronous request has answered.
     */
    private fun toast(id: Int) = waitFor { ShadowToast.getTextOfLatestToast() == s(id) }

    /** The Home title row's icons (repair, messages, add), in that order. */
    private fun titleIcons() = rule.onAllNodes(
        hasContentDescription("") and hasClickAction() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Image)
    )

    /**
     * Binds two devices so the centre has two rows to list. It waits for the second device's name
     * before tapping, so Home is loaded when the icon is clicked. For these accounts no repair
     * icon shows, so icon 0 is the messages icon.
     */
    private fun openMessageCentre(phone: String): User {
        val user = signedIn(phone, "secret")
        bind(user, "S6A10001", "clean123")
        bind(user, "Q12B20002", "scrub123")
        launch()
        waitText("Hall scrubber")
        titleIcons()[0].performClick()
        return user
    }

    @Test
    fun messageCentreListsEachDeviceWithItsUnreadCount() {
        openMessageCentre("13900000040")
        waitText("Lobby cleaner has finished its task, battery at 86%")
        rule.onNodeWithText("Hall scrubber is charging, battery at 54%").assertExists()
        // Each device has an unread count of 3, so exactly two nodes read "3".
        rule.onAllNodesWithText("3").assertCountEquals(2)
    }

    @Test
    fun messageCentreOfflineShowsNoDevices() {
        signedIn("13900000041", "secret").also { bind(it, "S6A10001", "clean123") }
        launch()
        waitText("Lobby cleaner")
        offline()
        titleIcons()[0].performClick()
        toast(BaseR.string.net_work_unavailable)
        rule.onNodeWithText("Lobby cleaner has finished its task", substring = true).assertDoesNotExist()
    }

    @Test
    fun readingADevicesMessagesClearsItsUnreadCount() {
        openMessageCentre("13900000042")
        waitText("Hall scrubber is charging, battery at 54%")
        rule.onNodeWithText("Hall scrubber is charging, battery at 54%").performClick()
        waitText("Hall scrubber is online")
        rule.onNodeWithText("Hall scrubber (Q120, Q12B20002) passed its daily self-check").assertExists()
        // Once the scrubber's messages are open, no text naming the cleaner may remain, which
        // shows that the page holds only the tapped device's messages.
        waitFor { rule.onAllNodesWithText("Lobby cleaner", substring = true).fetchSemanticsNodes().isEmpty() }
        rule.onNode(hasContentDescription("Back")).performClick()
        waitText("Lobby cleaner has finished its task, battery at 86%")
        // Only the cleaner's "3" is left, so reading the scrubber's messages cleared its count on
        // return.
        rule.onAllNodesWithText("3").assertCountEquals(1)
    }

    @Test
    fun readingMessagesOfflineShowsNone() {
        openMessageCentre("13900000043")
        waitText("Hall scrubber is charging, battery at 54%")
        offline()
        rule.onNodeWithText("Hall scrubber is charging, battery at 54%").performClick()
        toast(BaseR.string.net_work_unavailable)
        rule.onNodeWithText("Hall scrubber is online").assertDoesNotExist()
    }

    @Test
    fun elevatorControlPageOpensOnTheApiHost() {
        // The repair icon shows for accounts of usertype 4, as the stand-in's seed account is.
        val user = Gson().fromJson(api("system/login", mapOf("telephone" to "13800000004", "password" to "elevator4".md5()))["data"], User::class.java)
        runBlocking { DbHelper.setUser(user) }
        val scenario = launch()
        // This account has no bound devices, so Home shows its empty text. Here the first title
        // icon is the repair icon.
        waitText(s(R.string.no_smart_devices_yet))
        titleIcons()[0].performClick()
        waitText(s(R.string.elevator_control_management))
        var url: String? = null
        // onActivity runs the block on the main thread, which lets the view tree be searched. The
        // URL is the last one Robolectric's WebView shadow recorded as loaded.
        scenario.onActivity { url = findWebView(it.window.decorView)?.let { web -> shadowOf(web).lastLoadedUrl } }
        assertTrue("loaded $url", url!!.startsWith("http://pro.service.example:8080/elevator-setting/index.html?language="))
        // The WebView loads nothing under Robolectric, so the recorded URL is fetched over HTTP to
        // check that the host serves the page.
        OkHttpClient().newCall(Request.Builder().url(url!!).build()).execute().use {
            assertEquals(200, it.code)
            assertTrue(it.body!!.string().contains("<title>Elevator control management</title>"))
        }
    }

    /**
     * Searches depth-first in child order and returns the first WebView found, or null if the tree
     * has none.
     */
    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Creates a sub-account with usertype "3" under the admin's token. The password is sent as its
     * MD5, the same form login() sends, so the sub-account can later log in with the plain text.
     */
    private fun addSubUser(admin: User, nickname: String, tel: String, password: String) {
        api("company/sysUser/save", mapOf("username" to nickname, "tel" to tel, "password" to password.md5(), "usertype" to "3"), admin.systooken)
    }

    private fun openSubUsers(phone: String): User {
        val admin = signedIn(phone, "secret")
        launch()
        waitText(s(R.string.no_smart_devices_yet))
        rule.onNodeWithText(s(R.string.my)).performClick()
        waitText(s(R.string.userManagement))
        rule.onNodeWithText(s(R.string.userManagement)).performClick()
        waitText(s(R.string.user_list))
        return admin
    }

    /**
     * Returns the server's result code. These tests take 10000 as a successful login.
     */
    private fun login(tel: String, password: String) =
        api("system/login", mapOf("telephone" to tel, "password" to password.md5()))["code"].asInt

    @Test
    fun subAccountListShowsTheAdminsSubAccounts() {
        val admin = signedIn("13900000045", "secret")
        addSubUser(admin, "Night shift", "13900000145", "night145")
        addSubUser(admin, "Day shift", "13900000245", "day24500")
        openSubUsers("13900000045")
        waitText("Night shift")
        rule.onNodeWithText("Day shift").assertExists()
    }

    @Test
    fun subAccountListWithoutSubAccountsSaysSo() {
        openSubUsers("13900000046")
        waitText(s(R.string.no_subUsers))
    }

    /**
     * Save is tapped three times. Empty fields are refused with the nickname toast. The
     * five-character "short" is refused with the password hint. Appending "er1" gives the
     * eight-character "shorter1", which is accepted, so the later login uses that password.
     */
    @Test
    fun addedSubAccountIsListedAndLogsIn() {
        openSubUsers("13900000047")
        rule.onNode(button(s(R.string.add))).performClick()
        waitText(s(R.string.enter_subaccount_password))
        rule.onNode(button(s(BaseR.string.save))).performClick()
        toast(R.string.enter_nickname)
        val fields = rule.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("Weekend")
        fields[1].performTextInput("13900000147")
        fields[2].performTextInput("short")
        rule.onNode(button(s(BaseR.string.save))).performClick()
        toast(R.string.input_pwd_tips)
        fields[2].performTextInput("er1")
        rule.onNode(button(s(BaseR.string.save))).performClick()
        // The add dialog counts as closed once its save button is gone.
        waitFor { rule.onAllNodes(button(s(BaseR.string.save))).fetchSemanticsNodes().isEmpty() }
        waitText("Weekend")
        rule.onNodeWithText(s(R.string.user_list)).assertExists()
        assertEquals(10000, login("13900000147", "shorter1"))
    }

    @Test
    fun addingAnExistingAccountIsRefused() {
        // The phone number already belongs to an account, so the server refuses it with error
        // 10018. The dialog stays open with its save button.
        account("13900000148", "taken148")
        openSubUsers("13900000048")
        rule.onNode(button(s(R.string.add))).performClick()
        waitText(s(R.string.enter_subaccount_password))
        val fields = rule.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("Taken")
        fields[1].performTextInput("13900000148")
        fields[2].performTextInput("secret148")
        rule.onNode(button(s(BaseR.string.save))).performClick()
        toast(BaseR.string.error_msg_10018)
        rule.onNode(button(s(BaseR.string.save))).assertExists()
    }

    @Test
    fun subAccountPasswordChangeThenDelete() {
        val admin = signedIn("13900000049", "secret")
        addSubUser(admin, "Cleaner crew", "13900000149", "crew1490")
        openSubUsers("13900000049")
        waitText("Cleaner crew")
        rule.onNodeWithText("Cleaner crew").performClick()
        waitText(s(R.string.subaccount_info))
        rule.onNodeWithText("13900000149").assertExists()
        // The nickname's field, then the password's.
        val password = rule.onAllNodes(hasSetTextAction())[1]
        password.performTextInput("newcrew149")
        password.performImeAction()
        toast(BaseR.string.save_success)
        assertEquals(10000, login("13900000149", "newcrew149"))
        rule.onNodeWithText(s(R.string.delete_subaccount)).performClick()
        waitText(s(R.string.no_subUsers))
        // Deleting the sub-account empties the list, and its credentials no longer log in.
        assertTrue(login("13900000149", "newcrew149") != 10000)
    }
}
