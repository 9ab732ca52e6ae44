package com.galvidor.robotmobileapp

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app as Android would: Robolectric plays the host and launches the manifest's launcher
 * activity, the start runs, then the text the screen shows is printed and a screenshot is saved
 * to target/app-start.png. Run it with the command in the README; it is not part of the tests.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @get:Rule
    val app = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        app.waitForIdle()
        println("===== screen =====")
        println(app.onRoot(useUnmergedTree = true).printToString(maxDepth = Int.MAX_VALUE))
        val file = File(System.getProperty("screenshot.dir", "target"), "app-start.png")
        file.parentFile.mkdirs()
        val view = app.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
    }
}
