package app.home

import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.compose.runtime.MutableState

/**
 * WebChromeClient that watches page titles: `fs-interactive` sets [state] to
 * true and `fs-quiet` sets it to false. Any other title is ignored.
 */
class WebTitleListener(
    private val state: MutableState<Boolean?>,
) : WebChromeClient() {
    override fun onReceivedTitle(view: WebView?, title: String?) {
        // Null or unmatched titles leave state unchanged, so it keeps the last marker title seen,
        // or stays null if none arrived.
        when (title) {
            "fs-interactive" -> state.value = true
            "fs-quiet" -> state.value = false
        }
    }
}
