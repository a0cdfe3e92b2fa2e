package com.cysatia.app.ui.screens.search

/**
 * Un'opzione di regione/mercato: codice regione, etichetta e prefisso di query.
 */
data class RegionOption(
    val code: String,
    val label: String,
    val queryPrefix: String
)
