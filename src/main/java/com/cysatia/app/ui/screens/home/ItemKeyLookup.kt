/*
 * Maps an index to key(items[index]); out-of-range indexes throw.
 */
package com.cysatia.app.ui.screens.home

private class ItemKeyLookup(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
