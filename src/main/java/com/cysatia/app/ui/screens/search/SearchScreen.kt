/*
 * Builds the whole search tab and owns every state holder it uses, passing them to helper classes
 * that read and write the same instances. Before a search, the list shows recent searches,
 * monogram tiles, region chips, the region's featured albums and its songs. A LaunchedEffect
 * reloads the albums and songs whenever the region changes. After a search, performSearch fills
 * songs, albums, artists and playlists, and the list shows a spinner and then those results.
 * Album, playlist and artist taps all end in onOpenDetail.
 */
package com.cysatia.app.ui.screens.search

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.cysatia.app.data.model.AlbumHit
import com.cysatia.app.data.model.ArtistHit
import com.cysatia.app.data.model.PlaylistHit
import com.cysatia.app.data.model.Track
import com.cysatia.app.data.repository.MusicRepository
import com.cysatia.app.ui.theme.MidnightBlack
import com.cysatia.app.ui.theme.SoundCloudNeonOrange
import com.cysatia.app.ui.theme.TextElectricWhite
import com.cysatia.app.ui.theme.TextLightGray

/**
 * The first entry is selected when the screen opens, and the order here is the order of the region
 * chips.
 */
private val regionOptions = listOf(
    RegionOption("US", "USA", "usa"),
    RegionOption("GB", "UK", "uk"),
    RegionOption("KR", "Korea", "korea"),
)

/**
 * Search: before a search the recent searches, genre tiles and the chosen region's featured albums
 * and songs; after one the songs, albums, people and playlists found. onOpenDetail takes
 * (id, title, coverUrl, subtitle, type).
 */
