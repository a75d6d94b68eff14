package net.alvenex.tv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import app.home.IconDefaults
import app.player2.SearchScreenLambda
import app.player2.appTheme

// True while the key event being dispatched is a held-key repeat (set by MainActivity).
var isKeyRepeat = false

// The root of the UI: the phone root (variant 1: bottom bar, phone routes) in the phone theme, or
// the TV root (variant 6: side menu, TV routes) in the TV theme. Both read the activity's pending
// deep-link route.
@Composable
fun MainContent(activity: MainActivity) {
    val tv = FlyApp.instance.isTv
    val root = remember(activity) { SearchScreenLambda(activity.route, if (tv) 6 else 1) }
    val content = rememberComposableLambda(-1290341502, true, root)
    if (tv) IconDefaults.IconBox(content, currentComposer, 0) else appTheme(content as @Composable () -> Unit)
}
