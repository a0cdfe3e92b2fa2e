/*
 * Turns an (index, track) key function into an index-only one by reading items[index].
 */
package com.cysatia.app.ui.screens.detail

import com.cysatia.app.data.model.Track

private class ItemKeyFactory(private val key: (Int, Track) -> Any, private val items: List<Track>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
