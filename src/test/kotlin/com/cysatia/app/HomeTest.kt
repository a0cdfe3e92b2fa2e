/*
 * UI tests of the Home tab against the stub server: the tab bar, the hero carousel, genre tiles
 * and region chips, each checked through PlayerManager's shared history and queue.
 */
package com.cysatia.app

import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @get:Rule(order = 0) val stub = StubServerRule()
    @get:Rule(order = 1) val rule = appRule()

    @Test
    fun startShowsTheFourTabsWithHomeFirst() {
        // isSelectable limits the match to navigation tabs, since the same words can appear
        // elsewhere on the screen.
        for (tab in listOf("Home", "Search", "Library", "Settings")) rule.onNode(hasText(tab) and isSelectable()).assertExists()
        rule.onNode(hasText("Home") and isSelectable()).assertIsSelected()
        rule.waitForText("CHART-TOPPING HIT")
    }

    @Test
    fun heroShowsTheTopTrendingTrackAdvancesByItselfAndPlaysWithTheTrendingQueue() {
        rule.waitForText("Starlight Parade")
        rule.onNodeWithText("PLAY NOW").performClick()
        // PLAY NOW plays the hero track t10, with the five trending tracks as the queue, in the
        // same order RepositoryTest expects from getTrending.
        assertEquals("t10", playedIds().first())
        assertEquals(listOf("t10", "t1", "t5", "t3", "t11"), queueIds())
        // appRule runs screen coroutines on the test clock, so moving that clock 5.1 s advances
        // the hero to the next trending track, City Lights (t1).
        rule.mainClock.advanceTimeBy(5_100)
        rule.waitForText("City Lights")
        rule.onNodeWithText("City Lights").performClick()
        assertEquals("t1", playedIds().first())
    }

    @Test
    fun genreTilePlaysTheFirstHitAndQueuesAllHits() {
        rule.waitForText("Starlight Parade")
        rule.onNodeWithText("Hip Hop").performClick()
        // The genre hits arrive over the network, so the test polls the queue before checking
        // which track played.
        rule.waitUntil(30_000) { queueIds() == listOf("t1", "t2", "t3") }
        assertEquals("t1", playedIds().first())
    }

    @Test
    fun regionChipLoadsItsArtistsFollowTogglesAndAnArtistOpensInDetail() {
        rule.waitForText("Nova Lane")
        rule.onNodeWithText("UK").performClick()
        rule.waitForText("The Foxgloves")
        // Waiting for the first region's artist to leave ensures the Follow buttons found next
        // belong to the UK list.
        rule.waitUntilGone("Nova Lane")
        rule.onAllNodesWithText("Follow").onFirst().performClick()
        // Only the tapped button switches to Following; tapping it again sets the count back to
        // zero.
        assertEquals(1, rule.count("Following"))
        rule.onNodeWithText("Following").performClick()
        assertEquals(0, rule.count("Following"))
        rule.onNodeWithText("The Foxgloves").performClick()
        rule.waitForText("Tracks (2)")
        rule.onNodeWithText("ARTIST").assertExists()
        rule.onNodeWithText("Broken Compass").assertExists()
    }
}
