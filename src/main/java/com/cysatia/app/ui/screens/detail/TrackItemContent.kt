/*
 * Renders one row of a lazy track list. It takes the track at the given index and asks
 * PlayerManager whether that track is liked. It then hands both to TrackListItem together with
 * play and like click handlers.
 */
package com.cysatia.app.ui.screens.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.cysatia.app.data.model.Track
import com.cysatia.app.player.PlayerManager
import com.cysatia.app.ui.components.TrackListItem

internal class TrackItemContent(
    private val items: List<Track>,
    private val tracks: MutableState<List<Track>>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val track = items[index]
        val isLiked = PlayerManager.isTrackLiked(track.id)
        // The displayed number is 1-based, so index 0 shows 1. Both handlers are remembered per
        // track, so the same instances are reused until that row's track changes.
        TrackListItem(
            track = track,
            onClick = remember(track) { PlayTrackClick(track, tracks) },
            index = index + 1,
            isLiked = isLiked,
            onLikeClick = remember(track) { ToggleLikeClick(track) }
        )
    }
}
