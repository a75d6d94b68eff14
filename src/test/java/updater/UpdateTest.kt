/*
 * Robolectric tests that drive the app's updater, reached through FlyApp.instance, against a
 * StandInServer started before and closed after each test. The first follows one release from
 * check through download, the install permission and the committed install session, up to the
 * confirm screen the app must start. The second checks that a version code stored under "snoozed"
 * keeps a fresh DownloadViewModel from offering that release.
 */
package updater

import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Looper
import app.party.Available
import app.party.Ready
import java.io.File
import kotlinx.coroutines.runBlocking
import net.alvenex.tv.FlyApp
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class UpdateTest {
    private lateinit var server: StandInServer
    private val app get() = FlyApp.instance

    @Before fun start() { server = StandInServer().start() }
    @After fun stop() = server.close()

    @Test fun checkFindsANewerReleaseDownloadsItAndAsksToInstall() {
        val updater = app.updater
        runBlocking { updater.check() }
        // The cast fails the test right here if check left flow in any state other than Available.
        val offered = updater.flow.value as Available
        assertEquals(2L, offered.release.versionCode)
        val file = runBlocking { updater.download(offered.release) }!!
        assertTrue(updater.flow.value is Ready)
        // download must hand back a file whose bytes equal this APK's; the path is resolved
        // against the test's working directory.
        assertArrayEquals(File("stubs/data/updates/videoapp-2.apk").readBytes(), file.readBytes())
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        assertTrue(updater.canInstallPackages())
        updater.install(file)
        // The system installer answers the committed session with the screen the user confirms on.
        val session = app.packageManager.packageInstaller.allSessions.single()
        // With FLAG_NO_CREATE this only looks up an existing broadcast with this session id as
        // request code and this action and package, and gives null if install registered none, so
        // status.send below fails the test.
        val status = PendingIntent.getBroadcast(app, session.sessionId,
            Intent("net.alvenex.tv.UPDATE_INSTALL_STATUS").setPackage(app.packageName),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE)
        val confirm = Intent("android.content.pm.action.CONFIRM_INSTALL")
        status.send(app, 0, Intent().putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION)
            .putExtra(Intent.EXTRA_INTENT, confirm))
        // Idling the main looper delivers the broadcast, and only then has the receiver started
        // the confirm activity that the next line reads.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(confirm.action, shadowOf(app).nextStartedActivity.action)
    }

    @Test fun aSnoozedVersionIsNotOfferedAgain() {
        runBlocking { app.updater.check() }
        val offered = app.updater.flow.value as Available
        // What the update prompt's Later stores.
        app.updater.prefs.edit().putLong("snoozed", offered.release.versionCode).apply()
        val nextStart = DownloadViewModel(app, app.http)
        runBlocking { nextStart.check() }
        assertNull(nextStart.flow.value)
    }
}
