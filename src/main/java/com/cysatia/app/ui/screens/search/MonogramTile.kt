package com.cysatia.app.ui.screens.search

/**
 * Shaped like the home tile, but neither type converts implicitly to the other.
 */
data class MonogramTile(
    val label: String,
    val monogram: String,
    val query: String
)

/** Genre tiles of the search screen; a tap puts the tile's query in the field and searches it. */
internal val monogramTiles = listOf(
    MonogramTile("Hip Hop", "HH", "hip hop"),
    MonogramTile("Rock", "RK", "rock"),
    MonogramTile("Electronic", "EL", "electronic"),
    MonogramTile("Jazz", "JZ", "jazz"),
    MonogramTile("K-Pop", "KP", "kpop"),
)
