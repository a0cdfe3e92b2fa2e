package com.cysatia.app.ui.screens.search

import com.cysatia.app.ui.screens.home.monogramTiles as homeTiles

/**
 * Shaped like the home tile, but neither type converts implicitly to the other.
 */
data class MonogramTile(
    val label: String,
    val monogram: String,
    val query: String
)

/** The genres of Home's tiles as this package's tile type; a tap puts the query in the field and searches it. */
internal val monogramTiles = homeTiles.map { MonogramTile(it.label, it.monogram, it.query) }
