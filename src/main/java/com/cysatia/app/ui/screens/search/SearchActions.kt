/*
 * Holds the search screen's actions: running a text search into shared state holders, and opening
 * an album or playlist after an optional id lookup. Each one hands its slow work to the caller's
 * coroutineScope and returns at once.
 */
package com.cysatia.app.ui.screens.search

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.cysatia.app.data.model.AlbumHit
import com.cysatia.app.data.model.ArtistHit
import com.cysatia.app.data.model.PlaylistHit
import com.cysatia.app.data.model.Track
import com.cysatia.app.data.repository.MusicRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs a search: clears focus, ignores a blank query, puts the query first in recentSearches and
 * fills the four result lists from the server while isLoading is set. A failed part gives an empty list.
 */
internal fun performSearch(
    focusManager: FocusManager,
    coroutineScope: CoroutineScope,
    musicRepo: MusicRepository,
    isLoading: MutableState<Boolean>,
    songs: MutableState<List<Track>>,
    albums: MutableState<List<AlbumHit>>,
    playlists: MutableState<List<PlaylistHit>>,
    artists: MutableState<List<ArtistHit>>,
    recentSearches: MutableState<List<String>>,
    searchQuery: String,
) {
    focusManager.clearFocus()
    val query = searchQuery.trim()
    if (query.isEmpty()) return
    // A repeated query moves to the front instead of appearing twice: with ["a", "b", "c"] and
    // query "b", the list becomes ["b", "a", "c"]. The list has no size limit.
    recentSearches.value = listOf(query) + recentSearches.value.filter { it != query }
    isLoading.value = true
    coroutineScope.launch {
        // The four requests run one after another in a single coroutine. Each list is written as
        // soon as its own request returns, and isLoading turns false only after the last one.
        songs.value = musicRepo.search(query).getOrDefault(emptyList())
        albums.value = musicRepo.searchAlbums(query).getOrDefault(emptyList())
        playlists.value = musicRepo.searchPlaylists(query).getOrDefault(emptyList())
        artists.value = musicRepo.searchArtists(query).getOrDefault(emptyList())
        isLoading.value = false
    }
}

/**
 * Opens an album with (title, cover, subtitle, id). An album with a browseId is looked up first and
 * opens with the playlist id found; a blank id, a failed or an empty lookup still opens it.
 */
internal fun handleAlbumTap(
    onAlbumClick: (String, String, String, String) -> Unit,
    coroutineScope: CoroutineScope,
    musicRepo: MusicRepository,
    album: AlbumHit,
) = openAfterLookup(album.browseId, album.browseId.orEmpty(), coroutineScope, musicRepo) { id ->
    onAlbumClick(album.title, album.thumbnailUrl ?: album.coverUrl, album.artists?.firstOrNull()?.name ?: album.artist, id)
}

/** Opens a playlist the way [handleAlbumTap] opens an album; without a lookup its own id is passed. */
internal fun handlePlaylistTap(
    onPlaylistClick: (String, String, String, String) -> Unit,
    coroutineScope: CoroutineScope,
    musicRepo: MusicRepository,
    playlist: PlaylistHit,
) = openAfterLookup(playlist.browseId, playlist.id, coroutineScope, musicRepo) { id ->
    onPlaylistClick(playlist.title, playlist.thumbnailUrl, playlist.author, id)
}

/**
 * Calls open with an id right away when browseId is null or blank, and otherwise after a lookup.
 * The fallback covers both a failed lookup and a result without ytPlaylistId. For example, an
 * album whose lookup fails opens with its own browseId, and a playlist with a blank browseId opens
 * with playlist.id.
 */
private fun openAfterLookup(
    browseId: String?,
    fallbackId: String,
    coroutineScope: CoroutineScope,
    musicRepo: MusicRepository,
    open: (String) -> Unit,
) {
    if (browseId.isNullOrBlank()) return open(fallbackId)
    coroutineScope.launch {
        val found = musicRepo.getBrowseIdSearch(browseId = browseId, isYouTubeMusic = true).getOrNull()
        open(found?.playlist?.ytPlaylistId ?: fallbackId)
    }
}
