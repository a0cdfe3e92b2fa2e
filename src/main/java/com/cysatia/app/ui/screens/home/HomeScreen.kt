package com.cysatia.app.ui.screens.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cysatia.app.data.model.ArtistHit
import com.cysatia.app.data.model.Track
import com.cysatia.app.data.repository.MusicRepository
import com.cysatia.app.ui.theme.MidnightBlack
import kotlinx.coroutines.delay

private const val HERO_SLIDE_MS = 5_000L
private val regions = listOf("USA", "UK", "Korea")

/**
 * Home: the trending hero slide, the genre tiles and the top artists by region. onOpenDetail takes
 * (id, title, coverUrl, subtitle, type).
 */
@Composable
fun HomeScreen(musicRepo: MusicRepository, onOpenDetail: (String, String, String, String, String) -> Unit) {
    val coroutineScope = rememberCoroutineScope()
    val trendingCharts = remember { mutableStateOf(emptyList<Track>()) }
    val heroIndex = remember { mutableIntStateOf(0) }
    val currentRegionIndex = remember { mutableIntStateOf(0) }
    val topArtists = remember { mutableStateOf(emptyList<ArtistHit>()) }
    val followedArtistIds = remember { mutableStateOf(emptySet<String>()) }

    LaunchedEffect(Unit) {
        trendingCharts.value = musicRepo.getTrending().getOrDefault(emptyList())
        loadRegionArtists(musicRepo, regions[currentRegionIndex.intValue], topArtists)
    }
    LaunchedEffect(trendingCharts.value.size) {
        val count = trendingCharts.value.size
        while (count > 0) {
            delay(HERO_SLIDE_MS)
            heroIndex.intValue = (heroIndex.intValue + 1) % count
        }
    }

    LazyColumn(Modifier.fillMaxSize().background(MidnightBlack), contentPadding = PaddingValues(top = 16.dp, bottom = 24.dp)) {
        val slides = trendingCharts.value
        if (slides.isNotEmpty()) {
            item { HeroSlideItem(slides[heroIndex.intValue % slides.size], trendingCharts, heroIndex)(this) }
        }
        item { BrowseGenresItem(coroutineScope, musicRepo)(this) }
        item {
            RegionArtistsCard(
                regions, currentRegionIndex, coroutineScope, musicRepo, topArtists,
                { id, name, thumbnail -> onOpenDetail(id, name, thumbnail, "Artist", "artist") },
                followedArtistIds,
            )(this)
        }
    }
}
