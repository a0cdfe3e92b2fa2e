/*
 * Draws one hero banner for a track inside a lazy list. The layers stack from bottom to top: a
 * cropped cover image, a dark gradient, a text-and-button column at the bottom left and a row of
 * page dots at the bottom right. Tapping the card and tapping the button both call
 * PlayerManager.playTrack with the slide's track, and the queue is whatever trendingCharts holds
 * at that moment. heroIndex is only read, during composition, to choose which dot is highlighted,
 * so a change to it redraws the dots.
 */
package com.cysatia.app.ui.screens.home

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.cysatia.app.data.model.Track
import com.cysatia.app.player.PlayerManager
import com.cysatia.app.ui.theme.glassCardBorder
import com.cysatia.app.ui.theme.MidnightBlack
import com.cysatia.app.ui.theme.SoundCloudNeonOrange
import com.cysatia.app.ui.theme.TextElectricWhite
import com.cysatia.app.ui.theme.TextLightGray

/**
 * Takes the state holders themselves rather than their values. Code that calls into this class can
 * then change trendingCharts or heroIndex and have taps and dots pick up the new values.
 */
internal class HeroSlideItem(
    private val currentSlide: Track,
    private val trendingCharts: MutableState<List<Track>>,
    private val heroIndex: MutableIntState,
) {

    /**
     * As an operator invoke, a caller inside a lazy item can write HeroSlideItem(track, charts,
     * index)(this).
     */
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // The clip comes before the border so the cover image and gradient are cut to the same
        // 12dp rounded corners that the border outlines.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(210.dp)
                .padding(horizontal = 16.dp)
                .clip(RoundedCornerShape(12.dp))
                .border(1.dp, glassCardBorder, RoundedCornerShape(12.dp))
                .clickable {
                    // trendingCharts.value is read inside the lambda, so the queue passed is the
                    // chart list at tap time, not the list from the last composition.
                    PlayerManager.playTrack(currentSlide, trendingCharts.value)
                },
            contentAlignment = Alignment.TopStart
        ) {
            // Background image cover
            AsyncImage(
                model = currentSlide.coverUrl,
                contentDescription = currentSlide.title,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )

            // Dark vertical gradient overlay over the cover
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            colors = listOf(
                                Color.Black.copy(alpha = 0.3f),
                                MidnightBlack.copy(alpha = 0.95f)
                            )
                        )
                    )
            )

            // Badge, title, artist and play button
            Column(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(18.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The badge text is fixed and does not depend on the track, so every slide shows
                // the same label.
                Surface(
                    shape = RoundedCornerShape(4.dp),
                    color = SoundCloudNeonOrange
                ) {
                    Text(
                        text = "CHART-TOPPING HIT",
                        style = MaterialTheme.typography.labelSmall.copy(fontWeight = FontWeight.Black, fontSize = 8.sp),
                        color = MidnightBlack,
                        modifier = Modifier.padding(horizontal = 5.dp, vertical = 1.dp),
                        maxLines = 1
                    )
                }
                Spacer(modifier = Modifier.height(6.dp))
                // The title is held to one line and ends in an ellipsis when too long, so the
                // column's height stays stable within the 210dp card.
                Text(
                    text = currentSlide.title,
                    style = MaterialTheme.typography.headlineMedium.copy(fontSize = 19.sp, fontWeight = FontWeight.Black),
                    color = TextElectricWhite,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // This line has maxLines 1 but no ellipsis, so a long artist name is cut off at
                // the edge without an ellipsis.
                Text(
                    text = "Made for you • ${currentSlide.artist}",
                    style = MaterialTheme.typography.bodyMedium.copy(fontSize = 12.sp),
                    color = TextLightGray,
                    maxLines = 1
                )
                Spacer(modifier = Modifier.height(12.dp))
                // The button handles its own click, so a tap on it does not also reach the card's
                // clickable. Both paths run the same playTrack call.
                Button(
                    onClick = {
                        PlayerManager.playTrack(currentSlide, trendingCharts.value)
                    },
                    modifier = Modifier.height(36.dp),
                    shape = RoundedCornerShape(20.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = SoundCloudNeonOrange)
                ) {
                    // This is the button's leading icon, followed by a 6dp gap and the label, all
                    // tinted MidnightBlack to stand out on the orange fill.
                    Icon(Icons.Default.PlayArrow, contentDescription = "Play Hero Slide", modifier = Modifier.size(14.dp), tint = MidnightBlack)
                    Spacer(modifier = Modifier.width(6.dp))
                    Text("PLAY NOW", color = MidnightBlack, fontSize = 11.sp, fontWeight = FontWeight.Black)
                }
            }

            // Paginator indicators inside hero slide
            Row(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(14.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The dot count is fixed at five and does not follow the size of trendingCharts.
                val totalSlides = 5
                for (i in 0 until totalSlides) {
                    // The modulo folds heroIndex into 0..4; for example, index 7 gives 7 % 5 = 2,
                    // so the third dot is active. A negative index keeps its sign under Kotlin's
                    // %, so no dot matches.
                    val isActive = i == (heroIndex.intValue % totalSlides)
                    // CircleShape on a 14×5dp box gives a pill for the active dot, and a 5×5dp box
                    // gives a round dot for the others.
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 3.dp)
                            .size(
                                width = if (isActive) 14.dp else 5.dp,
                                height = 5.dp
                            )
                            .clip(CircleShape)
                            .background(
                                if (isActive) SoundCloudNeonOrange else Color.White.copy(alpha = 0.5f)
                            )
                    )
                }
            }
        }
    }
}
