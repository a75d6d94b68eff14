package app.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import android.webkit.WebView
import app.ledger.ComposeCallback
import app.home.ColorPalette
import app.home.CookiePollCoroutine
import app.home.SessionPoller
import app.home.SessionState

/** The roots' session-check screens and a search-mode test. */
object Widgets {
    /**
     * Full screen while the site's session cookie is missing (SessionState.loggedInFlow): it waits
     * for the cookie (CookiePollCoroutine), which releases the roots' pages.
     */
    @Composable
    fun Splash() {
        // Set once the wait passes 20 s.
        val slow = remember { mutableStateOf(false) }
        LaunchedEffect(Unit) { CookiePollCoroutine(slow)(this) }
        Box(
            Modifier.fillMaxSize().background(Color(ColorPalette.gray.toULong())),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                CircularProgressIndicator(color = Color(ColorPalette.accent.toULong()))
                Text(
                    if (slow.value) "Still checking your connection…" else "Checking your connection…",
                    color = Color(ColorPalette.textSecondary.toULong()),
                    fontSize = 14.sp,
                )
            }
        }
    }

    /**
     * Over the pages while a session check runs (SessionState.loadingFlow): it fetches the check's
     * site key and polls until the check passes or gives up (SessionPoller); the prompt text
     * shows while SessionState.promptFlow holds.
     */
    @Composable
    fun Overlay() {
        val siteKey = remember { mutableStateOf<String?>(null) }
        LaunchedEffect(Unit) { SessionPoller(siteKey).run() }
        val prompt by SessionState.promptFlow.collectAsState()
        if (!prompt) return
        // The check's page (ComposeCallback kind 15) once its site key is known; the page tells
        // whether the check wants the user (interactive).
        val interactive = remember { mutableStateOf(false) }
        Box(
            Modifier.fillMaxSize().background(Color(0xB3000000)),
            contentAlignment = Alignment.Center,
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(16.dp)) {
                Text(
                    "Checking your connection…",
                    color = Color(ColorPalette.textPrimary.toULong()),
                    fontSize = 14.sp,
                )
                siteKey.value?.let { key -> AndroidView({ ComposeCallback(key, interactive)(it) as WebView }, Modifier.size(320.dp, 80.dp)) }
            }
        }
    }

    /** True when the search field is in dialogue (quote) mode: [state] holds that flag. */
    @JvmStatic
    fun isDialogueSearch(state: State<*>): Boolean = state.value == true
}
