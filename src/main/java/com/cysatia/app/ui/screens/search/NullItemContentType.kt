/*
 * A function that ignores its argument and always returns null as the content type.
 */
package com.cysatia.app.ui.screens.search

private object NullItemContentType : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
