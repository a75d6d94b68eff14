package net.alvenex.tv

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

// True while the key event being dispatched is a held-key repeat (set by MainActivity).
var isKeyRepeat = false

// The root of the UI for phone and TV. The screens and their nav graph join here as they build.
@Composable
fun MainContent(activity: MainActivity) {
    Box(Modifier.fillMaxSize().background(Color.Black))
}
