package net.alvenex.tv

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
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
