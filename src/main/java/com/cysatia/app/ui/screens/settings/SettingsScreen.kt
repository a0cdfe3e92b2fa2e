/*
 * Shows the settings tab: a server URL field whose Save & Connect button stores the URL and checks
 * the server, and a sign-in or register form. The form's field states, mode and error live here.
 * They are passed to helper classes that build the button labels and perform the submit in a
 * coroutine from this screen's scope.
 */
package com.cysatia.app.ui.screens.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.cysatia.app.data.repository.AuthRepository
import com.cysatia.app.data.repository.MusicRepository
import com.cysatia.app.ui.theme.MidnightBlack
import com.cysatia.app.ui.theme.SoundCloudNeonOrange
import com.cysatia.app.ui.theme.TextElectricWhite
import com.cysatia.app.ui.theme.TextLightGray
import kotlinx.coroutines.launch

/** Settings: the server URL with Save & Connect, and the account form. */
@Composable
fun SettingsScreen(musicRepo: MusicRepository, authRepo: AuthRepository) {
    val scope = rememberCoroutineScope()
    // The field starts from the URL stored on the api and is remembered, so later edits stay in
    // the field but reach the api only on Save.
    val serverUrl = remember { mutableStateOf(musicRepo.api.serverUrl.orEmpty()) }
    // This is set by the Save button from checkServer's result, and reset to false by any edit of
    // the URL field.
    val saveSuccess = remember { mutableStateOf(false) }
    val authError = remember { mutableStateOf<String?>(null) }
    val isRegisterModeState = remember { mutableStateOf(false) }
    val nameInputState = remember { mutableStateOf("") }
    val emailInputState = remember { mutableStateOf("") }
    val passwordInputState = remember { mutableStateOf("") }
    // This is collected from the repository's flow, so the signed-in line appears or changes as
    // soon as currentUser emits.
    val currentUser by authRepo.currentUser.collectAsState()
    val buttonColors = ButtonDefaults.buttonColors(containerColor = SoundCloudNeonOrange, contentColor = Color.White)

    Column(Modifier.fillMaxSize().background(MidnightBlack).verticalScroll(rememberScrollState()).padding(16.dp)) {
        Text("Server", color = TextElectricWhite, style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Black))
        SettingsField(serverUrl, "Server URL", KeyboardType.Uri) { saveSuccess.value = false }
        Button(
            onClick = {
                scope.launch {
                    // The URL is stored on the api before checkServer runs, so the check happens
                    // after the new value is in place. A failed check leaves the new URL stored.
                    musicRepo.api.serverUrl = serverUrl.value
                    saveSuccess.value = musicRepo.checkServer().isSuccess
                }
            },
            colors = buttonColors,
            modifier = Modifier.fillMaxWidth(),
        ) { with(SaveStatusContent(saveSuccess)) { invoke() } }

        Spacer(Modifier.height(28.dp))
        Text("Account", color = TextElectricWhite, style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Black))
        currentUser?.let { Text("Signed in as ${it.name} (${it.email})", color = SoundCloudNeonOrange) }
        // The name field exists only in register mode. Its state is kept while the field is
        // hidden, so switching back shows what was typed.
        if (isRegisterMode(isRegisterModeState)) SettingsField(nameInputState, "Name")
        SettingsField(emailInputState, "Email", KeyboardType.Email)
        SettingsField(passwordInputState, "Password", KeyboardType.Password)
        authError.value?.let { Text(it, color = Color(0xFFFF6B6B)) }
        // The submit action is created on each click from the current state holders and run in the
        // screen's scope, so the click returns before the request ends.
        Button(
            onClick = {
                val submit = AuthSubmitAction(authRepo, authError, isRegisterModeState, nameInputState, emailInputState, passwordInputState)
                scope.launch { submit() }
            },
            colors = buttonColors,
            modifier = Modifier.fillMaxWidth(),
        ) { with(RegisterLoginButtonText(isRegisterModeState)) { invoke() } }
        // Switching between sign-in and register clears any error left from the other mode.
        TextButton(onClick = { isRegisterModeState.value = !isRegisterModeState.value; setAuthError(authError, null) }) {
            with(RegisterModeLinkText(isRegisterModeState)) { invoke() }
        }
    }
}

/**
 * A one-line text field used for every setting. It writes each edit to state and then calls
 * onChange.
 */
@Composable
private fun SettingsField(
    state: MutableState<String>,
    label: String,
    keyboardType: KeyboardType = KeyboardType.Text,
    onChange: () -> Unit = {},
) {
    // A Password keyboard type also turns on masking, so the password field hides its characters.
    OutlinedTextField(
        value = state.value,
        onValueChange = { state.value = it; onChange() },
        label = { Text(label, color = TextLightGray) },
        singleLine = true,
        visualTransformation = if (keyboardType == KeyboardType.Password) PasswordVisualTransformation() else VisualTransformation.None,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        colors = OutlinedTextFieldDefaults.colors(focusedTextColor = TextElectricWhite, unfocusedTextColor = TextElectricWhite),
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
    )
}
