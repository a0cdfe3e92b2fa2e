package com.cysatia.app.ui.screens.home

/**
 * Equality compares label, monogram and query; the search package's tile is a separate type.
 */
data class MonogramTile(
    val label: String,
    val monogram: String,
    val query: String
)

/** Genre tiles of Home's "Browse genres" row; a tap plays the first hit of the tile's query. */
internal val monogramTiles = listOf(
    MonogramTile("Hip Hop", "HH", "hip hop"),
    MonogramTile("Rock", "RK", "rock"),
    MonogramTile("Electronic", "EL", "electronic"),
    MonogramTile("Jazz", "JZ", "jazz"),
    MonogramTile("K-Pop", "KP", "kpop"),
)
