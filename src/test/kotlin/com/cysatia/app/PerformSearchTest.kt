/*
 * Calls performSearch directly, outside any composition, with plain mutableStateOf holders and a
 * FocusManager that counts clearFocus calls. A real MusicRepository talks to the stub server that
 * the rule saved as the URL. The tests then read the holders to see what the search wrote.
 */
package com.cysatia.app

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import com.cysatia.app.data.model.AlbumHit
import com.cysatia.app.data.model.ArtistHit
import com.cysatia.app.data.model.PlaylistHit
import com.cysatia.app.data.model.Track
import com.cysatia.app.data.repository.ApiClient
import com.cysatia.app.data.repository.MusicRepository
import com.cysatia.app.ui.screens.search.performSearch
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PerformSearchTest {
    @get:Rule val stub = StubServerRule()
    private var focusCleared = 0
    /**
     * Only clearFocus is counted; moveFocus does nothing and returns false.
     */
    private val focusManager = object : FocusManager {
        override fun clearFocus(force: Boolean) { focusCleared++ }
        override fun moveFocus(focusDirection: FocusDirection) = false
    }
    private val isLoading = mutableStateOf(false)
    private val songs = mutableStateOf(emptyList<Track>())
    private val albums = mutableStateOf(emptyList<AlbumHit>())
    private val playlists = mutableStateOf(emptyList<PlaylistHit>())
    private val artists = mutableStateOf(emptyList<ArtistHit>())
    /**
     * Recent searches start with two entries, so a test can see an existing entry reordered rather
     * than added.
     */
    private val recent = mutableStateOf(listOf("rock", "jazz"))

    /**
     * runBlocking's scope is passed as the search's scope, and runBlocking waits for its children,
     * so the lists are filled by the time search returns.
     */
    private fun search(query: String) = runBlocking {
        // A fresh ApiClient reads the stub URL that the rule saved before each test.
        val repo = MusicRepository(ApiClient(ApplicationProvider.getApplicationContext()))
        performSearch(focusManager, this, repo, isLoading, songs, albums, playlists, artists, recent, query)
    }

    @Test
    fun blankQuerySearchesNothingButClearsFocus() {
        // A blank query only clears focus: loading stays false, the lists stay empty and recent
        // searches are unchanged.
        search("   ")
        assertEquals(1, focusCleared)
        assertFalse(isLoading.value)
        assertTrue(songs.value.isEmpty())
        assertEquals(listOf("rock", "jazz"), recent.value)
    }

    @Test
    fun queryFillsTheFourListsAndMovesFirstInRecentSearchesOnce() {
        // The query is trimmed to jazz, which is already in the list, so it moves to the front
        // without a duplicate: rock, jazz becomes jazz, rock.
        search(" jazz ")
        assertEquals(listOf("jazz", "rock"), recent.value)
        assertFalse(isLoading.value)
        assertEquals(listOf("Harbor Blues", "Velvet Night"), songs.value.map { it.title })
        assertEquals(listOf("Late Set"), albums.value.map { it.title })
        assertEquals(listOf("Late Night Study"), playlists.value.map { it.title })
        assertEquals(listOf("Blue Harbor Quartet"), artists.value.map { it.name })
    }
}
