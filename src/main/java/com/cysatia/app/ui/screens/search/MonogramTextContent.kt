/*
 * Draws a MonogramTile's monogram string as one small, extra-bold text label in a fixed accent
 * color, padded slightly on every side.
 */
package com.cysatia.app.ui.screens.search

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cysatia.app.ui.theme.SoundCloudNeonOrange

@Composable
internal fun MonogramTextContent(tile: MonogramTile) {
    // No maxLines is set, so a longer monogram string wraps onto more lines rather than being cut
    // off.
    Text(
        text = tile.monogram,
        color = SoundCloudNeonOrange,
        fontWeight = FontWeight.Black,
        fontSize = 11.sp,
        modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp)
    )
}
