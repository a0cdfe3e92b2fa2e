package com.cysatia.app.ui.screens.search

/**
 * Maps a lazy-list index to the content type of the item at that position,
 * mirroring [ItemKeyLambda].
 */
class ItemContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    /**
     * The index must lie within items, exactly as in ItemKeyLambda.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
