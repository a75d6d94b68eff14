package updater

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageInstaller
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.core.content.pm.PackageInfoCompat
import app.json.optLong
import app.json.optString
import app.party.AppRelease
import app.party.Available
import app.party.Downloading
import app.party.Failed
import app.party.Ready
import app.party.UpdateSource
import http.FlyHttpClient
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.jsonObject
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

/**
 * The app's self-update: checks the update server for a newer release, downloads its APK with
 * progress, and hands the file to the package installer. [prefs] keeps the snoozed version.
 */
class DownloadViewModel(val context: Context, val http: FlyHttpClient) {
    val prefs: SharedPreferences = context.getSharedPreferences("updater", Context.MODE_PRIVATE)

    private val state = MutableStateFlow<UpdateSource?>(null)
    /** Null until a newer release is found; then Available, Downloading, Ready or Failed. */
    val flow: StateFlow<UpdateSource?> = state

    private val dir get() = File(context.cacheDir, "updates")

    init {
        // The installer reports on the session through this broadcast; a pending user action
        // carries the confirmation screen to show.
        ContextCompat.registerReceiver(context, object : BroadcastReceiver() {
            override fun onReceive(receiverContext: Context, intent: Intent) {
                when (intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)) {
                    PackageInstaller.STATUS_PENDING_USER_ACTION -> {
                        val confirm = IntentCompat.getParcelableExtra(intent, Intent.EXTRA_INTENT, Intent::class.java) ?: return
                        receiverContext.startActivity(confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }
                    PackageInstaller.STATUS_SUCCESS -> {}
                    else -> state.value = Failed(intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE) ?: "The update wasn't installed.")
                }
            }
        }, IntentFilter(ACTION_INSTALL_STATUS), ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    private fun installedVersion(): Long = runCatching {
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))
    }.getOrDefault(0L)

    /** Clears a failed state and deletes downloaded APKs that are no newer than this app. */
    fun reset() {
        if (state.value is Failed) state.value = null
        val installed = installedVersion()
        dir.listFiles()?.forEach { file ->
            if ((file.name.substringBefore('.').toLongOrNull() ?: 0L) <= installed) file.delete()
        }
    }

    /**
     * Asks the update server for its newest release; one with a higher version code than this app
     * becomes Available, unless the user snoozed that version (the update prompt's Later stores
     * its version code as "snoozed"). A download in progress or a ready file is left alone.
     * Failures throw.
     */
    suspend fun check() {
        if (state.value is Downloading || state.value is Ready) return
        val release = withContext(Dispatchers.IO) {
            val request = Request.Builder().url(RELEASE_URL).header("Accept", "application/json").build()
            http.client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                val body = http.json.parseToJsonElement(response.body?.string() ?: "").jsonObject
                AppRelease(
                    body.optLong("versionCode") ?: 0L,
                    body.optLong("size") ?: 0L,
                    body.optString("versionName") ?: "",
                    body.optString("url") ?: "",
                    body.optString("sha256") ?: "",
                )
            }
        }
        if (release.url.isNotEmpty() && release.versionCode > installedVersion() &&
            release.versionCode > prefs.getLong("snoozed", 0L)
        ) state.value = Available(release)
    }

    /**
     * Downloads the release's APK, reporting Downloading progress, and checks its size and SHA-256.
     * Returns the file (state Ready), or null when it failed (state Failed with the reason).
     */
    suspend fun download(release: AppRelease): File? = withContext(Dispatchers.IO) {
        state.value = Downloading(release, 0f)
        val part = File(dir, "${release.versionCode}.apk.part")
        val result = runCatching {
            dir.mkdirs()
            // A relative address is taken from the update server.
            val url = RELEASE_URL.toHttpUrl().resolve(release.url) ?: throw IOException("The update address is not valid.")
            http.client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("The update server answered HTTP ${response.code}.")
                val body = response.body ?: throw IOException("The update server sent no file.")
                val total = release.size.takeIf { it > 0 } ?: body.contentLength()
                val digest = MessageDigest.getInstance("SHA-256")
                var done = 0L
                var shown = 0f
                body.byteStream().use { input ->
                    part.outputStream().use { output ->
                        val buffer = ByteArray(65536)
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            digest.update(buffer, 0, read)
                            done += read
                            // Progress is published in steps of at least 1%.
                            val progress = if (total > 0) (done.toFloat() / total).coerceIn(0f, 1f) else 0f
                            if (progress - shown >= 0.01f) {
                                shown = progress
                                state.value = Downloading(release, progress)
                            }
                        }
                    }
                }
                if (release.size > 0 && done != release.size) throw IOException("The update download was cut off.")
                val hash = digest.digest().joinToString("") { "%02x".format(it) }
                if (release.sha256.isNotEmpty() && !hash.equals(release.sha256, ignoreCase = true)) {
                    throw IOException("The update file is damaged.")
                }
            }
            val file = File(dir, "${release.versionCode}.apk")
            if (!part.renameTo(file)) throw IOException("Couldn't save the update.")
            file
        }
        result.onSuccess { state.value = Ready(release, it) }
            .onFailure {
                part.delete()
                state.value = Failed(it.message ?: "The update couldn't be downloaded.")
            }
        result.getOrNull()
    }

    /** True when this app may install packages (always before Android 8). */
    fun canInstallPackages(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.O || context.packageManager.canRequestPackageInstalls()

    /** Opens the system screen where the user lets this app install updates. */
    fun launchInstallPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.packageName))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Writes the APK into a package-installer session and commits it; the system asks the user. */
    fun install(file: File) {
        val installer = context.packageManager.packageInstaller
        val sessionId = installer.createSession(PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL))
        installer.openSession(sessionId).use { session ->
            session.openWrite("update.apk", 0, file.length()).use { output ->
                file.inputStream().use { it.copyTo(output) }
                session.fsync(output)
            }
            // Mutable, so the installer can add its status to the broadcast.
            val flags = PendingIntent.FLAG_UPDATE_CURRENT or
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
            val status = Intent(ACTION_INSTALL_STATUS).setPackage(context.packageName)
            session.commit(PendingIntent.getBroadcast(context, sessionId, status, flags).intentSender)
        }
    }

    companion object {
        const val RELEASE_URL = "https://catalog.example/api/app-update"
        private const val ACTION_INSTALL_STATUS = "net.alvenex.tv.UPDATE_INSTALL_STATUS"
    }
}
