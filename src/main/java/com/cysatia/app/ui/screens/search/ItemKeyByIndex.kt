/*
 * Turns a per-tile key function into an index-based key lookup over a tile list.
 */
package com.cysatia.app.ui.screens.search

private class ItemKeyByIndex(
    private val key: (MonogramTile) -> Any,
    private val items: List<MonogramTile>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
