/*
 * Shared test helpers: a Python stub server started lazily, a rule that prepares Robolectric media
 * and the saved URL, the activity rule, and helpers that read the UI tree and PlayerManager's
 * global state.
 */
package com.cysatia.app

import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsNodeInteractionsProvider
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import com.cysatia.app.data.model.Track
import com.cysatia.app.data.repository.ApiClient
import com.cysatia.app.player.PlayerManager
import java.net.ServerSocket
import java.net.URL
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

/** Starts stubs/music_server.py once per test JVM on a free local port. */
object StubServer {
    /**
     * lazy starts the server on first use only, and every later test in the JVM reuses it.
     */
    val url: String by lazy {
        // Binding port 0 picks a free port; the socket is closed again before Python binds it.
        val port = ServerSocket(0).use { it.localPort }
        val process = ProcessBuilder("python3", "stubs/music_server.py", "$port").redirectErrorStream(true).start()
        // The hook stops the Python process when the JVM exits.
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val url = "http://127.0.0.1:$port"
        // Polls /health up to 100 times, 100 ms apart, so about 10 s, before giving up.
        repeat(100) {
            if (runCatching { URL("$url/health").readText() }.isSuccess) return@lazy url
            Thread.sleep(100)
        }
        error("stub server did not start")
    }
}

/**
 * The host's part: lets Robolectric's MediaPlayer take any stream, points the server setting at the
 * stub unless saveUrl is false, and lets the main looper finish each test's teardown.
 */
class StubServerRule(private val saveUrl: Boolean = true) : ExternalResource() {
    override fun before() {
        // Every stream reports a 30 000 ms duration with no preparation delay, so playback works
        // without real media.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(30_000, 0) }
        if (saveUrl) ApiClient(ApplicationProvider.getApplicationContext()).serverUrl = StubServer.url
    }

    // Runs what the screens' teardown posted to the main looper (Compose applying its last state writes)
    // before Robolectric clears the looper; lost, it leaves the next test of the class never idle.
    override fun after() = shadowOf(Looper.getMainLooper()).idle()
}

/** MainActivity with its screens' coroutines run by the test clock on the main thread, as a device runs them. */
@OptIn(ExperimentalTestApi::class)
fun appRule() = createAndroidComposeRule<MainActivity>(StandardTestDispatcher())

/**
 * Each track's stream URL points at the stub server's /stream path.
 */
fun track(id: String) = Track(id, "Title $id", "Artist", "", "${StubServer.url}/stream/$id.wav")

/**
 * Each wait gives up after 30 s; substring allows partial text matches.
 */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false) =
    waitUntil(30_000) { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

fun ComposeTestRule.waitUntilGone(text: String) =
    waitUntil(30_000) { onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

fun SemanticsNodeInteractionsProvider.count(text: String) = onAllNodesWithText(text).fetchSemanticsNodes().size

/**
 * Ids of PlayerManager's history, newest first.
 */
fun playedIds() = PlayerManager.recentlyPlayedHistory.value.map { it.id }

/**
 * Ids of PlayerManager's current play queue, in queue order.
 */
fun queueIds() = PlayerManager.queue.map { it.id }
