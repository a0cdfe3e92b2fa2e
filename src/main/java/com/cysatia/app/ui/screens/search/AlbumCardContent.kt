/*
 * Draws one AlbumHit as a padded column: a cover image that Coil loads asynchronously from
 * coverUrl, then the title and artist, each on a single line. The class is itself a composable
 * function value that takes a ColumnScope, so an instance can be passed directly wherever
 * column-scoped content is expected. It ignores the scope argument and does all its layout inside
 * its own inner Column, so spacing and padding do not depend on the parent column's arrangement.
 */
package com.cysatia.app.ui.screens.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.cysatia.app.data.model.AlbumHit
import com.cysatia.app.ui.theme.TextElectricWhite
import com.cysatia.app.ui.theme.TextLightGray

/**
 * The card body for a single album: the cover artwork over the title
 * (bold, electric-white) and artist name (light gray).
 */
internal class AlbumCardContent(
    private val album: AlbumHit,
) : @Composable (ColumnScope) -> Unit {
    /**
     * The card scope parameter is never read; everything is emitted into the nested Column below.
     */
    @Composable
    override fun invoke(card: ColumnScope) {
        // The 10dp padding insets the image and both text lines by the same amount on every side.
        Column(
            modifier = Modifier.padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Cover art across the card width, cropped to fit
            AsyncImage(
                model = album.coverUrl,
                contentDescription = album.title,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(115.dp)
                    .clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop,
            )

            // Puts a 6dp gap between the bottom of the cover image and the title.
            Spacer(modifier = Modifier.height(6.dp))

            // Copying bodyMedium overrides only the weight and size and keeps the theme's other
            // text attributes, while maxLines 1 with Ellipsis shortens a long title with a
            // trailing ellipsis.
            Text(
                text = album.title,
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontWeight = FontWeight.Bold,
                    fontSize = 12.sp,
                ),
                color = TextElectricWhite,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )

            // Also limited to one line, but with no overflow given it uses Text's default Clip, so
            // a long artist name is cut off without an ellipsis.
            Text(
                text = album.artist,
                fontSize = 10.sp,
                color = TextLightGray,
                maxLines = 1,
            )
        }
    }
}
