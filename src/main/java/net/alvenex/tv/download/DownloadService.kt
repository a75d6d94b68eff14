/*
 * Runs the offline download queue inside a foreground service and keeps its notifications in step
 * with it. onStartCommand posts a progress notification for the first active item and starts the
 * foreground state. It then launches one DownloadWorker loop on the manager's scope, unless a job
 * is already active. The worker reports each state change to onResult, which refreshes that
 * notification, posts a separate one for each finished item and another when verification is
 * needed. The service stops itself when the queue empties or the loop throws.
 */
package net.alvenex.tv.download

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.net.Uri
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import app.download.DownloadWorker
import kotlinx.coroutines.launch
import net.alvenex.tv.FlyApp
import net.alvenex.tv.MainActivity
import net.alvenex.tv.R

/**
 * Foreground service that runs the download manager's queue and mirrors the progress of the
 * active download into a "Downloads" notification.
 */
class DownloadService : Service() {
    private val notificationManager by lazy { getSystemService(NOTIFICATION_SERVICE) as NotificationManager }
    /**
     * Holds the id:state:percent key of the last progress notification that onResult posted, so
     * repeated reports with the same key skip the notify call.
     */
    var lastNotificationText = ""

    /**
     * Progress uses a low-importance channel so updates make no sound, while finished downloads
     * use default importance.
     */
    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel("downloads", "Downloads", NotificationManager.IMPORTANCE_LOW)
            )
            notificationManager.createNotificationChannel(
                NotificationChannel("downloads_done", "Finished downloads", NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Only the first active item is shown; when none is active, buildNotification falls back
        // to a "Getting ready" text.
        val first = FlyApp.instance.offline.downloads.value.firstOrNull { it.isActive }
        val notification = buildNotification(first)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ServiceCompat.startForeground(this, 4101, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ServiceCompat.startForeground(this, 4101, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            startForeground(4101, notification)
        }
        val manager = FlyApp.instance.offline
        val onStartFailed = { stopSelf() }
        val onQueueEmpty = { stopSelf() }
        // Only launch the queue loop when it is not already running.
        val job = manager.job
        // Repeated start commands reach this method, and this check keeps them from starting a
        // second loop while one is still active.
        if (job == null || !job.isActive) {
            manager.job = manager.scope.launch {
                // Each state change the loop reports refreshes the progress notification; a loop
                // that ends by throwing stops the service.
                runCatching {
                    DownloadWorker(manager, ::onResult, onQueueEmpty).run(this)
                }.onFailure { onStartFailed() }
            }
        }
        // Not sticky: if the process is killed, the system does not recreate the service on its
        // own.
        return START_NOT_STICKY
    }

    // Mirrors a state change of the queue into the notifications.
    private fun onResult(p1: DownloadItem?) {
        val ds = p1 as DownloadItem?
        val c = this

        val n = c.buildNotification(ds)
        val pct = if (ds == null) null else (ds.progress * 100).toInt().toString()
        // Progress is rounded down to whole percent, so 0.421 and 0.428 both give "42". The key
        // stays the same and no redundant notify is sent.
        val key = "${ds?.id}:${ds?.state}:${pct}"
        if (key != c.lastNotificationText) {
            c.lastNotificationText = key
            // Reusing the foreground id replaces the ongoing notification in place rather than
            // adding a new one.
            c.notificationManager.notify(4101, n)
        }
        if (ds != null && ds.isDone) {
            // Each finished item gets its own notification, whose id comes from the item id.
            val notificationId = ds.id.hashCode()
            val doneNotif = NotificationCompat.Builder(c, "downloads_done")
                .setSmallIcon(2131165295)
                .setContentTitle("Downloaded")
                .setContentText(formatTitle(ds))
                .setAutoCancel(true)
                .setContentIntent(c.contentIntent())
                .build()
            c.notificationManager.notify(notificationId, doneNotif)
        }
        if (ds?.state == "verify") {
            val verifyNotif = NotificationCompat.Builder(c, "downloads_done")
                .setSmallIcon(2131165295)
                .setContentTitle("Downloads are paused")
                .setContentText("Open Skyview and confirm it's you to keep downloading.")
                .setAutoCancel(true)
                .setContentIntent(c.contentIntent())
                .build()
            c.notificationManager.notify(4102, verifyNotif)
        }
    }

    fun contentIntent(): PendingIntent {
        val openIntent = Intent(this, MainActivity::class.java)
            .setAction(Intent.ACTION_VIEW)
            .setData(Uri.parse("videoapp://downloads"))
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call share one PendingIntent that
        // opens the downloads deep link.
        return PendingIntent.getActivity(this, 0, openIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
    }

    fun buildNotification(head: DownloadItem?): Notification {
        val builder = NotificationCompat.Builder(this, "downloads")
            .setSmallIcon(R.drawable.ic_download_notification)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setContentIntent(contentIntent())
            .setSilent(true)

        if (head == null) {
            builder.setContentTitle("Downloads").setContentText("Getting ready")
            return builder.build()
        }
        val downloads = FlyApp.instance.offline.downloads.value
        // The head is counted among the active items, so it is subtracted. With three active items
        // the text reads "42% · 2 more queued".
        val remaining = downloads.count { it.isActive } - 1
        val title = formatTitle(head)
        builder.setContentTitle(title)
        when (head.state) {
            "wifi" -> builder.setContentText("Waiting for Wi-Fi")
            "verify" -> builder.setContentText("Open AlveNex to confirm it's you")
            else -> {
                val pct = (head.progress * 100).toInt()
                val text = buildString {
                    append("$pct%")
                    if (remaining > 0) append(" · $remaining more queued")
                }
                builder.setContentText(text)
                // When the total size is unknown (zero or less), the bar is shown as indeterminate
                // and the percent value is ignored.
                val indeterminate = head.totalBytes <= 0
                builder.setProgress(100, pct, indeterminate)
            }
        }
        return builder.build()
    }
    companion object {
        /**
         * Adds season and episode when a season is set, for example "Show · S2 E5".
         */
        @JvmStatic
        fun formatTitle(item: DownloadItem): String =
            item.title + if (item.season != null) " · S${item.season} E${item.episode}" else ""
    }
}
