/*
 * Renders the albums part of the search results inside a lazy list item: a spaced header row with
 * an orange album icon and a bold, letter-spaced label, then a horizontally scrolling row of album
 * cards. The card list is read from a MutableState, so replacing its value refreshes the row. Taps
 * are not handled here; each card hands the click callback, coroutine scope and repository,
 * unchanged, to handleAlbumTap together with the tapped album.
 */
package com.cysatia.app.ui.screens.search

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
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Album
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.cysatia.app.data.model.AlbumHit
import com.cysatia.app.data.repository.MusicRepository
import com.cysatia.app.ui.theme.SoundCloudNeonOrange
import com.cysatia.app.ui.theme.TextElectricWhite

import kotlinx.coroutines.CoroutineScope

// "ALBUMS" header followed by a horizontal row of album results.
@Composable
internal fun LazyItemScope.SearchAlbumsSection(
    albums: MutableState<List<AlbumHit>>,
    onAlbumClick: (String, String, String, String) -> Unit,
    coroutineScope: CoroutineScope,
    musicRepo: MusicRepository
) {
    // A 20 dp gap above the header keeps this section apart from the content above it.
    Spacer(Modifier.height(20.dp))
    Row(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            Icons.Default.Album,
            contentDescription = "Albums",
            modifier = Modifier.size(16.dp),
            tint = SoundCloudNeonOrange
        )
        // A 6 dp gap keeps the 16 dp icon from touching the label.
        Spacer(Modifier.width(6.dp))
        Text(
            "ALBUMS",
            color = TextElectricWhite,
            style = MaterialTheme.typography.titleMedium.copy(
                fontSize = 13.sp,
                fontWeight = FontWeight.Black,
                letterSpacing = 1.sp
            )
        )
    }
    Spacer(Modifier.height(10.dp))
    // The content padding insets the first and last cards by 16 dp so they line up with the
    // header, yet lets cards scroll to the screen edge; neighbouring cards sit 14 dp apart.
    LazyRow(
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        // Reading albums.value here subscribes the row to the state; an empty list shows the
        // header with no cards.
        items(albums.value) { album ->
            SearchAlbumCard(
                album = album,
                onClick = { handleAlbumTap(onAlbumClick, coroutineScope, musicRepo, album) }
            )
        }
    }
}
