/*
 * Places a 28 dp gap and then a full-width rounded card on the home list, and delegates everything
 * inside the card to RegionCardBody. The regions, the selected-region index, the top-artist list,
 * the followed-artist ids, the scope, the repository and the click callback are passed straight
 * through. Because of that, the body works on the same state holders the caller owns rather than
 * on copies.
 */
package com.cysatia.app.ui.screens.home

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cysatia.app.data.model.ArtistHit
import com.cysatia.app.data.repository.MusicRepository
import com.cysatia.app.ui.theme.glassCardBorder
import com.cysatia.app.ui.theme.glassCardDark
import kotlinx.coroutines.CoroutineScope

/** Home list item: bordered glass card holding the per-region top artists. */
internal class RegionArtistsCard(
    private val regions: List<String>,
    private val currentRegionIndex: MutableIntState,
    private val coroutineScope: CoroutineScope,
    private val musicRepo: MusicRepository,
    private val topArtists: MutableState<List<ArtistHit>>,
    private val onArtistClick: (String, String, String) -> Unit,
    private val followedArtistIds: MutableState<Set<String>>
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        Spacer(modifier = Modifier.height(28.dp))
        // The border and the card shape use the same 12 dp rounded corners, so the 1 dp outline
        // follows the card's edge. Padding comes before the border, so the outline sits 16 dp in
        // from each side.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .border(1.dp, glassCardBorder, RoundedCornerShape(12.dp)),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(
                containerColor = glassCardDark
            ),
            content = {
                RegionCardBody(
                    regions,
                    currentRegionIndex,
                    coroutineScope,
                    musicRepo,
                    topArtists,
                    onArtistClick,
                    followedArtistIds
                )(this)
            }
        )
    }
}
