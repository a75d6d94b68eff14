package app.util

import android.content.Context
import android.graphics.Color
import android.webkit.CookieManager
import android.webkit.WebView

object Helpers {
    /**
     * A WebView for the sign-in pages (bot check, activation): scripts and storage on, a clear
     * background, and cookies kept, third-party ones included, so the check's cookie reaches the
     * catalogue.
     */
    fun createWebView(context: Context): WebView = WebView(context).apply {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        setBackgroundColor(Color.TRANSPARENT)
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
    }
}
