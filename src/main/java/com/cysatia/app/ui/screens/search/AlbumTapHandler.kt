/*
 * Wraps one album tap as a no-argument function object that, when invoked, hands its stored album,
 * click callback, coroutine scope and repository to handleAlbumTap.
 */
package com.cysatia.app.ui.screens.search

import com.cysatia.app.data.model.AlbumHit
import com.cysatia.app.data.repository.MusicRepository

import kotlinx.coroutines.CoroutineScope

private class AlbumTapHandler(
    private val album: AlbumHit,
    private val onAlbumClick: (String, String, String, String) -> Unit,
    private val coroutineScope: CoroutineScope,
    private val musicRepo: MusicRepository,
) : () -> Unit {
    override fun invoke() {
        handleAlbumTap(onAlbumClick, coroutineScope, musicRepo, album)
    }
}
