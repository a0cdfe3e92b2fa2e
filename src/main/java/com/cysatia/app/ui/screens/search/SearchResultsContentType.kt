package com.cysatia.app.ui.screens.search

// Content type lookup for the search results list: applies the content type function to the item at an index.
class SearchResultsContentType(
private val contentType: (Any?) -> Any?,
private val items: List<Any?>,
) : (Int) -> Any? {
/**
 * Index must lie within items; an out-of-range index throws IndexOutOfBoundsException.
 */
override fun invoke(index: Int): Any? = contentType(items[index])
}
