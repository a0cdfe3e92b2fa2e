package com.cysatia.app.ui.screens.detail

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.cysatia.app.data.model.Track
import com.cysatia.app.player.PlayerManager
import com.cysatia.app.ui.theme.MidnightBlack
import com.cysatia.app.ui.theme.SoundCloudNeonOrange
import com.cysatia.app.ui.theme.TextElectricWhite
import com.cysatia.app.ui.theme.TextLightGray

/** Detail header: back button, cover, type label, title, subtitle and a Play button for the list. */
@Composable
internal fun DetailHeaderItem(
    coverUrl: String,
    title: String,
    onBack: () -> Unit,
    type: String,
    subtitle: String,
    tracks: List<Track>,
    id: String,
    context: Context,
) {
    Column(Modifier.fillMaxWidth().padding(20.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Box(Modifier.fillMaxWidth()) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = TextElectricWhite)
            }
        }
        AsyncImage(
            model = coverUrl,
            contentDescription = title,
            modifier = Modifier.size(200.dp).clip(RoundedCornerShape(12.dp)),
            contentScale = ContentScale.Crop,
        )
        Spacer(Modifier.height(16.dp))
        Text(type.uppercase(), color = SoundCloudNeonOrange, style = MaterialTheme.typography.labelMedium)
        Text(title, color = TextElectricWhite, style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.Black))
        Text(subtitle, color = TextLightGray, style = MaterialTheme.typography.bodyMedium)
        Spacer(Modifier.height(12.dp))
        Button(
            onClick = {
                val first = tracks.firstOrNull()
                if (first != null) PlayerManager.playTrack(first, tracks)
                else Toast.makeText(context, "No tracks to play", Toast.LENGTH_SHORT).show()
            },
            colors = ButtonDefaults.buttonColors(containerColor = SoundCloudNeonOrange),
        ) {
            Icon(Icons.Default.PlayArrow, contentDescription = null, tint = MidnightBlack)
            Spacer(Modifier.width(6.dp))
            Text("Play", color = MidnightBlack, fontWeight = FontWeight.Black)
        }
    }
}
