/*
 * Turns a tap on one monogram tile into a search. It first writes the tile's query into the shared
 * search field. It then passes that same text, with the screen's focus manager, scope, repository
 * and result holders, to performSearch, which trims it, records it and loads results.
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

/**
 * This implements Function0 so an instance can be passed wherever a () -> Unit click callback is
 * expected. It holds the same state references that the card click in RecentSearchesItemContent
 * uses.
 */
internal class MonogramTileClickHandler(
        private val tile: MonogramTile,
        private val query: MutableState<String>,
        private val focusManager: FocusManager,
        private val coroutineScope: CoroutineScope,
        private val musicRepo: MusicRepository,
        private val isLoading: MutableState<Boolean>,
        private val songs: MutableState<List<Track>>,
        private val albums: MutableState<List<AlbumHit>>,
        private val playlists: MutableState<List<PlaylistHit>>,
        private val artists: MutableState<List<ArtistHit>>,
        private val recentSearches: MutableState<List<String>>,
) : Function0<Unit> {
    override fun invoke() {
        // Like the inline card click, this sets the field to tile.query and then searches that
        // same value. The monogram is never the search text.
        query.value = tile.query
        // SearchScreen shows results when the trimmed field equals the first recent search, and
        // performSearch stores the trimmed query there. That match holds even if tile.query has
        // spaces at its ends. A blank tile.query empties the field, and no search runs.
        performSearch(
                focusManager = focusManager,
                coroutineScope = coroutineScope,
                musicRepo = musicRepo,
                isLoading = isLoading,
                songs = songs,
                albums = albums,
                playlists = playlists,
                artists = artists,
                recentSearches = recentSearches,
                searchQuery = tile.query
        )
    }
}
