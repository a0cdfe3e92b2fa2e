/*
 * Click handler that plays one track through PlayerManager, reading the shared tracks state only
 * when the click happens.
 */
package com.cysatia.app.ui.screens.detail

import androidx.compose.runtime.MutableState

import com.cysatia.app.data.model.Track
import com.cysatia.app.player.PlayerManager

internal class PlayTrackClick(private val track: Track, private val tracks: MutableState<List<Track>>) : () -> Unit {
    override fun invoke() {
        PlayerManager.playTrack(track, tracks.value)
    }
}
