/*
 * Submits the settings sign-in form. It passes shared Compose state holders to helper functions to
 * get the mode and the name, email and password values when invoked, and writes any failure
 * message into the shared error state.
 */
package com.cysatia.app.ui.screens.settings

import androidx.compose.runtime.MutableState
import com.cysatia.app.data.repository.AuthRepository

class AuthSubmitAction(
    private val authRepo: AuthRepository,
    private val authErrorState: MutableState<String?>,
    private val isRegisterModeState: MutableState<Boolean>,
    private val nameInputState: MutableState<String>,
    private val emailInputState: MutableState<String>,
    private val passwordInputState: MutableState<String>
) {
    // Clears the previous error, then logs in or registers depending on the current mode
    suspend operator fun invoke() {
        // Resetting first means a successful attempt leaves no old message, and a failure replaces
        // it with fixed text.
        setAuthError(authErrorState, null)
        // When the mode is false it logs in, and the name field is not used.
        if (!isRegisterMode(isRegisterModeState)) {
            authRepo.login(emailInput(emailInputState), passwordInput(passwordInputState))
                .onFailure { setAuthError(authErrorState, "Login failed") }
        } else {
            // Register mode also sends the name. Only onFailure is handled, so on success the
            // error stays null.
            authRepo.register(nameInput(nameInputState), emailInput(emailInputState), passwordInput(passwordInputState))
                .onFailure { setAuthError(authErrorState, "Registration failed") }
        }
    }
}
