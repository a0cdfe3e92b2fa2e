package com.cysatia.app.ui.screens.library

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.LibraryMusic
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cysatia.app.data.model.Track
import com.cysatia.app.data.model.User
import com.cysatia.app.player.PlayerManager
import com.cysatia.app.ui.components.TrackListItem
import com.cysatia.app.ui.theme.SoundCloudNeonOrange
import com.cysatia.app.ui.theme.TextElectricWhite
import com.cysatia.app.ui.theme.TextLightGray

/** Library header: who is signed in, the totals, and the tiles that switch activeTab. */
@Composable
internal fun LibraryHeader(
    currentUser: User?,
    historyTracks: List<Track>,
    activeTab: String,
    onTabChange: (String) -> Unit,
    totalDownloads: Int,
    totalLiked: Int,
) {
    Column(Modifier.padding(16.dp)) {
        Text(
            "Your Library", color = TextElectricWhite,
            style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.Black),
        )
        Text(currentUser?.let { "${it.name} • ${it.email}" } ?: "Guest listener", color = TextLightGray)
        Text("$totalLiked liked • ${historyTracks.size} played • $totalDownloads downloaded", color = TextLightGray, fontSize = 12.sp)
        Spacer(Modifier.height(12.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            LibraryTile(
                "All", "${historyTracks.size + totalDownloads} items", Icons.Default.LibraryMusic, SoundCloudNeonOrange,
                activeTab == "all", { onTabChange("all") }, Modifier.weight(1f),
            )
            LibraryTile(
                "Downloads", "$totalDownloads tracks", Icons.Default.Download, Color(0xFF34D399),
                activeTab == "downloads", { onTabChange("downloads") }, Modifier.weight(1f),
            )
            LibraryTile(
                "History", "${historyTracks.size} played", Icons.Default.History, Color(0xFF60A5FA),
                activeTab == "history", { onTabChange("history") }, Modifier.weight(1f),
            )
        }
    }
}

@Composable
internal fun DownloadsHeader(totalDownloads: Int) = SectionHeader("DOWNLOADED ($totalDownloads)")

@Composable
internal fun HistoryHeader(totalHistory: Int) = SectionHeader("RECENTLY PLAYED ($totalHistory)")

@Composable
internal fun EmptyDownloadsPlaceholder() = Placeholder("No downloads yet")

@Composable
internal fun EmptyHistoryPlaceholder() = Placeholder("Nothing played yet")

@Composable
internal fun DownloadedTrackItem(track: Track, list: List<Track>) = LibraryTrackRow(track, list)

@Composable
internal fun HistoryTrackItem(track: Track, list: List<Track>) = LibraryTrackRow(track, list)

/** A row of a library list; a tap plays its track with the list as the queue. */
@Composable
private fun LibraryTrackRow(track: Track, list: List<Track>) {
    TrackListItem(
        track = track,
        onClick = { PlayerManager.playTrack(track, list) },
        index = list.indexOf(track) + 1,
        isLiked = PlayerManager.isTrackLiked(track.id),
        onLikeClick = { PlayerManager.toggleLike(track.id) },
    )
}

@Composable
private fun SectionHeader(text: String) {
    Text(
        text, color = TextElectricWhite, modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
        style = MaterialTheme.typography.titleMedium.copy(fontSize = 13.sp, fontWeight = FontWeight.Black, letterSpacing = 1.sp),
    )
}

@Composable
private fun Placeholder(text: String) {
    Text(text, color = TextLightGray, modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp))
}
