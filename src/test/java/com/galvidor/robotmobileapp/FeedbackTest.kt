/*
 * Drives the app's feedback, About us and forced-logout screens end to end under Robolectric,
 * pairing Compose UI actions with direct server calls so each test can check what the server
 * stored. Most tests start from openMe, which signs a phone number in, launches MainActivity and
 * switches to the My tab; answeredFeedback and openHistory then seed server data and walk into the
 * feedback record. Each test uses its own phone number, so each works on its own account. Pages,
 * toasts and started activities are awaited through waitFor and waitText, while settle idles the
 * main looper for a fixed span.
 */
package com.galvidor.robotmobileapp

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.core.content.FileProvider
import androidx.test.core.app.ActivityScenario
import apiserver.ApiServer
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.service.JPushMessageReceiver
import com.chiclaim.android.downloader.UpgradeDialogActivity
import com.galvidor.base.database.DbHelper
import com.galvidor.bean.User
import com.galvidor.componts.md5
import com.galvidor.pocketDoni.R
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/**
 * Feedback (submit with a picture, the history with its unread replies, a conversation and its
 * replies), About us with the app update, and the forced re-login.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FeedbackTest : AppFlow() {

    /**
     * Waits until the most recently shown toast has exactly this text; an earlier toast with the
     * same text still matches if no newer toast has appeared.
     */
    private fun toast(text: String) = waitFor { ShadowToast.getTextOfLatestToast() == text }

    /**
     * Blocks the test thread until the suspend database read returns, so assertions can check what
     * a logout left stored.
     */
    private fun storedUser() = runBlocking { DbHelper.getUser() }

    /** Lets the calls a page makes as it opens come back. */
    private fun settle() = repeat(10) {
        // Each round advances the main looper's clock by 100 ms, running due posted work, then
        // sleeps 50 ms so background work can post results; ten rounds give 1 s of looper time and
        // about 0.5 s of real time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        Thread.sleep(50)
    }

    /**
     * Returns the user with the scenario, since some tests need the user's token for server calls
     * and one needs the activity itself.
     */
    private fun openMe(phone: String): Pair<User, ActivityScenario<MainActivity>> {
        val user = signedIn(phone, "secret")
        val scenario = launch()
        waitText(s(R.string.home_page))
        // The home page must be shown before tapping My, and the About us text confirms the My
        // page has rendered.
        rule.onNodeWithText(s(R.string.my)).performClick()
        waitText(s(R.string.about_us))
        return user to scenario
    }

    /** A feedback made at the server, answered once by the support desk; its id. */
    private fun answeredFeedback(user: User, text: String, answer: String): String {
        // The advice value is JSON built by hand, so text must not hold quotes or backslashes.
        api("company/advice/save", mapOf("advice" to "{\"suggest\":\"$text\",\"contact\":\"ops@hotel.example\"}"), user.systooken)
        // The new feedback is taken as the first row of page 1, which holds because each caller's
        // account has only this one feedback.
        val id = api("company/advice/getPage", mapOf("page" to "1"), user.systooken)["rows"].asJsonArray[0].asJsonObject["id"].asString
        // Gives the feedback one desk answer, which the history test expects to count as a single
        // unread reply.
        ApiServer.deskReply(id, answer)
        return id
    }

    /**
     * Opens the feedback form from My, then its record page, waiting for each page before the next
     * tap.
     */
    private fun openHistory() {
        rule.onNodeWithText(s(R.string.user_feedback)).performClick()
        waitText(s(R.string.userFeedback_tips1))
        rule.onNodeWithText(s(R.string.feedback_record)).performClick()
        waitText(s(R.string.feedback_record))
    }

    @Test
    fun feedbackWithAPictureIsSubmitted() {
        val (user, scenario) = openMe("13900000050")
        // Binding a device to the account gives the form's device choice an entry, which the test
        // expects to be shown as Lobby cleaner.
        api("company/userEquipment/save", mapOf("serial" to "S6A10001", "password" to "clean123"), user.systooken)
        rule.onNodeWithText(s(R.string.user_feedback)).performClick()
        waitText(s(R.string.userFeedback_tips1))
        // Submitting the still empty form must raise the empty-input toast before any text is
        // typed.
        rule.onNodeWithText(s(R.string.submit)).performClick()
        toast(ctx.getString(com.galvidor.base.R.string.enter_emptyTips))
        rule.onNodeWithText(s(R.string.userFeedback_tips6)).performTextInput("The brush stops after a minute")
        rule.onNodeWithText(s(R.string.userFeedback_tips3)).performTextInput("ops@hotel.example")
        rule.onNodeWithText(s(R.string.userFeedback_tips5)).performClick()
        waitText("Lobby cleaner")
        rule.onNodeWithText("Lobby cleaner").performClick()
        waitText(s(R.string.submit))
        // After choosing, the choice closes and the chosen name stays on the form.
        rule.onNodeWithText("Lobby cleaner").assertExists()
        // a picture from the album
        rule.onAllNodes(hasContentDescription("") and hasClickAction())[0].performClick()
        waitText(s(R.string.photo_album))
        rule.onNodeWithText(s(R.string.photo_album)).performClick()
        rule.waitForIdle()
        lateinit var main: MainActivity
        scenario.onActivity { main = it }
        // The album choice starts an activity for result; its recorded intent is needed so the
        // result is routed back to that request.
        val picker = shadowOf(main).nextStartedActivityForResult
        // A 64 by 48 solid red PNG in the cache directory gives the picker a real image file to
        // return.
        val picture = File(ctx.cacheDir, "brush.png").apply {
            outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // a new process starts with FileProvider's roots unread; Robolectric keeps them from an earlier test's app
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        // The authority is the package name plus .provider; getUriForFile throws if no provider
        // with that authority covers the file.
        val uri = FileProvider.getUriForFile(ctx, "${ctx.packageName}.provider", picture)
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        // One thumbnail node shows the picture was taken in; submitting before it appears would
        // send the form without it.
        waitFor { rule.onAllNodes(hasContentDescription("Video Thumbnail")).fetchSemanticsNodes().size == 1 }
        rule.onNodeWithText(s(R.string.submit)).performClick()
        toast(ctx.getString(com.galvidor.base.R.string.save_success))
        waitText(s(R.string.about_us))
        // The server row is checked directly: the typed contact is stored as email and the chosen
        // device's serial is saved with it.
        val row = api("company/advice/getPage", mapOf("page" to "1"), user.systooken)["rows"].asJsonArray[0].asJsonObject
        assertEquals("The brush stops after a minute", row["suggest"].asString)
        assertEquals("ops@hotel.example", row["email"].asString)
        assertEquals("S6A10001", row["serial"].asString)
    }

    @Test
    fun historyShowsFeedbackAndOpeningItMarksTheReplyRead() {
        val (user, _) = openMe("13900000051")
        answeredFeedback(user, "Map is not saved", "Please update the robot")
        // Exactly one unread reply exists before the history is opened.
        assertEquals(1, api("company/advice/unread/count", emptyMap(), user.systooken)["data"].asInt)
        openHistory()
        waitText("Map is not saved")
        rule.onNodeWithText("Map is not saved").performClick()
        waitText("Please update the robot")
        // Opening the conversation alone drops the unread count to zero.
        assertEquals(0, api("company/advice/unread/count", emptyMap(), user.systooken)["data"].asInt)
    }

    @Test
    fun historyWithoutFeedbackSaysSo() {
        openMe("13900000052")
        openHistory()
        waitText(s(R.string.noFeedback))
    }

    @Test
    fun conversationTakesAReply() {
        val (user, _) = openMe("13900000053")
        val id = answeredFeedback(user, "Robot lost its map", "Which floor?")
        openHistory()
        waitText("Robot lost its map")
        rule.onNodeWithText("Robot lost its map").performClick()
        waitText("Which floor?")
        rule.onNodeWithText(s(R.string.userFeedback_continue)).performClick()
        // After the tap a second node with the continue text appears, which shows the reply input
        // is open.
        waitFor { rule.onAllNodesWithText(s(R.string.userFeedback_continue)).fetchSemanticsNodes().size == 2 }
        rule.onNodeWithText(s(R.string.submit)).performClick()
        toast(ctx.getString(com.galvidor.base.R.string.enter_emptyTips))
        // The empty input shows the empty-input tip as its placeholder, so that text locates the
        // field.
        rule.onNodeWithText(ctx.getString(com.galvidor.base.R.string.enter_emptyTips)).performTextInput("The second floor")
        rule.onNodeWithText(s(R.string.submit)).performClick()
        toast(ctx.getString(com.galvidor.base.R.string.upload_success))
        waitText("The second floor")
        // The whole conversation comes back in order: first message, desk answer, then the new
        // reply.
        val messages = api("company/advice/getList", mapOf("id" to id), user.systooken)["data"].asJsonArray
        assertEquals(listOf("Robot lost its map", "Which floor?", "The second floor"), messages.map { it.asJsonObject["suggest"].asString })
        // The reply carries the contact of the original feedback although none was typed for it.
        assertEquals("ops@hotel.example", messages[2].asJsonObject["email"].asString)
    }

    @Test
    fun aboutUsDownloadsTheNewVersion() {
        openMe("13900000054")
        rule.onNodeWithText(s(R.string.about_us)).performClick()
        waitText(s(R.string.current_version))
        // the check for a new version runs as the page opens: tap until it has answered
        waitFor {
            rule.onNodeWithText(s(R.string.current_version)).performClick()
            // The loop stops at the first started activity, which the next line then takes off the
            // queue.
            shadowOf(ctx).peekNextStartedActivity() != null
        }
        val started = shadowOf(ctx).nextStartedActivity
        assertEquals(UpgradeDialogActivity::class.java.name, started.component!!.className)
        // Building the activity from the captured intent runs it, and its alert dialog becomes the
        // latest one.
        val upgrade = Robolectric.buildActivity(UpgradeDialogActivity::class.java, started).setup().get()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(s(R.string.version_new), shadowOf(dialog).title)
        assertTrue(shadowOf(dialog).message.toString().contains("2.0.0"))
        // Confirming starts the download into the cache directory; the file is read only after the
        // activity is finishing.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val file = File(ctx.cacheDir, "pocket-doni-2.0.0.apk")
        waitFor { upgrade.isFinishing }
        assertTrue(file.readText().startsWith("Pocket Doni 2.0.0"))
    }

    @Test
    fun aboutUsOnTheLatestVersionSaysSo() {
        // Sets the installed version code to 2 before launch, and with it the check must report
        // the newest version.
        shadowOf(ctx.packageManager).getInternalMutablePackageInfo(ctx.packageName).longVersionCode = 2
        openMe("13900000055")
        rule.onNodeWithText(s(R.string.about_us)).performClick()
        waitText(s(R.string.current_version))
        // Here the tap follows a fixed settle, so the check has answered and one tap is enough.
        settle()
        rule.onNodeWithText(s(R.string.current_version)).performClick()
        toast(s(R.string.current_version_newest))
        // No upgrade activity may have been started.
        assertEquals(null, shadowOf(ctx).nextStartedActivity)
    }

    @Test
    fun pushedLoginOfflineLogsOutWithTheReloginDialog() {
        signedIn("13900000056", "secret")
        launch()
        waitText(s(R.string.home_page))
        // A custom-message broadcast of type loginOffline, limited to the app's package, stands
        // for a pushed forced logout.
        ctx.sendBroadcast(
            Intent(JPushMessageReceiver.ACTION_MESSAGE).setPackage(ctx.packageName)
                .putExtra(JPushInterface.EXTRA_CONTENT_TYPE, "loginOffline")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"extra\":\"another phone\"}")
        )
        waitText(s(R.string.log_off_tips))
        rule.onNodeWithText(s(R.string.relogin)).assertExists()
        // Logout clears the user id but keeps the telephone.
        assertEquals("", storedUser().userid)
        assertEquals("13900000056", storedUser().telephone)
        // Confirming the dialog leads to the login page and removes the dialog.
        rule.onNodeWithText(ctx.getString(com.galvidor.base.R.string.sure)).performClick()
        waitText(s(R.string.login_btn))
        assertTrue(rule.onAllNodesWithText(s(R.string.log_off_tips)).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun sessionTakenOverElsewhereIsLoggedOutOnTheNextCall() {
        signedIn("13900000057", "secret")
        launch()
        waitText(s(R.string.home_page))
        // the same account logs in on another phone: this phone's token expires (10005)
        api("system/login", mapOf("telephone" to "13900000057", "password" to "secret".md5()))
        // Opening My makes a server call with the old token, and the app answers by logging out to
        // the login page.
        rule.onNodeWithText(s(R.string.my)).performClick()
        waitText(s(R.string.login_btn))
        // The local state matches the pushed logout: id cleared, telephone kept.
        assertEquals("", storedUser().userid)
        assertEquals("13900000057", storedUser().telephone)
    }
}
