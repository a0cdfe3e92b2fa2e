package com.cysatia.app.ui.screens.search

/**
 * Shaped like the home tile, but neither type converts implicitly to the other.
 */
data class MonogramTile(
    val label: String,
    val monogram: String,
    val query: String
)
