/*
 * Draws one lazy-list item for the search screen's pre-search view: a header naming the selected
 * region, then a spinner, a horizontal row of album cards, or nothing more. The class is itself a
 * composable function of LazyItemScope, so SearchScreen builds it with its state holders and then
 * calls it with the item's scope. SearchScreen's LaunchedEffect writes the loading flag and the
 * album list, and this code only reads them; those reads decide which branch shows. A tap reports
 * the album's title, thumbnail, first artist and an id to onAlbumClick. The id is either null at
 * once, or the result of a lookup through musicRepo run in coroutineScope.
 */
package com.cysatia.app.ui.screens.search

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Album
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import com.cysatia.app.data.model.AlbumHit
import com.cysatia.app.data.repository.MusicRepository
import com.cysatia.app.ui.theme.glassCardBorder
import com.cysatia.app.ui.theme.glassCardDark
import com.cysatia.app.ui.theme.SoundCloudNeonOrange
import com.cysatia.app.ui.theme.TextElectricWhite

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Content of one lazy-list item holding the featured-albums header and row. It reads the
 * MutableState holders inside invoke, so it recomposes when the region, the loading flag or the
 * album list change.
 */
internal class FeaturedAlbumsItemContent(
    private val selectedRegion: MutableState<RegionOption>,
    private val isExploreLoading: MutableState<Boolean>,
    private val preSearchAlbums: MutableState<List<AlbumHit>>,
    private val onAlbumClick: (String?, String?, String?, String?) -> Unit,
    private val coroutineScope: CoroutineScope,
    private val musicRepo: MusicRepository
) : @Composable (LazyItemScope) -> Unit {

    /**
     * The header is emitted in every state, so the region label stays visible while albums load
     * and when none came back.
     */
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
            Spacer(modifier = Modifier.height(20.dp))

            // Reading selectedRegion.value here ties the header to that state, so picking another
            // region chip retitles it at once, before the new albums have loaded.
            Row(
                modifier = Modifier.padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The 18dp icon and the 6dp spacer after it sit ahead of the title in a vertically
                // centred row, so the icon lines up with the 16sp text.
                Icon(
                    Icons.Default.Album,
                    contentDescription = "Albums",
                    modifier = Modifier.size(18.dp),
                    tint = SoundCloudNeonOrange
                )
                Spacer(modifier = Modifier.width(6.dp))
                Text(
                    text = "Top Featured Albums (${selectedRegion.value.label})",
                    style = MaterialTheme.typography.titleLarge.copy(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Black
                    ),
                    color = TextElectricWhite
                )
            }

            Spacer(modifier = Modifier.height(10.dp))

            // Loading wins over any albums already held. The fixed 140dp box reserves the row's
            // space while the spinner shows.
            if (isExploreLoading.value) {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(140.dp),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        Modifier.size(28.dp),
                        color = SoundCloudNeonOrange
                    )
                }
            } else if (preSearchAlbums.value.isNotEmpty()) {
                // When loading has ended and the list is empty, neither branch runs and the item
                // ends after the header. The row scrolls horizontally, so it sits inside the
                // vertical list without nesting scrolls on the same axis.
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(14.dp)
                ) {
                    // With no key given, items are identified by their position in the list.
                    items(
                        items = preSearchAlbums.value
                    ) { album ->
                        Card(
                            modifier = Modifier
                                .width(135.dp)
                                .border(1.dp, glassCardBorder, RoundedCornerShape(10.dp))
                                .clickable(
                                    onClick = {
                                        val bid = album.browseId
                                        if (bid.isNullOrBlank()) {
                                            // The title falls back to "". Only the first listed
                                            // artist is passed, or null when there are none.
                                            onAlbumClick(
                                                album.title.orEmpty(),
                                                album.thumbnailUrl,
                                                album.artists?.firstOrNull()?.name,
                                                null
                                            )
                                        } else {
                                            // A non-blank browseId needs a repository lookup
                                            // first, so the callback fires later from this
                                            // coroutine, not inside the click. Each tap starts its
                                            // own lookup and gets its own callback.
                                            coroutineScope.launch {
                                                // getBrowseIdSearch returns a Result, and exactly
                                                // one of its two branches calls onAlbumClick for
                                                // each tap. The album used here was captured when
                                                // the card was drawn. The callback therefore still
                                                // reports the tapped album even if preSearchAlbums
                                                // was replaced, for example by a region change,
                                                // before the lookup ended.
                                                musicRepo.getBrowseIdSearch(
                                                    browseId = bid,
                                                    isYouTubeMusic = true
                                                ).onSuccess { res ->
                                                    val ytId =
                                                        res.playlist?.ytPlaylistId ?: ""
                                                    // A successful lookup whose playlist or ytPlaylistId
                                                    // is null still calls back, with an empty id rather
                                                    // than null. Through SearchScreen's openAs, both
                                                    // cases reach onOpenDetail as "". A browseId of "X"
                                                    // whose result has no playlist ends as
                                                    // onOpenDetail("", title, thumbnail or "", artist or
                                                    // "", "album").
                                                    onAlbumClick(
                                                        album.title.orEmpty(),
                                                        album.thumbnailUrl,
                                                        album.artists?.firstOrNull()?.name,
                                                        ytId
                                                    )
                                                }.onFailure {
                                                    // A failed lookup calls back with the same arguments
                                                    // as the blank-browseId path, so onAlbumClick still
                                                    // fires once for the tap.
                                                    onAlbumClick(
                                                        album.title.orEmpty(),
                                                        album.thumbnailUrl,
                                                        album.artists?.firstOrNull()?.name,
                                                        null
                                                    )
                                                }
                                            }
                                        }
                                    }
                                ),
                            shape = RoundedCornerShape(10.dp),
                            colors = CardDefaults.cardColors(containerColor = glassCardDark)
                        ) {
                            // With 8dp padding on each side, the column's inner width is 119dp.
                            // The 110dp image leaves a small margin, and the centred texts get
                            // 119dp before they are cut.
                            Column(
                                modifier = Modifier.padding(8.dp),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // A null thumbnailUrl leaves only the dark-gray background in the
                                // 110dp square.
                                AsyncImage(
                                    model = album.thumbnailUrl,
                                    contentDescription = album.title,
                                    modifier = Modifier
                                        .size(110.dp)
                                        .clip(RoundedCornerShape(6.dp))
                                        .background(Color.DarkGray)
                                )
                                Spacer(modifier = Modifier.height(6.dp))
                                // One line with an ellipsis keeps long titles from wrapping inside
                                // the 135dp card.
                                Text(
                                    text = album.title.orEmpty(),
                                    color = Color.White,
                                    fontSize = 11.sp,
                                    fontWeight = FontWeight.Bold,
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis
                                )
                                // The format line sets no maxLines, so an unusually long value
                                // wraps and makes this card taller than its neighbours.
                                Text(
                                    album.format,
                                    color = SoundCloudNeonOrange,
                                    fontSize = 9.sp,
                                    fontWeight = FontWeight.ExtraBold
                                )
                            }
                        }
                    }
                }
            }
    }
}
