package com.cysatia.app.ui.screens.search

// Content type lookup for the pre-search list: applies the content type function to the item at an index.
class PreSearchContentType(
private val contentType: (Any?) -> Any?,
private val items: List<Any?>,
) : (Int) -> Any? {
/**
 * Index must lie within items, or the list lookup throws IndexOutOfBoundsException.
 */
override fun invoke(index: Int): Any? = contentType(items[index])
}
