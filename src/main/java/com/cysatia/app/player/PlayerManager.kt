package com.cysatia.app.player

import android.media.MediaPlayer
import androidx.compose.runtime.mutableStateOf
import com.cysatia.app.data.model.Track
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Plays tracks from the server through MediaPlayer and keeps the queue, history and likes. */
object PlayerManager {
    private var player: MediaPlayer? = null
    var queue: List<Track> = emptyList()
        private set

    private val history = MutableStateFlow<List<Track>>(emptyList())
    val recentlyPlayedHistory: StateFlow<List<Track>> = history

    // Likes are held as Compose state too, so a composable that reads isTrackLiked recomposes.
    private val liked = mutableStateOf(emptySet<String>())
    private val likedIds = MutableStateFlow<Set<String>>(emptySet())
    val likedTrackIds: StateFlow<Set<String>> = likedIds

    val downloadedTrackIds: StateFlow<Set<String>> = MutableStateFlow(emptySet())

    fun playTrack(track: Track, queue: List<Track>) {
        this.queue = queue
        history.value = listOf(track) + history.value.filter { it.id != track.id }
        player?.release()
        player = MediaPlayer().apply {
            setOnPreparedListener { it.start() }
            setOnCompletionListener { playNext(track) }
        }
        runCatching {
            player?.setDataSource(track.streamUrl)
            player?.prepareAsync()
        }
    }

    private fun playNext(current: Track) {
        val index = queue.indexOfFirst { it.id == current.id }
        if (index >= 0) queue.getOrNull(index + 1)?.let { playTrack(it, queue) }
    }

    fun toggleLike(id: String) {
        val ids = liked.value
        liked.value = if (id in ids) ids - id else ids + id
        likedIds.value = liked.value
    }

    fun isTrackLiked(id: String): Boolean = id in liked.value
}
