package com.cysatia.app.ui.screens.home

/**
 * Equality compares label, monogram and query; the search package's tile is a separate type.
 */
data class MonogramTile(
    val label: String,
    val monogram: String,
    val query: String
)
