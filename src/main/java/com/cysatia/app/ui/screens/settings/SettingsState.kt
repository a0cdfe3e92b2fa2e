/*
 * Thin accessors over Compose MutableState holders for the settings form: two flag reads, one
 * error write and three text reads.
 */
package com.cysatia.app.ui.screens.settings

import androidx.compose.runtime.MutableState

// Reads and writes of the settings form's state holders, as the form's pieces call them.
internal fun isRegisterMode(state: MutableState<Boolean>): Boolean = state.value

internal fun isSaveSuccess(state: MutableState<Boolean>): Boolean = state.value

internal fun setAuthError(state: MutableState<String?>, error: String?) {
    state.value = error
}

/**
 * Name and email come back with surrounding spaces trimmed.
 */
internal fun nameInput(state: MutableState<String>): String = state.value.trim()

internal fun emailInput(state: MutableState<String>): String = state.value.trim()

/**
 * The password is returned exactly as typed, spaces included.
 */
internal fun passwordInput(state: MutableState<String>): String = state.value
