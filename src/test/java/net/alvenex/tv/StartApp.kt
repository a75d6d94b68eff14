package net.alvenex.tv

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.WindowManagerGlobal
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.DefaultTaskExecutor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import stubs.server.StandInServer

/**
 * The README's start command (build/start) runs this under Robolectric: it starts the app as a
 * user would (launcher or deep link), on phone or TV, performs the given steps and writes a PNG
 * screenshot of the window after each. The app's hosts are served by the stand-in server (stubs/). Not part of the test suite (surefire excludes it).
 *
 * System properties: start.tv (true/false), start.link (a URI), start.steps ("tap:Text|type:Text|..."),
 * start.out (folder for the PNGs).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule val compose = createEmptyComposeRule()
    private val server = StandInServer()

    @Before fun startServer() { server.start() }

    @After fun stopServer() = server.close()

    @Test
    fun start() {
        // The window of a phone (portrait, 1080 x 2400 px) or of a 1080p TV (landscape, 1920 x 1080 px).
        val tv = System.getProperty("start.tv").toBoolean()
        RuntimeEnvironment.setQualifiers(if (tv) "w960dp-h540dp-land-television-xhdpi" else "w360dp-h800dp-port-xxhdpi")
        if (tv) startAsTv()
        // The compose rule resumes a screen's coroutine on the network's thread after a call, where
        // the nav controller would refuse to move on (a party start); on a device it is the main thread.
        ArchTaskExecutor.getInstance().setDelegate(object : DefaultTaskExecutor() { override fun isMainThread() = true })
        // A device that passed the site's bot check before: its cookie is there (the check's WebView
        // runs no JavaScript under Robolectric).
        passedSessionCheck()
        val out = File(System.getProperty("start.out") ?: "target/screens").apply { mkdirs() }
        val context = ApplicationProvider.getApplicationContext<FlyApp>()
        val link = System.getProperty("start.link")?.takeIf { it.isNotBlank() }
        val intent = if (link != null) Intent(Intent.ACTION_VIEW, Uri.parse(link)) else Intent(Intent.ACTION_MAIN)
        intent.setClass(context, MainActivity::class.java)
        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            var shot = 0
            fun screenshot(name: String) {
                fun draw(activity: MainActivity): Bitmap {
                    val view = activity.window.decorView
                    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    view.draw(canvas)
                    // The windows over the activity (a dialog's), centred as the window manager shows them.
                    for (window in ReflectionHelpers.callInstanceMethod<List<View>>(WindowManagerGlobal.getInstance(), "getWindowViews")) {
                        if (window === view || window.width == 0) continue
                        canvas.save()
                        canvas.translate((view.width - window.width) / 2f, (view.height - window.height) / 2f)
                        window.draw(canvas)
                        canvas.restore()
                    }
                    return bitmap
                }
                // 2 s as on a device: the network answers and the images (Coil, from the stand-in)
                // arrive, the looper's and the screens' clocks move on (a screen's timed effects,
                // such as the home hero's turn, run) and the window is drawn every 100 ms (an
                // image's cross-fade runs from its first draw).
                repeat(20) {
                    Thread.sleep(100)
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                    compose.mainClock.advanceTimeBy(100)
                    compose.waitForIdle()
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
                    "tap" -> compose.onNodeWithText(text, substring = true).performClick()
                    "type" -> compose.onNode(hasSetTextAction()).performTextInput(text)
                    else -> error("unknown step $step (tap:Text or type:Text)")
                }
                screenshot("$kind-$text")
            }
        }
    }
}
