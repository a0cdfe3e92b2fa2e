package com.cysatia.app.ui.screens.search

// Default content type for the pre-search list: every item has none.
object PreSearchNullContentType : (Any?) -> Nothing? {
/**
 * This always returns null, so every item shares a single content type.
 */
override fun invoke(item: Any?): Nothing? = null
}
