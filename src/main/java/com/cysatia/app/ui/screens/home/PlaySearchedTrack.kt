/*
 * Searches with a tile's query and plays the first hit, queuing all the results.
 */
package com.cysatia.app.ui.screens.home

import com.cysatia.app.data.repository.MusicRepository
import com.cysatia.app.player.PlayerManager

internal suspend fun playSearchedTrack(
    musicRepo: MusicRepository,
    tile: MonogramTile,
) {
    // A failed search becomes an empty list, so nothing plays.
    val results = musicRepo.search(tile.query).getOrDefault(emptyList())
    results.firstOrNull()?.let { PlayerManager.playTrack(it, results) }
}
