/*
 * Drives the "Me" tab and profile pages end to end under Robolectric and a Compose test rule, then
 * checks the outcome in the stored user, preferences, toasts, the file system or the server's API.
 * openMe and openProfile sign in, launch MainActivity and navigate, and every test uses its own
 * phone number. The avatar tests pass activity results by hand: chooseAvatar captures what the
 * profile started, the test feeds back a picker result or starts the camera, and confirmCrop runs
 * the cropper and hands its result back to the activity that started it.
 */
package com.galvidor.robotmobileapp

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.core.content.FileProvider
import androidx.test.core.app.ActivityScenario
import com.galvidor.base.database.DbHelper
import com.galvidor.pocketDoni.R
import com.galvidor.utils.PrefsUtils
import com.galvidor.utils.ServerAddress
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import picturecamera.PictureCamera

/**
 * The "Me" tab and the profile: the profile card and clearing the cache, the hidden server
 * switch, changing the avatar (album or camera, then the cropper; uploaded as a multipart form),
 * logging out and changing the nickname.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MyInfoTest : AppFlow() {

    /** Each test is a new install with new app folders: FileProvider forgets the last one's. */
    @Before
    fun newFileProviderRoots() {
        // sCache is FileProvider's private static map of roots per authority, reached by
        // reflection; emptying it makes the next getUriForFile build the roots from this test's
        // context.
        ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
    }

    /**
     * Waits for the Home empty-list text before tapping the tab, then for both the clear-cache
     * entry and the phone number, so the profile card has loaded when the scenario is returned.
     */
    private fun openMe(phone: String): ActivityScenario<MainActivity> {
        signedIn(phone, "secret")
        val scenario = launch()
        waitText(s(R.string.no_smart_devices_yet))
        rule.onNodeWithText(s(R.string.my)).performClick()
        waitText(s(R.string.clear_cache))
        waitText(phone)
        return scenario
    }

    private fun openProfile(phone: String): ActivityScenario<MainActivity> {
        val scenario = openMe(phone)
        // The phone number appears twice on the Me page (see the count of 2 below); the first one
        // opens the profile.
        rule.onAllNodesWithText(phone)[0].performClick()
        waitText(s(R.string.personal_information))
        return scenario
    }

    /**
     * runBlocking lets tests, including waitFor conditions, read the stored user synchronously.
     */
    private fun storedUser() = runBlocking { DbHelper.getUser() }

    /**
     * Compares against the latest toast only, polling until it carries that string resource.
     */
    private fun toast(id: Int) = waitFor { ShadowToast.getTextOfLatestToast() == ctx.getString(id) }

    @Test
    fun mePageShowsTheProfileAndClearsTheCache() {
        // 300 * 1024 = 307200 bytes, which the page is expected to show as 300.00KB (307200 /
        // 1024).
        File(ctx.cacheDir, "old-map.png").writeBytes(ByteArray(300 * 1024))
        openMe("13900000030")
        rule.onAllNodesWithText("13900000030", useUnmergedTree = true).assertCountEquals(2)
        waitText("300.00KB")
        rule.onNodeWithText(s(R.string.clear_cache)).performClick()
        // Both must hold: the file is gone from disk and the size label has left the screen.
        waitFor { !File(ctx.cacheDir, "old-map.png").exists() && rule.onAllNodesWithText("300.00KB").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun sixTapsOnTheBlankAreaSwitchTheServerAndBack() {
        openMe("13900000031")
        val about = rule.onNodeWithText(s(R.string.about_us)).fetchSemanticsNode().boundsInRoot
        // A point 400 px below About us, level with its centre, where nothing else takes the tap.
        val blank = Offset(about.center.x, about.bottom + 400f)
        // waitForIdle after each tap keeps the taps apart so each one is counted.
        val taps = { n: Int -> repeat(n) { rule.onRoot().performTouchInput { click(blank) }; rule.waitForIdle() } }
        taps(5)
        assertFalse(PrefsUtils().isBaseUrlTest())
        // Five taps leave the server unchanged; the sixth switches it.
        taps(1)
        assertTrue(PrefsUtils().isBaseUrlTest())
        assertEquals("http://device.service.example:8080/", ServerAddress.getBaseUrl())
        // Six more taps switch it back.
        taps(6)
        assertFalse(PrefsUtils().isBaseUrlTest())
        assertEquals("http://pro.service.example:8080/", ServerAddress.getBaseUrl())
    }

    private fun activity(scenario: ActivityScenario<MainActivity>): MainActivity {
        lateinit var main: MainActivity
        // onActivity runs the block on the main thread before returning, so main is set when it is
        // read.
        scenario.onActivity { main = it }
        return main
    }

    private fun pngFile(name: String) = File(ctx.cacheDir, name).apply {
        // A 400 by 300 PNG filled with pure blue; confirmCrop looks for that blue at the centre of
        // the cropper's frame.
        outputStream().use { Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Taps the avatar and then [choice] in its menu; what that starts, awaiting its result. */
    private fun chooseAvatar(main: Activity, choice: Int): ShadowActivity.IntentForResult {
        rule.onNodeWithText(s(R.string.avatar)).performClick()
        waitText(s(choice))
        rule.onNodeWithText(s(choice)).performClick()
        rule.waitForIdle()
        // Returns the start recorded after the menu tap, so the caller can answer that intent.
        return shadowOf(main).nextStartedActivityForResult
    }

    /** Starts, as the host would, the activity that [intent] names. */
    private fun startActivity(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    /** The cropper that [from] started: the user confirms the square it shows; its result goes back. */
    private fun confirmCrop(from: Activity) {
        var crop: ShadowActivity.IntentForResult? = null
        // The cropper may be started only after the picked picture is handled, so the start is
        // polled for and captured.
        waitFor { shadowOf(from).nextStartedActivityForResult?.also { crop = it } != null }
        val intent = crop!!.intent
        val cropper = startActivity(intent)
        val confirm = ctx.getString(com.galvidor.base.R.string.confirm)
        waitText(confirm)
        // the cropper loads the picture in the background and ignores confirm until then: the user
        // taps once, when the (blue) picture shows in the frame the host's display draws (the mask
        // measures the crop square there); a second tap would save a second copy after the result
        waitFor { drawFrame(cropper).let { Color.blue(it.getPixel(it.width / 2, it.height / 2)) > 200 } }
        rule.onNodeWithText(confirm).performClick()
        // The test then expects RESULT_OK from the cropper.
        waitFor { cropper.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).resultCode)
        // The cropper's code and intent are delivered to from with the same intent it started, as
        // the system would after finish.
        shadowOf(from).receiveResult(intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        rule.waitForIdle()
    }

    @Test
    fun avatarFromTheAlbumIsCroppedAndUploaded() {
        val main = activity(openProfile("13900000032"))
        // the user picks a picture in the system's photo picker
        val picker = chooseAvatar(main, R.string.photo_album)
        // Shares the blue PNG under the app's "<package>.provider" authority, as a content URI
        // from the picker would be.
        val uri = FileProvider.getUriForFile(ctx, "${ctx.packageName}.provider", pngFile("holiday.png"))
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        rule.waitForIdle()
        confirmCrop(main)
        toast(com.galvidor.base.R.string.upload_success)
        // The stored user's headimg gains an /avatar/ path once the upload's answer is saved
        // locally.
        waitFor { storedUser().headimg.contains("/avatar/") }
    }

    @Test
    fun albumFileThatIsNoPictureLeavesTheCropperEmpty() {
        val main = activity(openProfile("13900000037"))
        // the file the user picks holds text, not a picture
        val picker = chooseAvatar(main, R.string.photo_album)
        // A text file with a .png name, so only its content is wrong.
        val note = File(ctx.cacheDir, "note.png").apply { writeText("not a picture") }
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(FileProvider.getUriForFile(ctx, "${ctx.packageName}.provider", note)))
        var crop: ShadowActivity.IntentForResult? = null
        waitFor { shadowOf(main).nextStartedActivityForResult?.also { crop = it } != null }
        val cropper = startActivity(crop!!.intent)
        // the cropper shows, with nothing to crop: confirm does nothing
        val confirm = ctx.getString(com.galvidor.base.R.string.confirm)
        waitText(confirm)
        // The pauses give the cropper time to try loading the file and to react to confirm.
        pause()
        rule.onNodeWithText(confirm).performClick()
        pause()
        // The cropper does not finish and returns no result.
        assertFalse(cropper.isFinishing)
    }

    @Test
    fun avatarFromTheCameraIsCroppedAndUploaded() {
        val main = activity(openProfile("13900000036"))
        PictureCamera.setPicture(pngFile("face.png"))
        // The camera permission is granted before the menu choice, so the camera activity can open
        // directly.
        shadowOf(ctx).grantPermissions(Manifest.permission.CAMERA)
        val started = chooseAvatar(main, R.string.tack_picture)
        val camera = startActivity(started.intent)
        // the shutter lies between the torch and the camera-switch buttons
        val torch = "开关闪光灯"
        waitFor { rule.onAllNodesWithContentDescription(torch).fetchSemanticsNodes().isNotEmpty() }
        val left = rule.onNodeWithContentDescription(torch).fetchSemanticsNode().boundsInRoot
        val right = rule.onNodeWithContentDescription("切换相机", useUnmergedTree = true).fetchSemanticsNode().boundsInRoot
        // Coordinates are local to the torch node: its centre plus half the gap between the two
        // button centres lands midway, e.g. torch at x 100 and switch at x 300 gives 100 + 100 =
        // 200.
        rule.onNodeWithContentDescription(torch).performTouchInput { click(Offset(centerX + (right.center.x - left.center.x) / 2, centerY)) }
        // Here the cropper is started by the camera activity, so its result goes back to the
        // camera.
        confirmCrop(camera)
        assertTrue(camera.isFinishing)
        // The camera's own result is then forwarded to the profile, which uploads it.
        shadowOf(main).receiveResult(started.intent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
        toast(com.galvidor.base.R.string.upload_success)
        waitFor { storedUser().headimg.contains("/avatar/") }
    }

    @Test
    fun theCameraSwitchesToTheFrontLensWhichHasNoTorch() {
        val main = activity(openProfile("13900000038"))
        shadowOf(ctx).grantPermissions(Manifest.permission.CAMERA)
        startActivity(chooseAvatar(main, R.string.tack_picture).intent)
        val torch = "开关闪光灯"
        waitFor { rule.onAllNodesWithContentDescription(torch).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription(torch).assertIsEnabled()
        rule.onNodeWithContentDescription("切换相机", useUnmergedTree = true).performClick()
        rule.waitForIdle()
        rule.onNodeWithContentDescription(torch).assertIsNotEnabled()
    }

    @Test
    fun logOutEndsTheSessionAndReturnsToLogin() {
        openProfile("13900000033")
        // Kept before logging out, as logout empties the stored token.
        val token = storedUser().systooken
        val jpush = ctx.getSharedPreferences("jpush_stand_in", 0)
        // The push alias preference must hold the user id before logout, so its removal below is
        // meaningful.
        waitFor { jpush.getString("alias", null) == storedUser().userid }
        rule.onNodeWithText(s(R.string.log_out)).performClick()
        waitText(s(R.string.login_btn))
        assertEquals("", storedUser().systooken)
        assertEquals("13900000033", storedUser().telephone)
        // The old token is sent again; this online logout expects code 10005, while the offline
        // test expects 10000.
        assertEquals(10005, api("company/advice/unread/count", emptyMap(), token)["code"].asInt)
        assertEquals(null, jpush.getString("alias", null))
    }

    @Test
    fun logOutWithoutNetworkStillLogsOutHere() {
        openProfile("13900000034")
        val token = storedUser().systooken
        val cm = ctx.getSystemService(ConnectivityManager::class.java)!!
        // Null capabilities for the active network make the app see no usable network.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, null)
        rule.onNodeWithText(s(R.string.log_out)).performClick()
        waitText(s(R.string.login_btn))
        assertEquals(ctx.getString(com.galvidor.base.R.string.net_work_unavailable), ShadowToast.getTextOfLatestToast())
        assertEquals("", storedUser().systooken)
        // Locally logged out, yet the old token still gets 10000 from the API.
        assertEquals(10000, api("company/advice/unread/count", emptyMap(), token)["code"].asInt)
    }

    @Test
    fun nicknameChangeIsSavedAndShown() {
        openProfile("13900000035")
        rule.onNodeWithText(s(R.string.nickname)).performClick()
        waitText(s(R.string.modify_nickname))
        // The nickname page's only editable field.
        val field = rule.onNode(hasSetTextAction())
        val save = button(ctx.getString(com.galvidor.base.R.string.save))
        // two blanks pass the length rule on the phone but are refused by the server
        field.performTextReplacement("  ")
        rule.onNode(save).performClick()
        toast(com.galvidor.base.R.string.param_error)
        // After the refusal the nickname page stays open.
        rule.onNodeWithText(s(R.string.modify_nickname)).assertExists()
        field.performTextReplacement("Lobby Team")
        rule.onNode(save).performClick()
        // The success toast's text comes from the routes2 module's resources.
        toast(com.galvidor.routes2.R.string.update_success)
        waitText(s(R.string.personal_information))
        waitText("Lobby Team")
        // The new nickname is also in the stored user, not only on screen.
        assertEquals("Lobby Team", storedUser().username)
    }
}
