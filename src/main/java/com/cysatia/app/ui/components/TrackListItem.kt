package com.cysatia.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.cysatia.app.data.model.Track
import com.cysatia.app.player.PlayerManager
import com.cysatia.app.ui.theme.BgCard
import com.cysatia.app.ui.theme.SoundCloudNeonOrange
import com.cysatia.app.ui.theme.TextElectricWhite
import com.cysatia.app.ui.theme.TextLightGray

/** One row of a track list: number, cover, title and artist, and a heart that toggles the like. */
@Composable
fun TrackListItem(
    track: Track,
    onClick: () -> Unit,
    index: Int,
    isLiked: Boolean,
    onLikeClick: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 20.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text("$index", color = TextLightGray, fontSize = 13.sp, modifier = Modifier.width(28.dp))
        CoverAndTitles(track, 48.dp)
        IconButton(onClick = onLikeClick) {
            Icon(
                imageVector = if (isLiked) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
                contentDescription = if (isLiked) "Unlike ${track.title}" else "Like ${track.title}",
                tint = if (isLiked) SoundCloudNeonOrange else TextLightGray,
            )
        }
    }
}

/** A track card; a tap plays the track with tracks as the queue. */
@Composable
fun SoundCloudTrackCard(track: Track, tracks: List<Track>) {
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 6.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(BgCard)
            .clickable { PlayerManager.playTrack(track, tracks) }
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) { CoverAndTitles(track, 56.dp) }
}

/** The track's cover, then its title over its artist. */
@Composable
private fun RowScope.CoverAndTitles(track: Track, coverSize: Dp) {
    AsyncImage(
        model = track.coverUrl,
        contentDescription = null,
        modifier = Modifier.size(coverSize).clip(RoundedCornerShape(8.dp)),
        contentScale = ContentScale.Crop,
    )
    Spacer(Modifier.width(12.dp))
    Column(Modifier.weight(1f)) {
        Text(track.title, color = TextElectricWhite, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
        Text(track.artist, color = TextLightGray, fontSize = 12.sp, maxLines = 1)
    }
}
