/*
 * Walks the Library tab from a fresh guest state through playback started on Home. It then checks
 * the history order, the liked, played and downloaded counts line, and the History and Downloads
 * tiles.
 */
package com.cysatia.app

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LibraryTest {
    @get:Rule(order = 0) val stub = StubServerRule()
    @get:Rule(order = 1) val rule = appRule()

    @Test
    fun historyListsPlayedTracksNewestFirstLikesCountAndTilesSwitchSections() {
        rule.onNodeWithText("Library").performClick()
        rule.onNodeWithText("Guest listener").assertExists()
        rule.onNodeWithText("No downloads yet").assertExists()
        rule.onNodeWithText("Nothing played yet").assertExists()

        rule.onNodeWithText("Home").performClick()
        rule.waitForText("PLAY NOW")
        // The Hip Hop tile plays t1 (City Lights), then PLAY NOW plays t10, so the history reads
        // t10, t1 and counts two.
        rule.onNodeWithText("Hip Hop").performClick()
        rule.waitUntil(30_000) { queueIds().size == 3 }
        rule.onNodeWithText("PLAY NOW").performClick()
        rule.onNodeWithText("Library").performClick()
        rule.onNodeWithText("RECENTLY PLAYED (2)").assertExists()
        rule.onNodeWithText("0 liked • 2 played • 0 downloaded").assertExists()
        rule.onNodeWithText("City Lights").performClick()
        // Tapping a history row plays it with the history as it stood as the queue: the queue is
        // t10, t1 and the history becomes t1, t10.
        assertEquals(listOf("t1", "t10"), playedIds())
        assertEquals(listOf("t10", "t1"), queueIds())

        rule.onNodeWithContentDescription("Like Starlight Parade").performClick()
        rule.onNodeWithText("1 liked • 2 played • 0 downloaded").assertExists()

        // The last node with this text is taken as the tile, since the text can appear more than
        // once.
        rule.onAllNodesWithText("History").onLast().performClick()
        // On History the downloads placeholder is gone and played tracks show; Downloads reverses
        // both.
        rule.onNodeWithText("No downloads yet").assertDoesNotExist()
        rule.onNodeWithText("Starlight Parade").assertExists()
        rule.onAllNodesWithText("Downloads").onLast().performClick()
        rule.onNodeWithText("No downloads yet").assertExists()
        rule.onNodeWithText("Starlight Parade").assertDoesNotExist()
    }
}
