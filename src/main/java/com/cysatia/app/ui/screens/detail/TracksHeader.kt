/*
 * Draws the heading above the track list, showing how many tracks the shared state currently
 * holds.
 */
package com.cysatia.app.ui.screens.detail

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.cysatia.app.data.model.Track
import com.cysatia.app.ui.theme.TextElectricWhite

/**
 * Holds the MutableState itself rather than a list, so each invocation reads the latest value.
 */
internal class TracksHeader(private val tracks: MutableState<List<Track>>) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        with(item) {
            // The count is read from tracks.value during composition, so replacing the list state
            // recomposes the header; with three tracks it shows "Tracks (3)".
            Text(
                text = "Tracks (${tracks.value.size})",
                style = MaterialTheme.typography.titleLarge.copy(fontSize = 18.sp, fontWeight = FontWeight.Black),
                color = TextElectricWhite,
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp)
            )
        }
    }
}
