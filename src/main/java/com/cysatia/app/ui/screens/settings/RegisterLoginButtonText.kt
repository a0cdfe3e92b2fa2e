/*
 * Supplies a button label inside a RowScope, chosen from the shared register-mode state.
 */
package com.cysatia.app.ui.screens.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class RegisterLoginButtonText(
    private val isRegisterModeState: MutableState<Boolean>
) {
    @Composable
    operator fun RowScope.invoke() {
        // This follows the same mode flag that AuthSubmitAction uses to pick its branch.
        Text(if (isRegisterMode(isRegisterModeState)) "Register" else "Login")
    }
}
