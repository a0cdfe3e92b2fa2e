package com.cysatia.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.LibraryMusic
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.cysatia.app.data.repository.ApiClient
import com.cysatia.app.data.repository.AuthRepository
import com.cysatia.app.data.repository.MusicRepository
import com.cysatia.app.ui.screens.detail.DetailScreen
import com.cysatia.app.ui.screens.home.HomeScreen
import com.cysatia.app.ui.screens.library.LibraryScreen
import com.cysatia.app.ui.screens.search.SearchScreen
import com.cysatia.app.ui.screens.settings.SettingsScreen
import com.cysatia.app.ui.theme.BgCard
import com.cysatia.app.ui.theme.MidnightBlack
import com.cysatia.app.ui.theme.SoundCloudNeonOrange
import com.cysatia.app.ui.theme.TextElectricWhite

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val api = ApiClient(this)
        val musicRepo = MusicRepository(api)
        val authRepo = AuthRepository(api)
        setContent {
            MaterialTheme(
                colorScheme = darkColorScheme(
                    primary = SoundCloudNeonOrange,
                    background = MidnightBlack,
                    surface = BgCard,
                    onSurface = TextElectricWhite,
                ),
            ) { CysatiaApp(musicRepo, authRepo) }
        }
    }
}

private data class DetailArgs(val id: String, val title: String, val coverUrl: String, val subtitle: String, val type: String)

private val tabs = listOf("Home" to Icons.Default.Home, "Search" to Icons.Default.Search,
    "Library" to Icons.Default.LibraryMusic, "Settings" to Icons.Default.Settings)

/** The bottom navigation and the tab shown; an opened album, playlist or artist shows in place of the tab. */
@Composable
private fun CysatiaApp(musicRepo: MusicRepository, authRepo: AuthRepository) {
    var tab by remember { mutableStateOf("Home") }
    var detail by remember { mutableStateOf<DetailArgs?>(null) }
    val openDetail = { id: String, title: String, coverUrl: String, subtitle: String, type: String ->
        detail = DetailArgs(id, title, coverUrl, subtitle, type)
    }
    Scaffold(
        containerColor = MidnightBlack,
        bottomBar = {
            NavigationBar(containerColor = BgCard) {
                tabs.forEach { (name, icon) ->
                    NavigationBarItem(
                        selected = tab == name && detail == null,
                        onClick = { tab = name; detail = null },
                        icon = { Icon(icon, contentDescription = null) },
                        label = { Text(name) },
                    )
                }
            }
        },
    ) { padding ->
        Box(Modifier.padding(padding)) {
            val shown = detail
            when {
                shown != null -> DetailScreen(
                    shown.id, shown.title, shown.coverUrl, shown.subtitle, shown.type, musicRepo, onBack = { detail = null },
                )
                tab == "Home" -> HomeScreen(musicRepo, openDetail)
                tab == "Search" -> SearchScreen(musicRepo, openDetail)
                tab == "Library" -> LibraryScreen(authRepo)
                else -> SettingsScreen(musicRepo, authRepo)
            }
        }
    }
}
