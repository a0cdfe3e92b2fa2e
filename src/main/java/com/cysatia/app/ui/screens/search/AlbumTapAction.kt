/*
 * Turns a tap on one album card into a no-argument callback that stores the album, click callback,
 * coroutine scope and repository, and passes all four to handleAlbumTap when invoked.
 */
package com.cysatia.app.ui.screens.search

import com.cysatia.app.data.model.AlbumHit
import com.cysatia.app.data.repository.MusicRepository
import kotlinx.coroutines.CoroutineScope

/**
 * Tap handler for an album card: forwards the album to [handleAlbumTap].
 */
internal class AlbumTapAction(
    private val album: AlbumHit,
    private val onAlbumClick: (String, String, String, String) -> Unit,
    private val coroutineScope: CoroutineScope,
    private val musicRepo: MusicRepository,
) : () -> Unit {
    override fun invoke() {
        handleAlbumTap(onAlbumClick, coroutineScope, musicRepo, album)
    }
}