@Composable
fun SearchScreen(musicRepo: MusicRepository, onOpenDetail: (String, String, String, String, String) -> Unit) {
    val focusManager = LocalFocusManager.current
    val coroutineScope = rememberCoroutineScope()
    val query = remember { mutableStateOf("") }
    val isLoading = remember { mutableStateOf(false) }
    val songs = remember { mutableStateOf(emptyList<Track>()) }
    val albums = remember { mutableStateOf(emptyList<AlbumHit>()) }
    val playlists = remember { mutableStateOf(emptyList<PlaylistHit>()) }
    val artists = remember { mutableStateOf(emptyList<ArtistHit>()) }
    val recentSearches = remember { mutableStateOf(emptyList<String>()) }
    val selectedRegion = remember { mutableStateOf(regionOptions.first()) }
    // This starts true so the featured row shows its spinner before the first region load has
    // begun, instead of showing nothing.
    val isExploreLoading = remember { mutableStateOf(true) }
    val preSearchAlbums = remember { mutableStateOf(emptyList<AlbumHit>()) }
    val preSearchSongs = remember { mutableStateOf(emptyList<Track>()) }
    // The lambda reads query.value when it runs, not when it is built, so both the keyboard action
    // and the search icon search the field's current text.
    val search = {
        performSearch(focusManager, coroutineScope, musicRepo, isLoading, songs, albums, playlists, artists, recentSearches, query.value)
    }
    // openAs(type) returns a four-argument click handler that reorders its arguments for
    // onOpenDetail and turns nulls into empty strings. For example, openAs("album")("Title", null,
    // "Artist", null) calls onOpenDetail("", "Title", "", "Artist", "album").
    val openAs = { type: String -> { title: String?, cover: String?, subtitle: String?, id: String? ->
        onOpenDetail(id.orEmpty(), title.orEmpty(), cover.orEmpty(), subtitle.orEmpty(), type)
    } }

    // This runs on first composition and again whenever the selected region changes. A change
    // cancels the load still running and starts a new one that uses the new region's queryPrefix
    // as its search text.
    LaunchedEffect(selectedRegion.value) {
        isExploreLoading.value = true
        val prefix = selectedRegion.value.queryPrefix
        preSearchAlbums.value = musicRepo.searchAlbums(prefix).getOrDefault(emptyList())
        // Albums are loaded and written before the songs request starts. A failed request leaves
        // an empty list, and the loading flag stays true across both requests.
        preSearchSongs.value = musicRepo.search(prefix).getOrDefault(emptyList())
        isExploreLoading.value = false
    }
    // Results, found or empty, show while the field holds the last searched query; clearing the field goes back.
    val searched = recentSearches.value.firstOrNull() == query.value.trim()

    Column(Modifier.fillMaxSize().background(MidnightBlack)) {
        // Typing only updates query; nothing is searched until the keyboard's search action or the
        // icon button runs search. Editing the field after a search makes searched false, so the
        // pre-search view returns.
        OutlinedTextField(
            value = query.value,
            onValueChange = { query.value = it },
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            placeholder = { Text("Songs, albums, artists") },
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { search() }),
            trailingIcon = { IconButton(onClick = search) { Icon(Icons.Default.Search, contentDescription = "Search") } },
            colors = OutlinedTextFieldDefaults.colors(focusedTextColor = TextElectricWhite, unfocusedTextColor = TextElectricWhite),
        )
        // The list shows one of three views: pre-search when searched is false, a spinner while a
        // search loads, and the results otherwise.
        LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = 24.dp)) {
            if (!searched) {
                if (recentSearches.value.isNotEmpty()) {
                    item {
                        RecentSearchesItemContent(
                            recentSearches, query, focusManager, coroutineScope, musicRepo, isLoading, songs, albums, playlists, artists,
                        )
                    }
                }
                item {
                    MonogramRowContent(
                        query, focusManager, coroutineScope, musicRepo, isLoading, songs, albums, playlists, artists, recentSearches,
                    )(this)
                }
                item {
                    // Tapping the chip that is already selected writes the same instance back. The
                    // state's equality check ignores it, so the featured load does not restart.
                    Row(Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        regionOptions.forEach { region ->
                            FilterChip(
                                selected = region == selectedRegion.value,
                                onClick = { selectedRegion.value = region },
                                label = { Text(region.label) },
                                colors = FilterChipDefaults.filterChipColors(
                                    labelColor = TextElectricWhite,
                                    selectedContainerColor = SoundCloudNeonOrange,
                                    selectedLabelColor = MidnightBlack,
                                ),
                            )
                        }
                    }
                }
                item { FeaturedAlbumsItemContent(selectedRegion, isExploreLoading, preSearchAlbums, openAs("album"), coroutineScope, musicRepo)(this) }
                // The songs list is read once, so the count given to items and the list each row
                // indexes into are the same snapshot.
                val regionSongs = preSearchSongs.value
                // No key is given, so rows are tracked by position. PreSearchNullContentType gives
                // every row the same null content type.
                items(regionSongs.size, contentType = PreSearchContentType(PreSearchNullContentType, regionSongs)) { index ->
                    PreSearchTrackItem(regionSongs, preSearchSongs)(this, index)
                }
            } else if (isLoading.value) {
                item {
                    Box(Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(color = SoundCloudNeonOrange)
                    }
                }
            } else {
                val found = songs.value
                items(found.size, contentType = SearchResultsContentType(SearchResultsNullContentType, found)) { index ->
                    SearchResultsTrackItem(found, songs)(this, index)
                }
                item { SearchAlbumsSection(albums, openAs("album"), coroutineScope, musicRepo) }
                // Artists open with the name as title, the thumbnail as cover and a fixed "Artist"
                // subtitle; the id, name and thumbnail come from ArtistsRowItem.
                item { ArtistsRowItem({ id, name, thumbnail -> onOpenDetail(id, name, thumbnail, "Artist", "artist") }, artists)(this) }
                // A new SearchPlaylistTapAction is built and invoked for each tap, with
                // openAs("playlist") as its target.
                item { PlaylistsRow(playlists.value) { SearchPlaylistTapAction(it, openAs("playlist"), coroutineScope, musicRepo)() } }
            }
        }
    }
}

/**
 * The heading is drawn even when the list is empty. Rows have no key, so they are tracked by
 * position.
 */
@Composable
private fun PlaylistsRow(playlists: List<PlaylistHit>, onClick: (PlaylistHit) -> Unit) {
    Text(
        "PLAYLISTS", color = TextElectricWhite, fontSize = 13.sp, fontWeight = FontWeight.Black,
        modifier = Modifier.padding(start = 16.dp, top = 20.dp, bottom = 10.dp),
    )
    LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(14.dp)) {
        items(playlists) { playlist ->
            Column(Modifier.width(120.dp).clickable { onClick(playlist) }) {
                AsyncImage(
                    model = playlist.thumbnailUrl,
                    contentDescription = null,
                    modifier = Modifier.size(120.dp).clip(RoundedCornerShape(8.dp)),
                    contentScale = ContentScale.Crop,
                )
                Text(playlist.title, color = TextElectricWhite, fontSize = 12.sp, fontWeight = FontWeight.Bold, maxLines = 1)
                Text(playlist.author, color = TextLightGray, fontSize = 10.sp, maxLines = 1)
            }
        }
    }
}
