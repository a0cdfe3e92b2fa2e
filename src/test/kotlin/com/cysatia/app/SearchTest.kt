/*
 * UI tests of the Search tab against the stub server. They cover typed queries and their four
 * result sections, blank and empty searches, recent search cards, genre tiles, region chips, and
 * albums and playlists opening the detail screen. Every test starts from openSearch, which waits
 * for the explore content that shows while no query is active.
 */
package com.cysatia.app

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @get:Rule(order = 0) val stub = StubServerRule()
    @get:Rule(order = 1) val rule = appRule()
    /**
     * Re-queried on each use; the search field is taken to be the only node with a set-text
     * action.
     */
    private val field get() = rule.onNode(hasSetTextAction())

    private fun openSearch() {
        rule.onNodeWithText("Search").performClick()
        rule.waitForText("Top Featured Albums (USA)")
    }

    /**
     * Clears, types, then presses the keyboard action, which submits the query.
     */
    private fun search(query: String) {
        field.performTextClearance()
        field.performTextInput(query)
        field.performImeAction()
    }

    @Test
    fun typedQueryShowsSongsAlbumsPeopleAndPlaylistsAndJoinsRecentSearches() {
        openSearch()
        search("kpop")
        rule.waitForText("Butterfly Code")
        for (text in listOf("ALBUMS", "Han River Nights", "PEOPLE", "Hana Lights", "PLAYLISTS", "Seoul Vibes")) {
            // onFirst is used because a title may appear in more than one section.
            rule.onAllNodesWithText(text).onFirst().assertExists()
        }
        rule.onNodeWithText("Butterfly Code").performClick()
        assertEquals("t11", playedIds().first())
        // Tapping a song plays it with the song results t10, t11, t12 as the queue.
        assertEquals(listOf("t10", "t11", "t12"), queueIds())
        // An empty field brings back the explore view, now listing the query under RECENT
        // SEARCHES.
        field.performTextClearance()
        rule.onNodeWithText("RECENT SEARCHES").assertExists()
        rule.onNodeWithText("kpop").assertExists()
    }

    @Test
    fun blankQuerySearchesNothing() {
        openSearch()
        search("   ")
        // Neither the keyboard action nor the search icon runs a blank query, so no recent
        // searches appear and the explore view stays.
        rule.onNodeWithContentDescription("Search").performClick()
        rule.onNodeWithText("RECENT SEARCHES").assertDoesNotExist()
        rule.onNodeWithText("Top Featured Albums (USA)").assertExists()
    }

    @Test
    fun queryWithNoHitsShowsEmptyResultsNotTheExplore() {
        openSearch()
        // City Lights is waited for first, so its later absence proves the explore content was
        // replaced.
        rule.waitForText("City Lights")
        search("zzqx")
        // With no hits the section headings still show, empty, in place of the explore view.
        rule.waitForText("PLAYLISTS")
        rule.onNodeWithText("ALBUMS").assertExists()
        rule.onNodeWithText("City Lights").assertDoesNotExist()
        rule.onNodeWithText("Top Featured Albums (USA)").assertDoesNotExist()
    }

    @Test
    fun recentSearchCardFillsTheFieldAndSearchesAgain() {
        openSearch()
        search("jazz")
        rule.waitForText("Velvet Night")
        field.performTextClearance()
        // The recent jazz card puts jazz back in the field and searches again, bringing its
        // playlist back.
        rule.onNodeWithText("jazz").performClick()
        rule.onNode(hasSetTextAction() and hasText("jazz")).assertExists()
        rule.waitForText("Late Night Study")
    }

    @Test
    fun genreTileFillsTheFieldAndSearches() {
        openSearch()
        rule.onNodeWithText("Electronic").performClick()
        // The Electronic tile fills the field with the lowercased name, electronic, before
        // searching.
        rule.onNode(hasSetTextAction() and hasText("electronic")).assertExists()
        rule.waitForText("Pulse Runner")
        rule.onNodeWithText("Circuit Garden").assertExists()
    }

    @Test
    fun regionChipShowsItsFeaturedAlbumsAndSongs() {
        openSearch()
        rule.waitForText("Midnight Avenue")
        rule.onNodeWithText("Korea").performClick()
        // The Korea chip swaps the featured albums and songs, so Midnight Avenue leaves the list.
        rule.waitForText("Top Featured Albums (Korea)")
        rule.waitForText("Han River Nights")
        rule.onNodeWithText("Starlight Parade").assertExists()
        rule.onNodeWithText("Midnight Avenue").assertDoesNotExist()
    }

    @Test
    fun albumsWithAndWithoutABrowseIdAndPlaylistsOpenTheDetailScreen() {
        openSearch()
        // Midnight Avenue has a browse id and opens with 2 tracks; Concrete Dreams has none, as
        // RepositoryTest shows, and still opens with 1.
        for ((album, tracks) in listOf("Midnight Avenue" to 2, "Concrete Dreams" to 1)) {
            rule.waitForText(album)
            rule.onNodeWithText(album).performClick()
            rule.waitForText("Tracks ($tracks)")
            rule.onNodeWithText("ALBUM").assertExists()
            rule.onNodeWithText(album).assertExists()
            rule.onNodeWithContentDescription("Back").performClick()
        }
        openSearch()
        // The same album opens from search results too, not only from the explore list.
        search("hip hop")
        rule.waitForText("Concrete Dreams")
        rule.onNodeWithText("Concrete Dreams").performClick()
        rule.waitForText("Tracks (1)")
        rule.onNodeWithContentDescription("Back").performClick()
        openSearch()
        search("road")
        rule.waitForText("Road Trip Anthems")
        rule.onNodeWithText("Road Trip Anthems").performClick()
        // A playlist hit opens the detail screen labelled PLAYLIST with its 3 tracks.
        rule.waitForText("Tracks (3)")
        rule.onNodeWithText("PLAYLIST").assertExists()
    }
}
