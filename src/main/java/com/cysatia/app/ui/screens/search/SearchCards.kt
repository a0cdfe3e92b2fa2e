/*
 * Two small composables that the search results use to draw one album card and one artist entry.
 * Each takes its click handler from the caller and loads nothing of its own.
 */
package com.cysatia.app.ui.screens.search

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.cysatia.app.data.model.AlbumHit
import com.cysatia.app.data.model.ArtistHit
import com.cysatia.app.ui.theme.TextElectricWhite
import com.cysatia.app.ui.theme.glassCardBorder
import com.cysatia.app.ui.theme.glassCardDark

/** A clickable card around [AlbumCardContent]. */
@Composable
internal fun SearchAlbumCard(album: AlbumHit, onClick: () -> Unit) {
    // The card's content lambda runs in ColumnScope. AlbumCardContent(album) is built and
    // immediately invoked with that scope, so its content is laid out inside the card's column.
    Card(
        modifier = Modifier.width(145.dp).border(1.dp, glassCardBorder, RoundedCornerShape(10.dp)).clickable(onClick = onClick),
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(containerColor = glassCardDark),
    ) { AlbumCardContent(album)(this) }
}

/** An artist's round picture over the name. */
@Composable
internal fun SearchArtistRow(artist: ArtistHit, onClick: () -> Unit) {
    // The 88dp column is wider than the 72dp picture, which gives the centred name a little more
    // room before it is cut.
    Column(Modifier.width(88.dp).clickable(onClick = onClick), horizontalAlignment = Alignment.CenterHorizontally) {
        // A null contentDescription leaves the picture unlabelled for accessibility; the name text
        // below carries the label.
        AsyncImage(
            model = artist.thumbnail,
            contentDescription = null,
            modifier = Modifier.size(72.dp).clip(CircleShape),
            contentScale = ContentScale.Crop,
        )
        Spacer(Modifier.height(6.dp))
        // This is one line with no overflow setting, so a long name is clipped rather than
        // ellipsised.
        Text(artist.name, color = TextElectricWhite, fontSize = 12.sp, maxLines = 1, textAlign = TextAlign.Center)
    }
}
