/*
 * Shows the user's library as one scrolling list of downloaded tracks and play history, read from
 * shared player state and filtered by a tab choice. LibraryScreen collects the current user and
 * the liked, history and downloaded state flows, then derives the downloaded list from history.
 * The active tab lives in local state and only changes through the header's callback. LibraryTile
 * is a separate clickable card whose border and background change with its selected flag.
 */
package com.cysatia.app.ui.screens.library

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cysatia.app.data.repository.AuthRepository
import com.cysatia.app.player.PlayerManager
import com.cysatia.app.ui.theme.glassCardBorder
import com.cysatia.app.ui.theme.glassCardDark
import com.cysatia.app.ui.theme.glassSurfaceDark
import com.cysatia.app.ui.theme.MidnightBlack
import com.cysatia.app.ui.theme.TextElectricWhite
import com.cysatia.app.ui.theme.TextLightGray

@Composable
fun LibraryScreen(
    authRepo: AuthRepository,
    modifier: Modifier = Modifier
) {
    val currentUser by authRepo.currentUser.collectAsState()
    val likedTrackIds by PlayerManager.likedTrackIds.collectAsState()
    val historyTracks by PlayerManager.recentlyPlayedHistory.collectAsState()
    val downloadedTrackIds by PlayerManager.downloadedTrackIds.collectAsState()

    // Downloaded tracks are taken from history alone and keep history order, so a downloaded id
    // with no history entry is not listed; with history [a, b, c] and ids {c, x} the list is [c]
    // while the header count is 2. The list is recomputed only when either input changes.
    val downloadedTracks = remember(historyTracks, downloadedTrackIds) {
        historyTracks.filter { downloadedTrackIds.contains(it.id) }
    }
    // The tab is a plain string matched against "all", "downloads" and "history"; any other value
    // leaves only the header. Using remember without saving means the value lasts only while this
    // composable stays in composition.
    var activeTab by remember { mutableStateOf("all") }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(MidnightBlack)
    ) {
        // The bottom padding adds 120dp of scrollable space after the last row.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(bottom = 120.dp)
        ) {
            // Header Section
            item {
                // The download and like counts come from the id sets, not from the derived track
                // list.
                LibraryHeader(currentUser, historyTracks, activeTab = activeTab, onTabChange = { activeTab = it }, totalDownloads = downloadedTrackIds.size, totalLiked = likedTrackIds.size)
            }

            // Downloaded Library Section
            if (activeTab == "all" || activeTab == "downloads") {
                item {
                    DownloadsHeader(totalDownloads = downloadedTrackIds.size)
                }
                // An empty section still shows its header above a placeholder row, so it never
                // disappears silently.
                if (downloadedTracks.isEmpty()) {
                    item { EmptyDownloadsPlaceholder() }
                } else {
                    // Each row receives the whole list it belongs to, along with its own track.
                    items(downloadedTracks) { track ->
                        DownloadedTrackItem(track, downloadedTracks)
                    }
                }
            }

            // Recently Played / History Section
            if (activeTab == "all" || activeTab == "history") {
                // The history section follows downloads, so under "all" both sections appear,
                // downloads first.
                item {
                    HistoryHeader(totalHistory = historyTracks.size)
                }
                if (historyTracks.isEmpty()) {
                    item { EmptyHistoryPlaceholder() }
                } else {
                    items(historyTracks) { track ->
                        HistoryTrackItem(track, historyTracks)
                    }
                }
            }
        }
    }
}

@Composable
fun LibraryTile(
    title: String,
    subtitle: String,
    icon: ImageVector,
    iconTint: Color,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The border and the card share the same 14dp shape so the outline follows the rounded
    // corners. When selected, the border takes the icon tint and the card uses the lighter glass
    // surface.
    Card(
        modifier = modifier
            .border(
                width = 1.dp,
                color = if (selected) iconTint else glassCardBorder,
                shape = RoundedCornerShape(14.dp)
            )
            .clickable { onClick() },
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (selected) glassSurfaceDark else glassCardDark
        )
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            // The title doubles as the icon's content description, so accessibility services read
            // the same text shown below it.
            Icon(
                imageVector = icon,
                contentDescription = title,
                modifier = Modifier.size(22.dp),
                tint = iconTint
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = title,
                style = MaterialTheme.typography.titleMedium.copy(fontSize = 13.sp, fontWeight = FontWeight.Bold),
                color = TextElectricWhite
            )
            // The subtitle is set at 10sp in a dimmer color, so it reads as secondary to the 13sp
            // bold title.
            Text(
                text = subtitle,
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 10.sp),
                color = TextLightGray
            )
        }
    }
}
