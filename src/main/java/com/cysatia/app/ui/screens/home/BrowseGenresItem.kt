/*
 * Renders a home-list section: a spaced header row with an explore icon and a bold caption,
 * followed by a horizontally scrolling row of tiles. The class keeps the coroutine scope and
 * repository only to hand them to each MonogramItem. Each MonogramItem receives its tile's index
 * together with the whole tile list. Callers invoke the instance as a function from inside a lazy
 * list item.
 */
package com.cysatia.app.ui.screens.home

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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Explore
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cysatia.app.data.repository.MusicRepository
import com.cysatia.app.ui.theme.SoundCloudNeonOrange
import com.cysatia.app.ui.theme.TextElectricWhite
import kotlinx.coroutines.CoroutineScope

/** Home list item: "Browse genres" header followed by a horizontal row of monogram tiles. */
internal class BrowseGenresItem(
    private val coroutineScope: CoroutineScope,
    private val musicRepo: MusicRepository
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // The 20 dp gap sits above the header, so this section stands apart from the item before
        // it in the home list.
        Spacer(modifier = Modifier.height(20.dp))
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The icon is kept at 16 dp to sit alongside the 13 sp caption, and the 8 dp spacer
            // below separates the two.
            Icon(
                imageVector = Icons.Default.Explore,
                contentDescription = "Browse",
                modifier = Modifier.size(16.dp),
                tint = SoundCloudNeonOrange
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = "BROWSE GENRES",
                style = MaterialTheme.typography.titleMedium.copy(
                    fontWeight = FontWeight.Black,
                    fontSize = 13.sp,
                    letterSpacing = 1.sp
                ),
                color = TextElectricWhite
            )
        }
        // Content padding of 16 dp matches the header's horizontal padding, so the first tile
        // lines up with the icon; tiles are spaced 10 dp apart.
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // The list is read once into a local, so the count and every item lambda use the same
            // list instance.
            val tiles = monogramTiles
            // Items are created lazily by index as they scroll into view; for example, a list of
            // 12 tiles yields indices 0 through 11.
            items(count = tiles.size) { index ->
                MonogramItem(index, tiles, coroutineScope, musicRepo)
            }
        }
    }
}
