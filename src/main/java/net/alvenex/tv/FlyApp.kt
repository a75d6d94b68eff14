/*
 * Builds the app's shared services once when the process starts and exposes them through a static
 * instance. onCreate creates the HTTP client first, naming it by device form. It then passes that
 * client into the API, sync, party, updater and download-access objects. The user store and sync
 * manager feed later constructors, so the order of construction matters. Image loading reuses the
 * same client.
 */
package net.alvenex.tv

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import api.MediaApi
import coil.ImageLoader
import coil.ImageLoaderFactory
import component.AppComponent
import app.download.DownloadManager
import app.download.PasskeyDownloadClient
import http.FlyHttpClient
import app.ledger.UserStore
import app.party.PartySession
import app.sync.SyncManager
import updater.DownloadViewModel

// Application-scoped dependencies, constructed once in onCreate.
class FlyApp : Application(), AppComponent, ImageLoaderFactory {
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    companion object { lateinit var instance: FlyApp }

    // Device form flags, evaluated on first use.
    val isTv       by lazy { packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK) }
    val isQuest    by lazy { Build.MANUFACTURER.equals("Oculus", ignoreCase = true) }
    /**
     * When both this and isQuest are true, onCreate picks the Chromebook suffix.
     */
    val isChromebook by lazy { packageManager.hasSystemFeature("org.chromium.arc") }

    /**
     * Only onCreate assigns these services, so each one is unusable before it runs.
     */
    lateinit var http: FlyHttpClient
        private set
    lateinit var api: MediaApi
        private set
    lateinit var store: UserStore
        private set
    lateinit var sync: SyncManager
        private set
    lateinit var party: PartySession
        private set
    // Second party session, used for remote control.
    lateinit var remote: PartySession
        private set
    lateinit var updater: DownloadViewModel
        private set
    lateinit var offline: DownloadManager
        private set
    lateinit var downloadAccess: PasskeyDownloadClient
        private set

    override fun onCreate() {
        super.onCreate()
        instance = this
        http = FlyHttpClient(
            ctx = this,
            // App name and user-agent suffix depend on the device form.
            appName = if (isTv) "VideoAppTV" else "VideoAppPhone",
            uaSuffix = if (isChromebook) " VideoAppChromebook/1"
            else if (isQuest) " VideoAppQuest/1"
            else ""
        )
        api = MediaApi(http)
        store = UserStore(this)
        // Passed as a lambda rather than a value, so it is evaluated on each call; it yields true
        // only on TV.
        api.contentFilterEnabled = { isTv }
        // Needs store, so it must follow the UserStore line.
        sync = SyncManager(this, http, store)
        party = PartySession(this, http, store, sync, "party")
        // Same class as party with a different name string; both share http, store and sync.
        remote = PartySession(this, http, store, sync, "party-remote")
        updater = DownloadViewModel(this, http)
        offline = DownloadManager(this)
        // Uses sync, so it must come after it.
        downloadAccess = PasskeyDownloadClient(this, http, sync)
    }

    // Images load through the app's one OkHttpClient, like every other request.
    override fun newImageLoader(): ImageLoader = ImageLoader.Builder(this).okHttpClient(http.client).build()
}
