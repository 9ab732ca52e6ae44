/*
 * Drives the app's account screens from the launch of MainActivity, each test starting either
 * signed out or with a session that signedIn has already stored. Fields are found by their hint
 * texts and buttons by their label plus Role.Button. Every step that waits on the app goes through
 * waitText or waitFor, which pump the main looper until the screen or the latest toast shows what
 * is expected. Results are checked on screen, in the user that DbHelper stores, or by calling the
 * test API server directly with api, as a second client would. Each test that makes an account
 * uses its own phone number, because the server is started once for the whole class.
 */
package com.galvidor.robotmobileapp

import android.webkit.WebView
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.hasImeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.text.input.ImeAction
import apiserver.ApiServer
import com.galvidor.base.database.DbHelper
import com.galvidor.componts.md5
import com.galvidor.pocketDoni.R
import com.galvidor.base.R as BaseR
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The account jobs, each from the app's start: log in, register, reset a password, read the
 * privacy agreement, the main shell and the device list on Home.
 */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest : AppFlow() {

    /**
     * Types into the fields matched by their hint texts, then taps the node that has both the
     * login label and Role.Button, so other text that contains the label is not hit.
     */
    private fun logIn(phone: String, password: String) {
        rule.onNodeWithText(s(R.string.login_phone_hint)).performTextInput(phone)
        rule.onNodeWithText(s(R.string.login_password_hint)).performTextInput(password)
        rule.onNode(button(s(R.string.login_btn))).performClick()
    }

    @Test
    fun storedSessionStartsOnMain() {
        // The session is stored before launch, so the app must open straight on Home; the
        // no-devices text shows that nothing is bound yet.
        signedIn("13900000010", "secret10")
        launch()
        waitText(s(R.string.no_smart_devices_yet))
        rule.onNodeWithText(s(R.string.home_page)).assertExists()
        rule.onNodeWithText(s(R.string.my)).assertExists()
    }

    @Test
    fun logInRefusesWrongPasswordThenOpensMain() {
        account("13900000011", "secret11")
        launch()
        waitText(s(R.string.login_btn))
        // The agreement radio is ticked first; without it the login is refused with a different
        // toast, as logInAsksForTheMissingAccountAndTheAgreement shows.
        rule.onNode(radio).performClick()
        logIn("13900000011", "wrong")
        // A wrong password shows the base module's error text as a toast and leaves the login
        // screen up.
        waitFor { ShadowToast.getTextOfLatestToast() == ctx.getString(com.galvidor.base.R.string.error_msg_10003) }
        rule.onNodeWithText(s(R.string.login_btn)).assertExists()
        // The password field is found as the text field with the Go IME action, and onNode
        // requires exactly one match; replacing its text overwrites the wrong password.
        rule.onNode(hasSetTextAction() and hasImeAction(ImeAction.Go)).performTextReplacement("secret11")
        rule.onNode(button(s(R.string.login_btn))).performClick()
        waitText(s(R.string.no_smart_devices_yet))
        // The user that DbHelper stored must now be this account, so the app saved the session
        // itself.
        assertEquals("13900000011", runBlocking { DbHelper.getUser() }.telephone)
    }

    @Test
    fun logInAsksForTheMissingAccountAndTheAgreement() {
        launch()
        waitText(s(R.string.login_btn))
        rule.onNodeWithText(s(R.string.login_password_hint)).performTextInput("secret")
        // Only the password is filled, and the keyboard's Go action submits it; the missing phone
        // is reported first.
        rule.onNode(hasSetTextAction() and hasImeAction(ImeAction.Go)).performImeAction()
        waitFor { ShadowToast.getTextOfLatestToast() == s(R.string.error_account_empty) }
        rule.onNodeWithText(s(R.string.login_phone_hint)).performTextInput("13900000012")
        rule.onNode(button(s(R.string.login_btn))).performClick()
        // With the phone filled but the radio left unticked, the login is still refused with the
        // agreement toast, and the screen stays.
        waitFor { ShadowToast.getTextOfLatestToast() == s(R.string.error_check_provivcy) }
        rule.onNodeWithText(s(R.string.login_btn)).assertExists()
    }

    @Test
    fun registerWithVerificationCodeOpensMain() {
        launch()
        waitText(s(R.string.login_btn))
        // Matched as a substring, so a longer text that contains the register label is hit too.
        rule.onNodeWithText(s(R.string.register), substring = true).performClick()
        waitText(s(R.string.get_verify_code))
        rule.onNodeWithText(s(R.string.hint_input_phone_number)).performTextInput("13900000013")
        rule.onNode(radio).performClick()
        rule.onNodeWithText(s(R.string.get_verify_code)).performClick()
        // The code exists only once the server has handled the app's request, so the test waits
        // for it before typing it in.
        waitFor { ApiServer.verificationCode("13900000013") != null }
        rule.onNodeWithText(s(R.string.hint_input_verify_code)).performTextInput(ApiServer.verificationCode("13900000013"))
        rule.onNodeWithText(s(R.string.hint_input_password)).performTextInput("secret13")
        rule.onNode(button(s(R.string.register))).performClick()
        waitText(s(R.string.no_smart_devices_yet))
        // A direct login with the md5 of the password must answer 10000, which this test takes as
        // success, proving the app registered that password.
        assertEquals(10000, api("system/login", mapOf("telephone" to "13900000013", "password" to "secret13".md5()))["code"].asInt)
    }

    @Test
    fun resetPasswordReplacesTheOldOne() {
        account("13900000014", "secret14")
        launch()
        waitText(s(R.string.login_btn))
        rule.onNodeWithText(s(R.string.login_forget_password)).performClick()
        waitText(s(R.string.login_input_number))
        rule.onNodeWithText(s(R.string.login_input_number)).performTextInput("13900000014")
        // account() already produced a code for this phone, so the test waits until the code
        // differs from this one; waiting for non-null would pass at once.
        val before = ApiServer.verificationCode("13900000014")
        rule.onNodeWithText(s(R.string.get_verify_code)).performClick()
        waitFor { ApiServer.verificationCode("13900000014") != before }
        rule.onNodeWithText(s(R.string.login_input_code)).performTextInput(ApiServer.verificationCode("13900000014"))
        rule.onNode(button(s(R.string.next_step))).performClick()
        waitText(s(R.string.input_new_pwd_again))
        rule.onNodeWithText(s(R.string.input_new_pwd_again)).performTextInput("newpass14")
        rule.onNodeWithText(s(R.string.input_new_pwd)).performTextInput("newpass14")
        rule.onNode(button(s(R.string.sure))).performClick()
        waitText(s(R.string.login_btn))
        // Both passwords are tried against the server: the new one must be accepted and the old
        // one no longer.
        val login = { pwd: String -> api("system/login", mapOf("telephone" to "13900000014", "password" to pwd.md5()))["code"].asInt }
        assertEquals(10000, login("newpass14"))
        assertTrue(login("secret14") != 10000)
    }

    @Test
    fun privacyAgreementOpensInTheWebView() {
        val scenario = launch()
        waitText(s(R.string.login_btn))
        rule.onNodeWithText(s(R.string.login_user_agreement)).performClick()
        waitText(s(R.string.main_privacy))
        var url: String? = null
        // The WebView is not a Compose node, so the activity's view tree is searched, and
        // Robolectric's shadow reports the URL it was last asked to load.
        scenario.onActivity { url = findWebView(it.window.decorView)?.let { web -> shadowOf(web).lastLoadedUrl } }
        assertTrue("loaded $url", url!!.contains("privacy"))
    }

    /**
     * Depth-first search that returns the first WebView found, visiting children in index order;
     * null if there is none.
     */
    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun homeListsBoundDevicesAndRefreshes() {
        val user = signedIn("13900000015", "secret15")
        // One device is bound before launch and a second after it, so the second can appear only
        // through the pull-to-refresh.
        api("company/userEquipment/save", mapOf("serial" to "Q12B20002", "password" to "scrub123"), user.systooken)
        launch()
        waitText("Hall scrubber")
        api("company/userEquipment/save", mapOf("serial" to "A10C30003", "password" to "ferry123"), user.systooken)
        // The swipe starts at the top of the first device's item and drags 1500 pixels down over
        // 600 ms.
        rule.onNodeWithText("Hall scrubber").performTouchInput { swipeDown(startY = top, endY = top + 1500f, durationMillis = 600) }
        waitText("Park ferry")
        rule.onNodeWithText(s(R.string.my)).performClick()
        waitText(s(R.string.clear_cache))
    }

    @Test
    fun openingADeviceOpensThePageOfItsType() {
        val user = signedIn("13900000016", "secret16")
        // Each robot of the seed with a text only the page of its type shows.
        val pages = listOf(
            Triple("S6A10001", "clean123", "Lobby cleaner") to s(BaseR.string.take_out_the_trash),
            Triple("Q12B20002", "scrub123", "Hall scrubber") to s(BaseR.string.fixed_line),
            Triple("A10C30003", "ferry123", "Park ferry") to s(BaseR.string.remain_mileage),
            Triple("X22D40004", "disin123", "Ward disinfector") to "地图管理",
        )
        // All four robots are bound first, so the list holds every type while each one is opened
        // in turn.
        pages.forEach { (robot, _) -> api("company/userEquipment/save", mapOf("serial" to robot.first, "password" to robot.second), user.systooken) }
        pages.forEach { (robot, page) ->
            launch().use {
                waitText(robot.third)
                rule.onNodeWithText(robot.third).performClick()
                waitText(page)
                // The page must show only its own text and none of the other three, which tells
                // the types' pages apart.
                pages.filter { it.second != page }.forEach { rule.onNodeWithText(it.second).assertDoesNotExist() }
            }
        }
    }
}
