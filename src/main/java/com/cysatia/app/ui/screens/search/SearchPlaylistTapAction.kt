/*
 * Stores a playlist with its click callback, scope and repository, so a tap can be passed around
 * as a plain () -> Unit; calling it forwards all four to handlePlaylistTap.
 */
package com.cysatia.app.ui.screens.search

import com.cysatia.app.data.model.PlaylistHit
import com.cysatia.app.data.repository.MusicRepository

import kotlinx.coroutines.CoroutineScope

internal class SearchPlaylistTapAction(
    private val playlist: PlaylistHit,
    private val onPlaylistClick: (String, String, String, String) -> Unit,
    private val coroutineScope: CoroutineScope,
    private val musicRepo: MusicRepository
) : () -> Unit {
    override fun invoke() =
        handlePlaylistTap(
            onPlaylistClick,
            coroutineScope,
            musicRepo,
            playlist
        )
}
