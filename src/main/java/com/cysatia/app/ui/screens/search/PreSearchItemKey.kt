package com.cysatia.app.ui.screens.search

// Key lookup for the pre-search list: applies the key function to the item at an index.
class PreSearchItemKey(
private val key: (Any?) -> Any,
private val items: List<Any?>,
) : (Int) -> Any {
/**
 * Index must lie within items, and the key function must return non-null.
 */
override fun invoke(index: Int): Any = key(items[index])
}
