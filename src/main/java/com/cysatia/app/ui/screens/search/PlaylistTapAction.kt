/*
 * Packages a playlist hit with its click callback, coroutine scope and repository as a no-argument
 * function, so that calling it passes all four to handlePlaylistTap.
 */
package com.cysatia.app.ui.screens.search

import com.cysatia.app.data.model.PlaylistHit
import com.cysatia.app.data.repository.MusicRepository

import kotlinx.coroutines.CoroutineScope

/**
 * Implementing () -> Unit lets an instance be passed wherever a plain no-argument click lambda is
 * expected.
 */
private class PlaylistTapAction(
    private val playlist: PlaylistHit,
    private val onPlaylistClick: (String?, String?, String?, String?) -> Unit,
    private val coroutineScope: CoroutineScope,
    private val musicRepo: MusicRepository
) : () -> Unit {

    override fun invoke() {
            handlePlaylistTap(
                onPlaylistClick = onPlaylistClick,
                coroutineScope = coroutineScope,
                musicRepo = musicRepo,
                playlist = playlist
            )
    }
}
