package net.alvenex.tv

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.media.MediaFormat
import android.net.Uri
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.lang.reflect.Proxy
import java.time.Duration
import java.time.LocalDate
import java.util.WeakHashMap
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowSurfaceView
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

/**
 * Waits (up to 30 s, for the stand-in's answers) until [condition] holds. The app's effects run on the
 * main thread, so the device's clock moves on in step meanwhile (the looper runs what is due).
 */
fun ComposeTestRule.waitFor(condition: () -> Boolean) {
    var last = System.nanoTime()
    waitUntil(30_000) {
        val now = System.nanoTime()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - last))
        last = now
        condition()
    }
}

/** Waits (as [waitFor]) until a node with [text] shows. */
fun ComposeTestRule.seen(text: String, substring: Boolean = false) =
    waitFor { onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

/** The device's H.264 decoder: a pass-through codec, registered before the app reads the decoder list. */
fun passThroughDecoder() {
    val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080)
    ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("device.avc").setCapabilities(
        MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).setColorFormats(intArrayOf(0x7F420888)).build(),
    ).build())
    ShadowMediaCodec.addDecoder("device.avc", ShadowMediaCodec.CodecConfig(100_000, 100_000) { input, output -> output.put(input) })
}

private val surfaces = WeakHashMap<SurfaceView, SurfaceHolder>()
private val told = mutableSetOf<SurfaceHolder.Callback>()

/** As the device's compositor does: each laid-out SurfaceView's holder gets a surface and tells its callbacks once. */
fun handSurfaces(view: View) {
    if (view is ViewGroup) (0 until view.childCount).forEach { handSurfaces(view.getChildAt(it)) }
    if (view !is SurfaceView || view.width == 0) return
    val fake = (shadowOf(view) as ShadowSurfaceView).fakeSurfaceHolder
    val holder = surfaces.getOrPut(view) {
        val surface = Surface(SurfaceTexture(0))
        Proxy.newProxyInstance(SurfaceHolder::class.java.classLoader, arrayOf(SurfaceHolder::class.java)) { _, method, args ->
            when (method.name) {
                "getSurface" -> surface
                "getSurfaceFrame" -> Rect(0, 0, view.width, view.height)
                else -> method.invoke(fake, *args.orEmpty())
            }
        } as SurfaceHolder
    }
    fake.callbacks.filter { told.add(it) }.forEach {
        it.surfaceCreated(holder)
        it.surfaceChanged(holder, PixelFormat.RGBA_8888, view.width, view.height)
    }
}
