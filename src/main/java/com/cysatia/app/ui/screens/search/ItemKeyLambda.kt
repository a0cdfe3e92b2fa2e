package com.cysatia.app.ui.screens.search

/** Maps a lazy-list index to the key of the item at that position. */
class ItemKeyLambda(
    private val key: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    /**
     * The index must lie within items, otherwise List indexing throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
