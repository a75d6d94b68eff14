package app.download

import net.alvenex.tv.download.DownloadItem

/** Copies a [DownloadItem] with two captured long values, selected by [mode]. */
class DownloadProgressUpdate(
    @JvmField val mode: Int,
    @JvmField val first: Long,
    @JvmField val second: Long,
) : (Any?) -> Any? {
    /**
     * Mode 0 sets the sample bytes and time; any other mode sets the downloaded and total bytes.
     */
    override fun invoke(arg: Any?): Any? {
        val item = arg as DownloadItem
        return when (mode) {
            0 -> item.copy(sampleBytes = first, sampleTime = second)
            else -> item.copy(downloadedBytes = first, totalBytes = second)
        }
    }
}
