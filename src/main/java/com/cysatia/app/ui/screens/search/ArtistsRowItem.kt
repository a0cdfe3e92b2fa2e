/*
 * Renders one lazy-list item made of a "PEOPLE" header with an icon, followed by a horizontally
 * scrolling row of artist entries read from shared mutable state. The class itself is the
 * composable item content, so an instance can go wherever a LazyItemScope lambda is expected.
 * Tapping an entry sends that artist's details to the stored callback.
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
import androidx.compose.material.icons.filled.People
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

import com.cysatia.app.data.model.ArtistHit
import com.cysatia.app.ui.theme.SoundCloudNeonOrange
import com.cysatia.app.ui.theme.TextElectricWhite

/**
 * Because artists is read through .value inside invoke, replacing the state's list recomposes this
 * item. The callback receives channelId, name and thumbnail, in that order.
 */
internal class ArtistsRowItem(
    private val onArtistClick: (String, String, String) -> Unit,
    private val artists: MutableState<List<ArtistHit>>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        Spacer(Modifier.height(16.dp))
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = Icons.Default.People, contentDescription = "People",
                modifier = Modifier.size(16.dp), tint = SoundCloudNeonOrange,
            )
            Spacer(Modifier.width(6.dp))
            Text(
                "PEOPLE", color = TextElectricWhite,
                style = MaterialTheme.typography.titleMedium.copy(
                    fontSize = 13.sp, fontWeight = FontWeight.Black, letterSpacing = 1.sp,
                ),
            )
        }
        Spacer(Modifier.height(10.dp))
        // The nested LazyRow scrolls horizontally inside the parent item. Its 16dp contentPadding
        // lines the first entry up with the header's padding, and spacedBy puts 14dp between
        // entries.
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            // An empty list leaves this row blank while the header still shows.
            items(artists.value) { artist ->
                SearchArtistRow(artist) { onArtistClick(artist.channelId, artist.name, artist.thumbnail) }
            }
        }
    }
}
