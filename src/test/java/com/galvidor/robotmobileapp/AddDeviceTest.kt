/*
 * Tests binding a device on the add-device screen, which openAddDevice reaches from Home by
 * choosing the S6 type as a signed-in user. The serial and device password are the first and
 * second text fields. They are filled either by typing or by the scanner activity reading a QR
 * code from a PNG made by qrPng and handed to PictureCamera. Robolectric only records the activity
 * MainActivity starts for a result, so the test builds the scanner itself, runs it until it
 * finishes, and delivers its result back by hand.
 */
package com.galvidor.robotmobileapp

import android.Manifest
import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.galvidor.pocketDoni.R
import com.galvidor.robotmobileapp.ui.main.media.scanner.ScannerActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import picturecamera.PictureCamera

/**
 * Adding a device: choose its type, then bind it by serial and device password, typed or read
 * from the robot's QR code through the camera.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AddDeviceTest : AppFlow() {

    /**
     * Each caller passes its own phone, so the account is new; the scenario is returned for tests
     * that need the activity.
     */
    private fun openAddDevice(phone: String): ActivityScenario<MainActivity> {
        signedIn(phone, "secret")
        val scenario = launch()
        waitText(s(R.string.add_new_smart_devices))
        rule.onNodeWithText(s(R.string.add_new_smart_devices)).performClick()
        waitText(s(R.string.choose_equipment_type))
        waitText("S6")
        rule.onNodeWithText("S6").performClick()
        waitText(s(R.string.equipment_serial_number))
        return scenario
    }

    /**
     * Queried again on each call, after typing has changed the screen; index 0 is the serial and
     * index 1 the password.
     */
    private fun fields() = rule.onAllNodes(hasSetTextAction())

    @Test
    fun bindByTypedSerialShowsTheDeviceOnHome() {
        openAddDevice("13900000020")
        fields()[0].performTextInput("S6A10001")
        fields()[1].performTextInput("clean123")
        rule.onNode(button(s(R.string.add_eqquip))).performClick()
        waitText("Lobby cleaner")
    }

    @Test
    fun unknownSerialIsRefused() {
        openAddDevice("13900000021")
        fields()[0].performTextInput("NOPE0000")
        fields()[1].performTextInput("whatever")
        rule.onNode(button(s(R.string.add_eqquip))).performClick()
        // An unknown serial brings the base module's error toast, and the typed serial and the add
        // button stay, so nothing was bound.
        waitFor { ShadowToast.getTextOfLatestToast() == ctx.getString(com.galvidor.base.R.string.error_msg_10009) }
        rule.onNodeWithText("NOPE0000").assertExists()
        rule.onNode(button(s(R.string.add_eqquip))).assertExists()
    }

    @Test
    fun qrCodeFillsSerialAndPassword() {
        val scenario = openAddDevice("13900000022")
        // The QR content is JSON with the serial under SN and the password under PW, and it is
        // given to PictureCamera before the scan starts.
        PictureCamera.setPicture(qrPng("{\"SN\":\"S6A10001\",\"PW\":\"clean123\"}"))
        shadowOf(ctx).grantPermissions(Manifest.permission.CAMERA)
        // The scan button is picked as the first clickable node with an empty content description.
        rule.onAllNodes(hasContentDescription("") and hasClickAction())[0].performClick()
        rule.waitForIdle()
        lateinit var main: MainActivity
        scenario.onActivity { main = it }
        // The intent that MainActivity started for a result is used to build the scanner activity
        // directly.
        val started = shadowOf(main).nextStartedActivityForResult
        val scanner = Robolectric.buildActivity(ScannerActivity::class.java, started.intent).setup().get()
        val end = System.currentTimeMillis() + 15_000
        // The looper advances in 100 ms steps until the scanner finishes itself, with a 15-second
        // limit on wall-clock time.
        while (!scanner.isFinishing && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        // The scanner's result code and data are delivered to MainActivity as the result of the
        // request it started.
        shadowOf(main).receiveResult(started.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        rule.waitForIdle()
        rule.onNodeWithText("S6A10001").assertExists()
        rule.onNodeWithText("clean123").assertExists()
    }

    private fun qrPng(text: String): File {
        // A 300 by 300 QR matrix is drawn as black-on-white pixels into an RGB image and written
        // to a temporary PNG file.
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
        val image = BufferedImage(matrix.width, matrix.height, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until matrix.height) for (x in 0 until matrix.width) {
            image.setRGB(x, y, if (matrix[x, y]) 0 else 0xffffff)
        }
        return File.createTempFile("qrcode", ".png").also { ImageIO.write(image, "png", it) }
    }
}
