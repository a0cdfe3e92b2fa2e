/*
 * Draws the genre-browse section of the search screen as a single lazy-list item: a header row
 * with an icon and label, then a horizontally scrolling LazyRow with one MonogramTileItem per
 * entry in monogramTiles. The class holds the search screen's shared mutable state (the query, the
 * loading flag, the song, album, playlist and artist result lists, and recent searches) along with
 * a focus manager, coroutine scope and repository. It reads none of these itself and passes each
 * one unchanged to every tile, so anything a tile writes into that state is seen by the rest of
 * the screen that holds the same MutableState objects.
 */
package com.cysatia.app.ui.screens.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Explore
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cysatia.app.data.model.AlbumHit
import com.cysatia.app.data.model.ArtistHit
import com.cysatia.app.data.model.PlaylistHit
import com.cysatia.app.data.model.Track
import com.cysatia.app.data.repository.MusicRepository
import com.cysatia.app.ui.theme.SoundCloudNeonOrange
import com.cysatia.app.ui.theme.TextElectricWhite
import kotlinx.coroutines.CoroutineScope

/**
 * The "BROWSE GENRES" list item: a section header (browse icon + label) above a
 * horizontal [LazyRow] of the monogram tiles.
 */
internal class MonogramRowContent(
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
) : @Composable (LazyItemScope) -> Unit {

    /**
     * The LazyItemScope argument is not used, so the header and row are emitted directly into the
     * calling item with no item-level modifiers such as animations.
     */
    @Composable
    override fun invoke(item: LazyItemScope) {
        // A 14dp gap above the header separates this section from whatever item comes before it in
        // the list.
        Spacer(modifier = Modifier.height(14.dp))

        // Section header
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is sized to 16dp to match the 13sp label, and its "Browse" content
            // description gives screen readers a label for it.
            Icon(
                imageVector = Icons.Default.Explore,
                contentDescription = "Browse",
                tint = SoundCloudNeonOrange,
                modifier = Modifier.size(16.dp),
            )
            // Puts 8dp of horizontal space between the icon and the header text.
            Spacer(modifier = Modifier.width(8.dp))
            // The titleMedium copy overrides the weight, size and letter spacing, and the 1sp
            // spacing widens the all-caps label.
            Text(
                text = "BROWSE GENRES",
                style = MaterialTheme.typography.titleMedium.copy(
                    fontWeight = FontWeight.Black,
                    fontSize = 13.sp,
                    letterSpacing = 1.sp,
                ),
                color = TextElectricWhite,
            )
        }

        // Horizontal scrolling row
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // The count-based items call gives no key, so tiles are identified by position alone;
            // each tile gets the whole monogramTiles list and its own index so it can look up its
            // entry.
            items(monogramTiles.size) { index ->
                MonogramTileItem(
                    items = monogramTiles,
                    index = index,
                    query = query,
                    focusManager = focusManager,
                    coroutineScope = coroutineScope,
                    musicRepo = musicRepo,
                    isLoading = isLoading,
                    songs = songs,
                    albums = albums,
                    playlists = playlists,
                    artists = artists,
                    recentSearches = recentSearches,
                )
            }
        }
    }
}
