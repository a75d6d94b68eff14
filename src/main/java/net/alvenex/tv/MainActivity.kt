package net.alvenex.tv

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.mutableStateOf
import pip.enterPip
import app.player2.SharedFlags

// Single activity; hosts the Compose UI and turns deep links into in-app routes.
class MainActivity : ComponentActivity() {
    // A pending in-app route requested by the latest deep link.
    val route = mutableStateOf<String?>(null)

    private var isPhone = false

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Lets UI code tell held-key repeats from single presses.
        isKeyRepeat = event.action == KeyEvent.ACTION_DOWN && event.repeatCount > 0
        return super.dispatchKeyEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val isTv = FlyApp.instance.isTv
        isPhone = !isTv
        if (isPhone) {
            // Phone: draw edge-to-edge under the transparent system bars.
            enableEdgeToEdge(
                statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
                navigationBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
            )
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            setContent { MainContent(this) }
        } else {
            // TV: keep the screen on and fill the panel in landscape.
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            @Suppress("SourceLockedOrientationActivity")
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            setContent { MainContent(this) }
        }
    }

    // Tell the shared SharedFlags layer whether the window is now a small PiP tile.
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        SharedFlags.busyFlow.value = isInPictureInPictureMode
    }

    // Enter PiP when the user leaves the app while the flag is set.
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        if (SharedFlags.loadingFlow.value) enterPip(this)
    }

    // Turns an incoming link into a route and consumes the intent's data.
    private fun handleIntent(intent: Intent?) {
        if (intent == null) return
        val link = intent.data ?: return
        // Watch-together join link carrying a party code.
        val party = when {
            link.scheme == "videoapp" && link.host == "party" ->
                listOf("party") + link.pathSegments
            // Web links must point at the site; the code is uppercased and must be 4-8 letters or digits.
            (link.scheme == "https" || link.scheme == "http") &&
                link.host?.removePrefix("www.") == "videoapp.example" ->
                link.pathSegments
            else -> null
        }?.takeIf { it.firstOrNull() == "party" }
            ?.let { segments ->
                segments.getOrNull(1)
                    ?.uppercase()
                    ?.takeIf { it.matches(Regex("^[A-Z0-9]{4,8}$")) }
                    .orEmpty()
            }
        if (party != null) {
            route.value = if (isPhone) "party?code=$party" else "party"
            // Clearing the data keeps onStart from routing this link again each time the activity
            // returns to the foreground.
            intent.data = null
            return
        }
        // Remote-control link with an optional 6-digit code.
        val isRemoteScheme = (link.scheme == "https" || link.scheme == "http") &&
            link.host?.removePrefix("www.") == "videoapp.example" &&
            link.path?.trimEnd('/') == "/remote"
        val isRemoteDeepLink = link.scheme == "videoapp" && link.host == "remote"
        val remote = if (isRemoteScheme || isRemoteDeepLink) {
            // Non-digits are dropped before the length check, so "12-34-56" gives "123456". Any
            // other length gives an empty code.
            link.getQueryParameter("code")?.filter { it.isDigit() }.orEmpty().takeIf { it.length == 6 }.orEmpty()
        } else null
        if (remote != null) {
            if (isPhone) {
                // An empty code opens the remote screen without a code.
                val code = remote.takeIf { it.isNotEmpty() }.orEmpty()
                route.value = if (code.isNotEmpty()) "remote?code=$code" else "remote"
            }
            // On TV the link is consumed without setting a route.
            intent.data = null
            return
        }
        // Web links that match neither party nor remote return here with their data left in place.
        if (link.scheme != "videoapp") return
        val host = link.host
        val path = link.path?.trim('/').takeIf { !it.isNullOrEmpty() }
        val joined = listOfNotNull(host, path).joinToString("/")
        // Other app links: host and path, plus the query, become a route if it names a known screen.
        val query = link.query
        val full = if (query == null) joined else "$joined?$query"
        if (full.matches(Regex("^(title/(movie|tv)/\\d+|play/(movie|tv)/\\d+(\\?[a-z0-9=&-]*)?|person/\\d+|browse|calendar|leaks|list|search|settings|alerts|history|wrapped|downloads|party)$"))) route.value = full
        // Data is cleared even when nothing matched, so onStart does not handle the same link
        // again.
        intent.data = null
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The activity's stored intent is not replaced here, so onStart keeps handling the launch
        // intent.
        handleIntent(intent)
    }

    // Handles the intent the activity was started with.
    override fun onStart() {
        super.onStart()
        handleIntent(intent)
    }
}
