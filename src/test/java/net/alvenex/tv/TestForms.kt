package net.alvenex.tv

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.CookieManager
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.time.LocalDate
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import stubs.server.StandInServer

/**
 * The TV form: Robolectric creates FlyApp before a test can declare the leanback feature, so a
 * second FlyApp is started on the same base context once the feature is on; FlyApp.instance is it.
 */
fun startAsTv(): FlyApp {
    val app = ApplicationProvider.getApplicationContext<FlyApp>()
    shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
    val tv = FlyApp()
    ReflectionHelpers.callInstanceMethod<Any>(
        ContextWrapper::class.java, tv, "attachBaseContext", ClassParameter.from(Context::class.java, app.baseContext)
    )
    tv.onCreate()
    return tv
}

/** The stand-in server with the catalogue's day pinned, so release and air dates give fixed answers. */
fun startCatalogStandIn(): StandInServer = StandInServer().start().also { it.catalog.today = LocalDate.of(2026, 12, 15) }

/** The site's bot-check cookie, as on a device that passed the check before (the app then starts past it). */
fun passedSessionCheck() = CookieManager.getInstance().setCookie("https://videohub.example", "fs_seen2=1")

/**
 * Starts MainActivity as the launcher does, or as [link] (a deep link) does, past the session check.
 * The update offer of the stand-in is snoozed unless [offerUpdate], so its dialog stays out of the way.
 */
fun launch(link: String? = null, offerUpdate: Boolean = false): ActivityScenario<MainActivity> {
    passedSessionCheck()
    val app = FlyApp.instance
    if (!offerUpdate) app.updater.prefs.edit().putLong("snoozed", Long.MAX_VALUE).apply()
    val intent = if (link != null) Intent(Intent.ACTION_VIEW, Uri.parse(link)) else Intent(Intent.ACTION_MAIN)
    return ActivityScenario.launch(intent.setClass(app, MainActivity::class.java))
}

/** Waits (up to 30 s, for the stand-in's answers) until a node with [text] shows. */
fun ComposeTestRule.seen(text: String, substring: Boolean = false) =
    waitUntil(30_000) { onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }
