/*
 * Draws one fixed-size card in a lazy list for the MonogramTile at the given index. The card shows
 * the tile's monogram in a small bordered badge above its one-line label. Tapping the card calls
 * playSearchedTrack with the repository and the tile, in the coroutine scope the caller passes in.
 * The caller hands over the whole list and an index rather than the tile itself.
 */
package com.cysatia.app.ui.screens.home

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cysatia.app.data.repository.MusicRepository
import com.cysatia.app.ui.theme.glassCardBorder
import com.cysatia.app.ui.theme.glassCardDark
import com.cysatia.app.ui.theme.glassSurfaceDark
import com.cysatia.app.ui.theme.SoundCloudNeonOrange
import com.cysatia.app.ui.theme.TextElectricWhite
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Must be called inside a lazy list item block, since it extends LazyItemScope, and index must be
 * valid for items.
 */
@Composable
internal fun LazyItemScope.MonogramItem(
    index: Int,
    items: List<MonogramTile>,
    coroutineScope: CoroutineScope,
    musicRepo: MusicRepository,
) {
    // Reads the tile on each composition; an index outside 0 until items.size throws
    // IndexOutOfBoundsException.
    val tile = items[index]
    // The card is 120 by 72 dp, and its 8 dp rounded border matches the card shape, so the border
    // follows the corners.
    Card(
        modifier = Modifier
            .width(120.dp)
            .height(72.dp)
            .border(1.dp, glassCardBorder, RoundedCornerShape(8.dp))
            .clickable {
                // Launched in the caller's scope so the click returns at once. Every tap starts
                // its own coroutine, so repeated taps call playSearchedTrack again.
                coroutineScope.launch { playSearchedTrack(musicRepo, tile) }
            },
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = glassCardDark)
    ) {
        // SpaceBetween with 10 dp padding pins the badge to the top and the label to the bottom of
        // the 52 dp inner height (72 minus 2 × 10).
        Column(
            modifier = Modifier.padding(10.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            // Tiny monogram badge
            Surface(
                modifier = Modifier.border(1.dp, glassCardBorder, RoundedCornerShape(4.dp)),
                shape = RoundedCornerShape(4.dp),
                color = glassSurfaceDark
            ) {
                Text(
                    text = tile.monogram,
                    modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                    color = SoundCloudNeonOrange,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Black
                )
            }
            // The label is limited to one line, so longer text is cut off rather than wrapping
            // inside the fixed-height card.
            Text(
                text = tile.label,
                color = TextElectricWhite,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold, fontSize = 12.sp)
            )
        }
    }
}
