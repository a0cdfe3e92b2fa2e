package com.cysatia.app.ui.screens.detail

import com.cysatia.app.data.model.Track

// Content type lookup: every item shares the same (null) type.
private class NullContentTypeLookup(private val items: List<Track>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Out-of-range indexes still throw here before null is returned.
        items[index]
        return null
    }
}
