package com.cysatia.app.ui.screens.search

/**
 * Default content type for lazy-list items: always null.
 */
object SearchResultsNullContentType : (Any?) -> Any? {
    /**
     * Returning null for every item puts all items under one shared content type.
     */
    override fun invoke(@Suppress("UNUSED_PARAMETER") item: Any?): Any? = null
}
