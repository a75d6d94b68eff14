package net.alvenex.tv

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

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
