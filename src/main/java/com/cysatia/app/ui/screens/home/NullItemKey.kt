/*
 * A key function that ignores its item and returns null for every one.
 */
package com.cysatia.app.ui.screens.home

private val NullItemKey: (Any?) -> Any? = { null }
