/*
 * UI tests of the Settings form with no URL saved by the rule, so every URL arrives through the
 * form. They cover saving good, dead and malformed server addresses, then registering, logging in
 * and seeing the user on the Library tab.
 */
package com.cysatia.app

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.cysatia.app.data.repository.ApiClient
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule(order = 0) val stub = StubServerRule(saveUrl = false)
    @get:Rule(order = 1) val rule = appRule()

    private fun saveServer(url: String) {
        rule.onNodeWithText("Server URL").performTextReplacement(url)
        rule.onNodeWithText("Save & Connect").performClick()
    }

    @Test
    fun saveAndConnectSavesTheUrlAndConfirmsOnlyAServerThatAnswers() {
        rule.onNodeWithText("Settings").performClick()
        saveServer("http://127.0.0.1:1")
        // The URL is saved even when no server answers, and a fresh ApiClient reads it back, so
        // the value is stored outside any one instance.
        rule.waitUntil(30_000) { ApiClient(rule.activity).serverUrl == "http://127.0.0.1:1" }
        // The half-second gives the failed connection check time to finish, after which the button
        // still reads Save & Connect.
        Thread.sleep(500)
        rule.onNodeWithText("Save & Connect").assertExists()
        saveServer(StubServer.url)
        rule.waitForText("Saved & Connected")
        // Only the answering stub server turns the button into Saved & Connected.
        assertEquals(StubServer.url, ApiClient(ApplicationProvider.getApplicationContext()).serverUrl)
        saveServer("not a url")
        // A malformed URL is still saved but never confirmed.
        rule.waitUntil(30_000) { ApiClient(rule.activity).serverUrl == "not a url" }
        rule.onNodeWithText("Save & Connect").assertExists()
    }

    @Test
    fun registerThenLoginWithWrongAndRightPasswordsAndTheUserShowsInLibrary() {
        // The stub keeps accounts for the whole JVM, so the email is made unique per run.
        val email = "ada${System.nanoTime()}@example.com"
        rule.onNodeWithText("Settings").performClick()
        saveServer(StubServer.url)
        rule.waitForText("Saved & Connected")
        // The Name field exists only in register mode, which Create Account turns on.
        rule.onNodeWithText("Name").assertDoesNotExist()
        rule.onNodeWithText("Create Account").performClick()
        rule.onNodeWithText("Name").performTextInput("Ada")
        rule.onNodeWithText("Email").performTextInput(email)
        rule.onNodeWithText("Password").performTextInput("secret")
        rule.onNodeWithText("Register").performClick()
        rule.waitForText("Signed in as Ada ($email)")
        // A second Register with the same email fails and shows the error text.
        rule.onNodeWithText("Register").performClick()
        rule.waitForText("Registration failed")

        rule.onNodeWithText("Already have an account? Sign In").performClick()
        // Switching to sign in hides Name and keeps the email already typed.
        rule.onNodeWithText("Name").assertDoesNotExist()
        rule.onNodeWithText("Password").performTextReplacement("wrong")
        rule.onNodeWithText("Login").performClick()
        rule.waitForText("Login failed")
        rule.onNodeWithText("Password").performTextReplacement("secret")
        rule.onNodeWithText("Login").performClick()
        // The error text disappearing marks the successful login.
        rule.waitUntilGone("Login failed")

        rule.onNodeWithText("Library").performClick()
        // The Library tab shows the signed-in user's name and email.
        rule.onNodeWithText("Ada • $email").assertExists()
    }
}
