/*
 * Launches MainActivity through a Compose rule under Robolectric, waits for idle, then checks that
 * the login phone hint, password hint and login button are displayed, each text resolved from
 * string resources.
 */
package com.galvidor.robotmobileapp

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.galvidor.pocketDoni.R
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's start: with no stored user the splash sends the user to the login screen.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val app = createAndroidComposeRule<MainActivity>()

    /**
     * Reads resources through the running activity, so expected texts match its configuration.
     */
    private fun text(id: Int) = app.activity.getString(id)

    @Test
    fun startWithoutStoredUserShowsLogin() {
        // Settles pending UI work before the assertions run.
        app.waitForIdle()
        app.onNodeWithText(text(R.string.login_phone_hint)).assertIsDisplayed()
        app.onNodeWithText(text(R.string.login_password_hint)).assertIsDisplayed()
        app.onNodeWithText(text(R.string.login_btn)).assertIsDisplayed()
    }
}
