/*
 * Checks the artist detail screen against the stub server: opening Nova Lane from Home, the
 * numbered track rows, playing from a row and from Play, the like toggle, and Back.
 */
package com.cysatia.app

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DetailTest {
    @get:Rule(order = 0) val stub = StubServerRule()
    @get:Rule(order = 1) val rule = appRule()

    @Test
    fun detailListsNumberedTracksPlaysLikesAndGoesBack() {
        rule.waitForText("Nova Lane")
        rule.onNodeWithText("Nova Lane").performClick()
        rule.waitForText("Tracks (2)")
        // Track rows carry their position, 1 and 2, as text.
        rule.onNodeWithText("1").assertExists()
        rule.onNodeWithText("2").assertExists()
        rule.onNodeWithText("Golden Hour").performClick()
        // Tapping the second row plays t2, with the artist's whole list t1, t2 as the queue.
        assertEquals("t2", playedIds().first())
        assertEquals(listOf("t1", "t2"), queueIds())
        rule.onNodeWithContentDescription("Like Golden Hour").performClick()
        // The like button's description flips between Like and Unlike, so the same button is found
        // again by its other label.
        rule.onNodeWithContentDescription("Unlike Golden Hour").performClick()
        rule.onNodeWithContentDescription("Like Golden Hour").assertExists()
        rule.onNodeWithText("Play").performClick()
        assertEquals("t1", playedIds().first())
        rule.onNodeWithContentDescription("Back").performClick()
        // Back returns to Home, recognised by its BROWSE GENRES heading.
        rule.onNodeWithText("BROWSE GENRES").assertExists()
    }
}
