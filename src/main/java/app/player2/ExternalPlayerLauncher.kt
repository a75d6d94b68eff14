package app.player2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import net.alvenex.tv.download.DownloadItem

/** Hands a downloaded file to another video player, or sends the user to get one. */
object ExternalPlayerLauncher {
    /** The package of the player the app suggests when none is installed. */
    const val VLC_PACKAGE = "org.videolan.vlc"

    /**
     * Opens the finished download [item] in another app (ACTION_VIEW on its file, read permission
     * granted), letting the user choose the player. Returns false when the file is missing or no app
     * can play it.
     */
    @JvmStatic
    fun openDownloadedItem(context: Context, item: DownloadItem): Boolean {
        val file = item.path?.let { File(it) }?.takeIf { it.exists() } ?: return false
        val uri = runCatching { FileProvider.getUriForFile(context, context.packageName + ".files", file) }
            .getOrElse { Uri.fromFile(file) }
        val view = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "video/*")
            .putExtra(Intent.EXTRA_TITLE, item.title)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return try {
            context.startActivity(Intent.createChooser(view, item.title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            true
        } catch (_: ActivityNotFoundException) {
            false
        }
    }

    /** Opens VLC's page in the app store, or on the web when there is no store. */
    @JvmStatic
    fun openVlcMarket(context: Context) {
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$VLC_PACKAGE")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(market)
        } catch (_: ActivityNotFoundException) {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$VLC_PACKAGE")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            )
        }
    }

    /** Whether VLC is installed. */
    @JvmStatic
    fun hasVlc(context: Context): Boolean =
        runCatching { context.packageManager.getPackageInfo(VLC_PACKAGE, 0) }.isSuccess
}
