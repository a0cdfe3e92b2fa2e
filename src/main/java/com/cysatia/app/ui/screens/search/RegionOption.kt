package com.cysatia.app.ui.screens.search

/**
 * A region or market option: region code, label and query prefix.
 */
data class RegionOption(
    val code: String,
    val label: String,
    val queryPrefix: String
)
