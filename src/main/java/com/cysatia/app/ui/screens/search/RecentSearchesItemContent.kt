/*
 * Shows the recent-search history as a header above a horizontally scrolling row of cards, with
 * one card per string in recentSearches. Each card builds a title, a subtitle and a round monogram
 * from its stored string. Five single-letter keys, matched without regard to case, map to fixed
 * labels and colors, and any other string falls back to its own text. Tapping a card writes the
 * string into query and then passes the caller's focus manager, scope, repository and every result
 * state holder to performSearch. All screen state is therefore shared through the MutableState
 * holders the caller supplies.
 */
package com.cysatia.app.ui.screens.search

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cysatia.app.data.model.AlbumHit
import com.cysatia.app.data.model.ArtistHit
import com.cysatia.app.data.model.PlaylistHit
import com.cysatia.app.data.model.Track
import com.cysatia.app.data.repository.MusicRepository
import com.cysatia.app.ui.theme.BgCard
import com.cysatia.app.ui.theme.BorderLight
import com.cysatia.app.ui.theme.TextLightGray
import kotlinx.coroutines.CoroutineScope

/**
 * The caller owns all the state passed in. This composable only reads recentSearches to build the
 * row and only writes query directly, leaving the other holders to performSearch.
 */
@Composable
internal fun RecentSearchesItemContent(
    recentSearches: MutableState<List<String>>,
    query: MutableState<String>,
    focusManager: FocusManager,
    coroutineScope: CoroutineScope,
    musicRepo: MusicRepository,
    isLoading: MutableState<Boolean>,
    songs: MutableState<List<Track>>,
    albums: MutableState<List<AlbumHit>>,
    playlists: MutableState<List<PlaylistHit>>,
    artists: MutableState<List<ArtistHit>>
) {
    // Recent searches section
    Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp)) {
        // 'RECENT SEARCHES' header
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(bottom = 10.dp)
        ) {
            Icon(
                imageVector = Icons.Default.History,
                contentDescription = "Recent Searches",
                tint = TextLightGray,
                modifier = Modifier.size(14.dp)
            )
            Spacer(modifier = Modifier.width(6.dp))
            // Copying titleMedium keeps the theme's other typography attributes while overriding
            // size, weight and letter spacing.
            Text(
                text = "RECENT SEARCHES",
                color = TextLightGray,
                style = MaterialTheme.typography.titleMedium.copy(
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Black,
                    letterSpacing = 1.sp
                )
            )
        }
        
        // Horizontal row of recent search cards
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // No key lambda is given, so items are tracked by position and duplicate strings
            // produce separate cards. Reading recentSearches.value here makes the row recompose
            // whenever the list is replaced. Lowercasing the search means "D" and "d" give the
            // same card, and any unmatched string, including an empty one, is used as the title
            // unchanged.
            items(recentSearches.value) { search ->
                val title = when (search.lowercase()) {
                    "d" -> "Drake"
                    "w" -> "Weeknd"
                    "k" -> "Kendrick"
                    "f" -> "Fleetwood Mac"
                    "b" -> "The Beatles"
                    else -> search
                }
                // The subtitle follows the same five keys, and every other string gets the generic
                // fallback label. For example, a stored "rain" shows the title "rain" with the
                // subtitle "Song or Artist".
                val subtitle = when (search.lowercase()) {
                    "d" -> "Drake • ARTIST"
                    "w" -> "The Weeknd • ARTIST"
                    "k" -> "Kendrick Lamar • ARTIST"
                    "f" -> "Fleetwood Mac • ARTIST"
                    "b" -> "The Beatles • ARTIST"
                    else -> "Song or Artist"
                }
                
                // Monogram colors per search
                data class ColorPair(val bg: Color, val iconTint: Color, val shortCut: String)
                // ColorPair is local to the item lambda and bundles the circle background, the
                // letter tint and the letter itself. Unmatched strings share one fallback
                // background and show their first character uppercased, so "rain" gives "R". An
                // empty string shows "S" because take(1) would yield nothing.
                val colors = when (search.lowercase()) {
                    "d" -> ColorPair(Color(0xFF4F46E5), Color.White, "D")
                    "w" -> ColorPair(Color(0xFFF50000), Color.White, "W")
                    "k" -> ColorPair(Color(0xFF059669), Color.White, "K")
                    "f" -> ColorPair(Color(0xFFD97706), Color.White, "F")
                    "b" -> ColorPair(Color(0xFF0284C7), Color.White, "B")
                    else -> ColorPair(Color(0xFF7C3AED), Color.White, if (search.isNotEmpty()) search.take(1).uppercase() else "S")
                }
                
                // The fixed 160dp width gives every card the same size whatever the label length.
                // Because clickable follows width, the whole card area responds to taps.
                Card(
                    modifier = Modifier.width(160.dp).clickable {
                        // Query is set before performSearch runs so the search field shows the
                        // tapped entry. The raw stored string is used, not the expanded title, so
                        // a single-letter entry searches for that letter.
                        query.value = search
                        // recentSearches is passed in as well, giving performSearch the same
                        // history holder that this row is drawn from.
                        performSearch(
                            focusManager, coroutineScope, musicRepo,
                            isLoading, songs, albums, playlists,
                            artists, recentSearches, search
                        )
                    },
                    shape = RoundedCornerShape(12.dp),
                    colors = CardDefaults.cardColors(containerColor = BgCard),
                    border = BorderStroke(1.dp, BorderLight)
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.padding(10.dp)
                    ) {
                        // Monogram tile
                        Box(
                            modifier = Modifier
                                .size(36.dp)
                                .background(colors.bg, CircleShape),
                            contentAlignment = Alignment.Center
                        ) {
                            // The shortCut letter is centered inside the 36dp colored circle drawn
                            // by the enclosing Box.
                            Text(
                                text = colors.shortCut,
                                color = colors.iconTint,
                                fontWeight = FontWeight.Bold,
                                fontSize = 14.sp
                            )
                        }
                        
                        // This spacer keeps an 8dp gap between the circle and the labels.
                        Spacer(modifier = Modifier.width(8.dp))
                        
                        // Labels
                        Column(modifier = Modifier.fillMaxWidth()) {
                            // With fillMaxWidth inside the fixed-width card, maxLines 1 and
                            // Ellipsis cut a long free-text title to one line instead of widening
                            // the card.
                            Text(
                                text = title,
                                color = Color.White,
                                fontWeight = FontWeight.Bold,
                                fontSize = 12.sp,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                            // The subtitle is ellipsized in the same way and set smaller and gray,
                            // so it reads below the title.
                            Text(
                                text = subtitle,
                                color = TextLightGray,
                                fontSize = 10.sp,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                        }
                    }
                }
            }
        }
    }
}
