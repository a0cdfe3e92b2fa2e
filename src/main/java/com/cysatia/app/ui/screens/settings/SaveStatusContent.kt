/*
 * Renders a save button's contents inside a RowScope. It switches from a plain prompt to a check
 * icon with a confirmation once the shared save-success flag is set.
 */
package com.cysatia.app.ui.screens.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class SaveStatusContent(
    private val saveSuccess: MutableState<Boolean>
) {
    @Composable
    operator fun RowScope.invoke() {
        // This class only reads the flag, so the confirmed label stays until the owner of the
        // state clears it.
        if (isSaveSuccess(saveSuccess)) {
            // The content description lets screen readers announce the icon.
            Icon(
                imageVector = Icons.Default.Check,
                contentDescription = "Saved",
                tint = Color.White
            )
            // The 4 dp gap keeps the icon off the text in the row.
            Spacer(Modifier.width(4.dp))
            Text("Saved & Connected")
        } else Text("Save & Connect")
    }
}
