/*
 * Calls MusicRepository and AuthRepository directly on one ApiClient pointed at the stub. The
 * tests cover search matching, album and browse lookups, server checks, and register and login
 * results.
 */
package com.cysatia.app

import androidx.test.core.app.ApplicationProvider
import com.cysatia.app.data.repository.ApiClient
import com.cysatia.app.data.repository.AuthRepository
import com.cysatia.app.data.repository.MusicRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RepositoryTest {
    @get:Rule val stub = StubServerRule()
    private val api = ApiClient(ApplicationProvider.getApplicationContext())
    private val music = MusicRepository(api)
    private val auth = AuthRepository(api)

    @Test
    fun searchesMatchWordStartsAndTrendingIsTopFiveByPlays() = runBlocking {
        // Matching ignores case and needs word starts: HIP ho finds the three hip hop tracks,
        // while op sits inside a word and finds nothing.
        assertEquals(listOf("City Lights", "Golden Hour", "Crown Heights"), music.search("HIP ho").getOrThrow().map { it.title })
        assertEquals(emptyList<Any>(), music.search("op").getOrThrow())
        val album = music.searchAlbums("midnight").getOrThrow().single()
        assertEquals("MPRE-midnight-avenue", album.browseId)
        assertEquals("Nova Lane", album.artists!!.single().name)
        // An album with no browse id comes back with browseId null.
        assertNull(music.searchAlbums("concrete").getOrThrow().single().browseId)
        assertEquals(listOf("pl-seoul-vibes"), music.searchPlaylists("seoul").getOrThrow().map { it.id })
        assertEquals(listOf("UC-seoul-signal", "UC-hana-lights"), music.searchArtists("korea").getOrThrow().map { it.channelId })
        // Trending holds the top five tracks by plays.
        assertEquals(listOf("t10", "t1", "t5", "t3", "t11"), music.getTrending().getOrThrow().map { it.id })
    }

    @Test
    fun browseLookupFindsThePlaylistIdAndFailsForAnUnknownId() = runBlocking {
        // An album's browse id resolves to its playlist id, while late-set resolves to nothing and
        // the call fails.
        assertEquals("OLAK-midnight-avenue", music.getBrowseIdSearch("MPRE-midnight-avenue", true).getOrThrow().playlist?.ytPlaylistId)
        assertTrue(music.getBrowseIdSearch("MPRE-late-set", true).isFailure)
    }

    @Test
    fun callsFailWithoutASavedUrlOrWithAServerThatDoesNotAnswer() = runBlocking {
        // With no saved URL, with a port that does not answer, and with a trailing slash on the
        // stub URL, calls fail, fail and succeed respectively.
        api.serverUrl = null
        assertTrue(music.search("rock").isFailure)
        api.serverUrl = "http://127.0.0.1:1"
        assertTrue(music.checkServer().isFailure)
        api.serverUrl = StubServer.url + "/"
        assertTrue(music.checkServer().isSuccess)
    }

    @Test
    fun registerAndLoginSignInAndRefusalsLeaveTheUserAsItWas() = runBlocking {
        // The stub server lives for the whole JVM and keeps accounts, so nanoTime keeps each
        // test's email unused.
        val email = "ada${System.nanoTime()}@example.com"
        // An empty password is refused and no user is signed in.
        assertTrue(auth.register("Ada", email, "").isFailure)
        assertNull(auth.currentUser.value)
        assertEquals("Ada", auth.register("Ada", email, "secret").getOrThrow().name)
        // Registering the same email again fails.
        assertTrue(auth.register("Other", email, "pw").isFailure)
        assertTrue(auth.login(email, "wrong").isFailure)
        assertTrue(auth.login("nobody@example.com", "secret").isFailure)
        // Failed logins leave the registered user signed in.
        assertEquals(email, auth.currentUser.value?.email)
        assertEquals("Ada", auth.login(email, "secret").getOrThrow().name)
    }
}
