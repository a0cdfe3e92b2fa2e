/*
 * Drives SoundCloudWaveform under Robolectric with injected touches and checks the fractions sent
 * to its seek callback and the time bubble text. Each test calls show first, then acts on the node
 * tagged "wave"; seeks starts empty because JUnit makes a new instance per test.
 */
package com.cysatia.app

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.percentOffset
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.unit.dp
import com.cysatia.app.ui.components.SoundCloudWaveform
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WaveformTest {
    @get:Rule val rule = createComposeRule()
    /**
     * Records every seek fraction in order, so tests can check both the count and the last value.
     */
    private val seeks = mutableListOf<Float>()
    private val wave get() = rule.onNodeWithTag("wave")

    /**
     * Thirty equal bars in a 300 dp box make a percentOffset x land near seek fraction x.
     */
    private fun show(requireHoldToSeek: Boolean, durationMs: Long = 0L) = rule.setContent {
        Box(Modifier.width(300.dp)) {
            SoundCloudWaveform(
                List(30) { 0.5f }, 0f, { seeks += it }, Modifier.testTag("wave"),
                requireHoldToSeek = requireHoldToSeek, durationMs = durationMs,
            )
        }
    }

    /**
     * Presses at fraction x and advances the clock 500 ms without lifting, which these tests count
     * on to pass the hold threshold.
     */
    private fun hold(x: Float) {
        wave.performTouchInput { down(percentOffset(x, 0.5f)) }
        rule.mainClock.advanceTimeBy(500)
    }

    @Test
    fun holdModeSeeksWhereTheFingerLiftsAndAQuickTapSeeksNowhere() {
        show(requireHoldToSeek = true)
        hold(0.5f)
        wave.performTouchInput { up() }
        assertEquals(listOf(0.5f), seeks)
        // The click lifts before any clock advance, so hold mode must not add a seek.
        wave.performTouchInput { click(percentOffset(0.1f, 0.5f)) }
        rule.mainClock.advanceTimeBy(500)
        assertEquals(1, seeks.size)
        hold(0.2f)
        wave.performTouchInput { moveTo(percentOffset(0.8f, 0.5f)); up() }
        assertEquals(2, seeks.size)
        assertEquals(0.8f, seeks.last(), 0.01f)
    }

    @Test
    fun tapModeSeeksToATapAndToWhereADragLifts() {
        show(requireHoldToSeek = false)
        wave.performTouchInput { click(percentOffset(0.3f, 0.5f)) }
        assertEquals(0.3f, seeks.single(), 0.01f)
        wave.performTouchInput { swipe(percentOffset(0.2f, 0.5f), percentOffset(0.7f, 0.5f)) }
        assertEquals(0.7f, seeks.last(), 0.01f)
    }

    @Test
    fun timeBubbleFollowsThePreviewTimeWhileScrubbing() {
        // 200,000 ms shows as 3:20; 0.5 previews 100,000 ms (1:40), and 0.75 previews 150,000 ms
        // (2:30).
        show(requireHoldToSeek = true, durationMs = 200_000)
        hold(0.5f)
        rule.onNodeWithText("1:40 / 3:20").assertExists()
        wave.performTouchInput { moveTo(percentOffset(0.75f, 0.5f)) }
        rule.onNodeWithText("2:30 / 3:20").assertExists()
        wave.performTouchInput { up() }
        rule.onNodeWithText("2:30 / 3:20").assertDoesNotExist()
    }
}
