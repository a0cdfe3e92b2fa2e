/*
 * Draws one song of the pre-search list. SearchScreen builds it per index with the list it sized
 * the items from and the state holding the region's songs, and the card gets one track plus that
 * whole list.
 */
package com.cysatia.app.ui.screens.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.cysatia.app.data.model.Track
import com.cysatia.app.ui.components.SoundCloudTrackCard

// Item content for the pre-search list: one track card per song, with the pre-search songs as its list.
class PreSearchTrackItem(
private val items: List<Any?>,
private val preSearchSongsState: MutableState<List<Track>>,
) {
@Composable
operator fun invoke(scope: LazyItemScope, index: Int) {
// Every item must be a Track; null or any other type makes this cast throw.
val track = items[index] as Track
// The state is read here, so the card gets the current pre-search list.
SoundCloudTrackCard(track, preSearchSongsState.value)
}
}
