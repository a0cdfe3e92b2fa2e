package com.cysatia.app.data.model

data class Track(
    val id: String,
    val title: String,
    val artist: String,
    val coverUrl: String,
    val streamUrl: String,
)

data class ArtistHit(
    val channelId: String,
    val name: String,
    val thumbnail: String,
)

data class AlbumHit(
    val title: String,
    val artist: String,
    val coverUrl: String,
    val browseId: String?,
    val thumbnailUrl: String?,
    val artists: List<ArtistHit>?,
    val format: String,
)

data class PlaylistHit(
    val id: String,
    val title: String,
    val author: String,
    val thumbnailUrl: String,
    val browseId: String?,
)

/** Answer of a browse-id lookup; playlist is null when the id names no playlist. */
data class BrowseIdResult(val playlist: BrowsePlaylist?)

data class BrowsePlaylist(val ytPlaylistId: String)

data class User(val name: String, val email: String)
