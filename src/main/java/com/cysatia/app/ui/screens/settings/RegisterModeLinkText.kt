/*
 * Supplies orange link text inside a RowScope whose wording follows the shared register-mode
 * state.
 */
package com.cysatia.app.ui.screens.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.cysatia.app.ui.theme.SoundCloudNeonOrange

class RegisterModeLinkText(
    private val isRegisterModeState: MutableState<Boolean>
) {
    @Composable
    operator fun RowScope.invoke() {
        // In register mode it offers a way back to sign-in; otherwise it invites the user to
        // create an account.
        Text(
            text = if (isRegisterMode(isRegisterModeState)) "Already have an account? Sign In"
                   else "Create Account",
            color = SoundCloudNeonOrange
        )
    }
}
