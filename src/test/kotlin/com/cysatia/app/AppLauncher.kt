/*
 * A Robolectric run with native graphics that drives the real app through Compose test APIs and
 * writes PNG frames of its screens. The stub rule is ordered before the app rule, so the server is
 * up before MainActivity starts.
 */
package com.cysatia.app

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app the way its host does (no assertions): the stub server, MainActivity, the stub's
 * URL typed on the Settings screen, then a screenshot of each tab in target/screenshots/.
 * Run: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class AppLauncher {
    /**
     * With saveUrl false, the URL reaches the client only through the Settings form.
     */
    @get:Rule(order = 0) val stub = StubServerRule(saveUrl = false)
    @get:Rule(order = 1) val rule = appRule()

    private fun screenshot(name: String) {
        // Waits 1.5 s of wall time before waiting for Compose to go idle, giving work outside the
        // test clock time to land.
        Thread.sleep(1_500)
        rule.waitForIdle()
        // The root node's window bounds become the crop rectangle and the bitmap size.
        val bounds = rule.onRoot().fetchSemanticsNode().boundsInWindow
        val rect = android.graphics.Rect(bounds.left.toInt(), bounds.top.toInt(), bounds.right.toInt(), bounds.bottom.toInt())
        val bitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
        PixelCopy.request(rule.activity.window, rect, bitmap, {}, Handler(Looper.getMainLooper()))
        // The copy reports back through the main looper, so that looper is idled before the bitmap
        // is compressed and written.
        shadowOf(Looper.getMainLooper()).idle()
        // The path always has a parent, and mkdirs creates target/screenshots if it is missing.
        val file = File("target/screenshots/$name.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun launch() {
        rule.onNodeWithText("Settings").performClick()
        rule.onNodeWithText("Server URL").performTextReplacement(StubServer.url)
        rule.onNodeWithText("Save & Connect").performClick()
        // The screenshot waits for the confirmation, which shows only once the stub server has
        // answered.
        rule.waitForText("Saved & Connected")
        screenshot("settings")
        for (tab in listOf("Home", "Search", "Library")) {
            // Matching text together with isSelectable picks the bottom tab, not other nodes with
            // the same text.
            rule.onNode(hasText(tab) and isSelectable()).performClick()
            screenshot(tab.lowercase())
        }
    }
}
