/*
 * Click handler that flips the liked status of one track in PlayerManager, keyed by its id.
 */
package com.cysatia.app.ui.screens.detail

import com.cysatia.app.data.model.Track
import com.cysatia.app.player.PlayerManager

internal class ToggleLikeClick(private val track: Track) : () -> Unit {
    override fun invoke() {
        PlayerManager.toggleLike(track.id)
    }
}
