/*
 * Adapts a per-tile content-type function into an index-based lookup over a fixed tile list.
 */
package com.cysatia.app.ui.screens.search

private class ItemContentTypeByIndex(
    private val contentType: (MonogramTile) -> Any?,
    private val items: List<MonogramTile>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
