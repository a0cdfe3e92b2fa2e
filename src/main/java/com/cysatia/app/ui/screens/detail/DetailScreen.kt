/*
 * Shows a detail page for one item. It searches the repository using the title, or the id when the
 * title is empty, and shows a spinner while the search runs. It then lists a header item, a tracks
 * header and one row per found track. The found tracks live in one remembered state holder, and
 * the same holder is handed to the tracks header and to every row builder.
 */
package com.cysatia.app.ui.screens.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import com.cysatia.app.data.model.Track
import com.cysatia.app.data.repository.MusicRepository
import com.cysatia.app.ui.theme.MidnightBlack
import com.cysatia.app.ui.theme.SoundCloudNeonOrange

@Composable
fun DetailScreen(
    id: String,
    title: String,
    coverUrl: String,
    subtitle: String,
    type: String,
    musicRepo: MusicRepository,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // The holder is kept as its own value so it can be passed on, and the delegate below reads and
    // writes that same state.
    val tracksState = remember { mutableStateOf(listOf<Track>()) }
    var tracks by tracksState
    var isLoading by remember { mutableStateOf(true) }
    val scope = rememberCoroutineScope()

    // Restarts when the id or the type-id key changes, so a new type alone triggers a new search.
    // The title is not a key, so a new title with the same id and type does not.
    LaunchedEffect(id, queryKey(id, type)) {
        isLoading = true
        // Search by title, falling back to the id when the title is empty
        val result = musicRepo.search(title.ifEmpty { id })
        // On failure the previous list is kept and only loading ends, so the screen shows empty on
        // a first failure.
        if (result.isSuccess) {
            tracks = result.getOrDefault(emptyList())
        }
        isLoading = false
    }

    Box(
        modifier =
            modifier
                .fillMaxSize()
                .background(MidnightBlack),
    ) {
        if (isLoading) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = SoundCloudNeonOrange)
            }
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(bottom = 120.dp),
            ) {
                item {
                    DetailHeaderItem(coverUrl, title, onBack, type, subtitle, tracks, id, context)
                }
                // TracksHeader returns a function, which is then called with this item scope as
                // its argument.
                item { TracksHeader(tracksState)(this) }
                // Each row gets the full list and its index rather than the track itself.
                itemsIndexed(tracks) {
                    index,
                    track,
                    ->
                    TrackItemContent(tracks, tracksState)(this, index)
                }
            }
        }
    }
}

/**
 * With type "album" and id "42", this gives "album-42".
 */
private fun queryKey(id: String, type: String): String = "$type-$id"
