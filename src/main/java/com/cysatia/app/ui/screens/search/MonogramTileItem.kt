/*
 * Draws one monogram tile of a lazy list as a fixed-size card, with a bordered monogram badge
 * above a one-line bold label. The tile is picked from the list by index. The search state holders
 * (query, loading flag, result lists, recent searches), the focus manager, the coroutine scope and
 * the repository are passed unchanged into a MonogramTileClickHandler, which becomes the card's
 * click action. The composable itself never reads or writes those state values.
 */
package com.cysatia.app.ui.screens.search

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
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
import com.cysatia.app.ui.theme.glassCardBorder
import com.cysatia.app.ui.theme.glassCardDark
import com.cysatia.app.ui.theme.glassSurfaceDark
import com.cysatia.app.ui.theme.TextElectricWhite
import kotlinx.coroutines.CoroutineScope

/**
 * Item content for a list of [MonogramTile]s: a clickable card showing the tile's monogram and label.
 */
@Composable
internal fun LazyItemScope.MonogramTileItem(
    items: List<MonogramTile>,
    index: Int,
    query: MutableState<String>,
    focusManager: FocusManager,
    coroutineScope: CoroutineScope,
    musicRepo: MusicRepository,
    isLoading: MutableState<Boolean>,
    songs: MutableState<List<Track>>,
    albums: MutableState<List<AlbumHit>>,
    playlists: MutableState<List<PlaylistHit>>,
    artists: MutableState<List<ArtistHit>>,
    recentSearches: MutableState<List<String>>,
) {
    // index must lie in 0 until items.size, otherwise this lookup throws before anything is drawn.
    val tile = items[index]

    // The border and the card share the same 8dp rounded shape so the outline follows the corners.
    // A 120 by 72dp card with 10dp padding leaves a 100 by 52dp area for the content. The click
    // handler is rebuilt from the current tile and state holders on each composition.
    Card(
        modifier = Modifier
            .width(120.dp)
            .height(72.dp)
            .border(1.dp, glassCardBorder, RoundedCornerShape(8.dp))
            .clickable(
                onClick = MonogramTileClickHandler(
                    tile = tile,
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
                ),
            ),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = glassCardDark),
    ) {
        // SpaceBetween pins the monogram badge to the top and the label to the bottom of that
        // 52dp-tall area.
        Column(
            modifier = Modifier.padding(10.dp),
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            // The badge uses one 4dp shape for both its border and its surface, so the outline
            // matches its smaller corners.
            Surface(
                modifier = Modifier.border(1.dp, glassCardBorder, RoundedCornerShape(4.dp)),
                shape = RoundedCornerShape(4.dp),
                color = glassSurfaceDark,
            ) {
                MonogramTextContent(tile = tile)
            }
            // maxLines = 1 keeps a long label from wrapping past the card's fixed height.
            Text(
                text = tile.label,
                color = TextElectricWhite,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                ),
            )
        }
    }
}
