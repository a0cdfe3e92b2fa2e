package com.cysatia.app.data.repository

import com.cysatia.app.data.model.AlbumHit
import com.cysatia.app.data.model.ArtistHit
import com.cysatia.app.data.model.BrowseIdResult
import com.cysatia.app.data.model.BrowsePlaylist
import com.cysatia.app.data.model.PlaylistHit
import com.cysatia.app.data.model.Track
import java.net.URLEncoder
import org.json.JSONArray
import org.json.JSONObject

class MusicRepository(val api: ApiClient) {
    suspend fun search(query: String): Result<List<Track>> = find("tracks", query, ::track)

    suspend fun searchAlbums(query: String): Result<List<AlbumHit>> = find("albums", query) { o ->
        AlbumHit(
            title = o.getString("title"),
            artist = o.getString("artist"),
            coverUrl = o.getString("coverUrl"),
            browseId = o.optText("browseId"),
            thumbnailUrl = o.optText("thumbnailUrl"),
            artists = o.optJSONArray("artists")?.let { list(it, ::artist) },
            format = o.getString("format"),
        )
    }

    suspend fun searchPlaylists(query: String): Result<List<PlaylistHit>> = find("playlists", query) { o ->
        PlaylistHit(
            o.getString("id"), o.getString("title"), o.getString("author"), o.getString("thumbnailUrl"),
            o.optText("browseId"),
        )
    }

    suspend fun searchArtists(query: String): Result<List<ArtistHit>> = find("artists", query, ::artist)

    /** The server's top tracks by plays. */
    suspend fun getTrending(): Result<List<Track>> =
        api.request("/trending").mapCatching { list(JSONObject(it).getJSONArray("results"), ::track) }

    suspend fun getBrowseIdSearch(browseId: String, isYouTubeMusic: Boolean): Result<BrowseIdResult> =
        api.request("/browse/${encode(browseId)}?music=$isYouTubeMusic").mapCatching { body ->
            BrowseIdResult(JSONObject(body).optJSONObject("playlist")?.let { BrowsePlaylist(it.getString("ytPlaylistId")) })
        }

    /** Succeeds when the saved server answers its health check. */
    suspend fun checkServer(): Result<Unit> = api.request("/health").map { }

    private suspend fun <T> find(type: String, query: String, parse: (JSONObject) -> T): Result<List<T>> =
        api.request("/search?type=$type&q=${encode(query)}").mapCatching { list(JSONObject(it).getJSONArray("results"), parse) }

    private fun <T> list(array: JSONArray, parse: (JSONObject) -> T): List<T> =
        (0 until array.length()).map { parse(array.getJSONObject(it)) }

    private fun track(o: JSONObject) =
        Track(o.getString("id"), o.getString("title"), o.getString("artist"), o.getString("coverUrl"), o.getString("streamUrl"))

    private fun artist(o: JSONObject) = ArtistHit(o.getString("channelId"), o.getString("name"), o.getString("thumbnail"))

    /** The string at key, or null where it is missing or JSON null. */
    private fun JSONObject.optText(key: String): String? = if (isNull(key)) null else getString(key)

    private fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")
}
