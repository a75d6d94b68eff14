package net.alvenex.tv

import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.util.ReflectionHelpers
import stubs.server.StandInServer

/**
 * The README's start command (build/start) runs this under Robolectric: it starts the app as a
 * user would (launcher or deep link), on phone or TV, performs the given steps and writes a PNG
 * screenshot of the window after each. The app's hosts are served by the stand-in server (stubs/). Not part of the test suite (surefire excludes it).
 *
 * System properties: start.tv (true/false), start.link (a URI), start.steps ("tap:Text|type:Text|..."),
 * start.out (folder for the PNGs).
 *
 * It plays the device's part where Robolectric has none: an H.264 decoder that passes frames through,
 * a surface for each video view once it is laid out, free space where downloads are stored, a Wi-Fi
 * network, the services the app starts, and the app's effects on the main thread.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule val compose = createEmptyComposeRule(Dispatchers.Main)
    private val server = StandInServer()

    @Before fun startServer() { server.start() }

    @After fun stopServer() = server.close()

    @Test
    fun start() {
        // The window of a phone (portrait, 1080 x 2400 px) or of a 1080p TV (landscape, 1920 x 1080 px).
        val tv = System.getProperty("start.tv").toBoolean()
        RuntimeEnvironment.setQualifiers(if (tv) "w960dp-h540dp-land-television-xhdpi" else "w360dp-h800dp-port-xxhdpi")
        if (tv) startAsTv()
        // A device that passed the site's bot check before: its cookie is there (the check's WebView
        // runs no JavaScript under Robolectric).
        passedSessionCheck()
        passThroughDecoder()
        val out = File(System.getProperty("start.out") ?: "target/screens").apply { mkdirs() }
        val context = ApplicationProvider.getApplicationContext<FlyApp>()
        ShadowStatFs.registerStats(FlyApp.instance.offline.moviesDir(), 1 shl 20, 1 shl 19, 1 shl 19) // 4 GiB, 2 GiB free
        // On Wi-Fi: the network reaches the internet and is not metered.
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
        context.getSystemService(ConnectivityManager::class.java)!!.let { shadowOf(it).setNetworkCapabilities(it.activeNetwork, wifi) }
        val link = System.getProperty("start.link")?.takeIf { it.isNotBlank() }
        val intent = if (link != null) Intent(Intent.ACTION_VIEW, Uri.parse(link)) else Intent(Intent.ACTION_MAIN)
        intent.setClass(context, MainActivity::class.java)
        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            var shot = 0
            val services = mutableMapOf<Class<*>, ServiceController<out Service>>()
            fun settle() {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                compose.waitForIdle()
                scenario.onActivity { activity ->
                    windows().forEach { handSurfaces(it) }
                    runStartedServices(activity.application, services)
                }
            }
            fun screenshot(name: String) {
                // The activity's window, then each window over it (dialogs, sheets, menus) where the
                // window manager places it, dimmed behind where it asks so.
                fun draw(activity: MainActivity): Bitmap {
                    val view = activity.window.decorView
                    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    view.draw(canvas)
                    windows().filter { it !== view && it.isShown && it.width > 0 }.forEach { window ->
                        val params = window.layoutParams as? WindowManager.LayoutParams ?: return@forEach
                        if (params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                            canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
                        }
                        val at = Rect()
                        Gravity.apply(params.gravity, window.width, window.height, Rect(0, 0, view.width, view.height), params.x, params.y, at)
                        canvas.save()
                        canvas.translate(at.left.toFloat(), at.top.toFloat())
                        window.draw(canvas)
                        canvas.restore()
                    }
                    return bitmap
                }
                // 2 s as on a device: the network answers and the images (Coil, from the stand-in)
                // arrive, the looper's clock moves on and the window is drawn every 100 ms (an
                // image's cross-fade runs from its first draw).
                repeat(20) {
                    settle()
                    scenario.onActivity { draw(it) }
                }
                scenario.onActivity { activity ->
                    val bitmap = draw(activity)
                    val file = File(out, "%02d-%s.png".format(shot++, name.replace(Regex("[^A-Za-z0-9]+"), "_")))
                    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                    println("start: wrote ${file.absolutePath}")
                }
            }
            screenshot("start")
            System.getProperty("start.steps").orEmpty().split('|').filter { it.isNotBlank() }.forEach { step ->
                val (kind, text) = step.split(':', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
                when (kind) {
                    // As a user: waits for the text (an answer, a prompt) up to 30 s, after 5 s looking
                    // for it down the lists, scrolls it into view and taps it.
                    "tap" -> {
                        val start = System.currentTimeMillis()
                        while (compose.onAllNodes(hasText(text, substring = true) or hasContentDescription(text)).fetchSemanticsNodes().isEmpty()) {
                            val waited = System.currentTimeMillis() - start
                            check(waited < 30_000) { "no \"$text\" on the screen" }
                            if (waited > 5_000) compose.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().indices.forEach {
                                runCatching { compose.onAllNodes(hasScrollToNodeAction())[it].performScrollToNode(hasText(text, substring = true)) }
                            }
                            settle()
                        }
                        // the node showing just that text (or an icon named so), else the first that shows it within more
                        val whole = hasText(text) or hasContentDescription(text)
                        val node = compose.onAllNodes(whole).takeIf { it.fetchSemanticsNodes().isNotEmpty() }
                            ?: compose.onAllNodes(hasText(text, substring = true))
                        runCatching { node.onFirst().performScrollTo() }
                        node.onFirst().performClick()
                    }
                    // into the focused text field (a tap focuses one), else the first
                    "type" -> (compose.onAllNodes(hasSetTextAction() and isFocused()).takeIf { it.fetchSemanticsNodes().isNotEmpty() }
                        ?: compose.onAllNodes(hasSetTextAction())).onFirst().performTextInput(text)
                    else -> error("unknown step $step (tap:Text or type:Text)")
                }
                screenshot("$kind-$text")
            }
        }
    }

    /** The root views of all windows, in the order they opened (the activity's first). */
    private fun windows(): List<View> = ReflectionHelpers.getField<List<View>>(
        ReflectionHelpers.callStaticMethod(Class.forName("android.view.WindowManagerGlobal"), "getInstance"), "mViews",
    ).toList()

    private var starts = 0

    /** As the system does: each service the app started runs (created once, then each start delivered). */
    private fun runStartedServices(app: android.app.Application, services: MutableMap<Class<*>, ServiceController<out Service>>) {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<out Service>
            val controller = services[type]
            val startId = ++starts
            if (controller == null) services[type] = Robolectric.buildService(type, intent).create().startCommand(0, startId)
            else controller.withIntent(intent).startCommand(0, startId)
        }
    }
}
