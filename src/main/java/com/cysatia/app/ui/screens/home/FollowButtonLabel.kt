/*
 * Draws the follow button's text, choosing its wording from a flag fixed when the instance is
 * built, so a new follow state needs a new instance.
 */
package com.cysatia.app.ui.screens.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Label of the follow button, reflecting the current follow state. */
internal class FollowButtonLabel(
    private val isFollowing: Boolean
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // true gives "Following" and false gives "Follow".
        val label: String = if (isFollowing) "Following" else "Follow"
        Text(
            text = label, color = Color.White, fontSize = 11.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
