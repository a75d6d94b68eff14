package app.player2

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.home.edgePadding
import app.party.PartySession
import kotlinx.coroutines.launch

/** The field for the TV's six-digit code: digits keyboard, one line, spaced figures. */
@Composable
fun CodeField(value: String, onValueChange: (String) -> Unit) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Code") },
        singleLine = true,
        textStyle = TextStyle(fontSize = 24.sp, letterSpacing = 6.sp),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword, imeAction = ImeAction.Done),
    )
}

/** The screen's main action; greyed out and inert while [enabled] is false. */
@Composable
fun PrimaryActionButton(text: String, enabled: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Button(onClick = onClick, modifier = modifier, enabled = enabled) {
        Text(text)
    }
}

/** Under the remote: Disconnect leaves the TV's room, which takes the screen back to the code form. */
@Composable
fun RemoteBottomBar(modifier: Modifier, session: PartySession) {
    val scope = rememberCoroutineScope()
    Row(modifier.fillMaxWidth().padding(horizontal = edgePadding, vertical = 8.dp)) {
        OutlinedButton(onClick = { scope.launch { session.leave() } }, modifier = Modifier.fillMaxWidth()) {
            Text("Disconnect")
        }
    }
}
