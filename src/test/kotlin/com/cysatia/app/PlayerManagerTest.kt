/*
 * Drives the PlayerManager singleton directly with tracks streamed from the stub. The rule makes
 * Robolectric's MediaPlayer report 30 s for any stream, so idling the main looper 31 s finishes
 * the current track.
 */
package com.cysatia.app

import android.os.Looper
import com.cysatia.app.player.PlayerManager
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlayerManagerTest {
    @get:Rule val stub = StubServerRule(saveUrl = false)

    private fun finishTrack() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))

    @Test
    fun completionMovesToTheNextTrackOfTheQueueAndStopsAtItsEnd() {
        val (a, b, c) = listOf(track("a"), track("b"), track("c"))
        // b starts in the middle of the queue a, b, c.
        PlayerManager.playTrack(b, listOf(a, b, c))
        finishTrack()
        // take(2) is used because the history lives in the singleton and may keep entries from
        // earlier tests.
        assertEquals(listOf("c", "b"), playedIds().take(2))
        finishTrack()
        // Finishing c, the last track, plays nothing further, so the history and queue stay as
        // they were.
        assertEquals(listOf("c", "b"), playedIds().take(2))
        assertEquals(listOf("a", "b", "c"), queueIds())
    }

    @Test
    fun historyPutsTheLastPlayedFirstAndHoldsEachTrackOnce() {
        PlayerManager.playTrack(track("x"), emptyList())
        PlayerManager.playTrack(track("y"), emptyList())
        PlayerManager.playTrack(track("x"), emptyList())
        // Replaying x moves it to the front: x, y, x gives x, y with x held once.
        assertEquals(listOf("x", "y"), playedIds().take(2))
        assertEquals(1, playedIds().count { it == "x" })
    }

    @Test
    fun toggleLikeFlipsTheLikeAndTheLikedIds() {
        PlayerManager.toggleLike("l1")
        assertTrue(PlayerManager.isTrackLiked("l1"))
        assertTrue("l1" in PlayerManager.likedTrackIds.value)
        PlayerManager.toggleLike("l1")
        assertFalse(PlayerManager.isTrackLiked("l1"))
        assertFalse("l1" in PlayerManager.likedTrackIds.value)
    }
}
