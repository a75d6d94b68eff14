/*
 * Draws one row or page, with kind choosing which: 0 lists the subtitles of a DownloadItem, 1
 * lists the audio tracks of a Tracks.Group, and any other value draws a FeaturedItem pager page.
 * The first and second fields hold the data that each kind casts back out, and onSelected runs
 * after each row click. Kinds 0 and 1 read the fourth argument as a change mask and can skip a row
 * whose index is unchanged.
 */
package app.player2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import net.alvenex.tv.download.DownloadItem
import net.alvenex.tv.download.OfflineSub

internal class ItemRenderer(val first: Any?,

                            val second: Any?,

                            val onSelected: () -> Unit,

                            val kind: Int) :

    (Any?, Any?, Any?, Any?) -> Any? {

    /**
     * Builds a kind 0 renderer, with the item in first and the subtitle state in second.
     */
    constructor(item: DownloadItem,

                onSelected: () -> Unit,

                state: MutableState<LoadStreamState?>) : this(item, state, onSelected, 0)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) : Any? {

        val idx = p2 as Int

        val composer = p3 as Composer

        val p = p4 as Int

        return when (kind) {

            0 -> {

                p1 as LazyItemScope

                // If both 0x30 bits are clear, it is not yet known whether the index changed, so
                // the composer is asked and either 0x20 (changed) or 0x10 (same) is set.
                val lp = if (p and 0x30 == 0) {

                    p or (if (composer.changed(idx)) 0x20 else 0x10)

                } else p

                // Example: p = 0x80 with an unchanged index gives lp = 0x90, so the row is skipped
                // when the composer is skipping; p = 0 gives 0x10, and the row is drawn.
                if (lp and 0x91 == 0x90 && composer.skipping) { composer.skipToGroupEnd()

                    return Unit }

                val sub: OfflineSub = (this.first as DownloadItem).subtitles.get(index = idx)

                val state = this.second as MutableState<LoadStreamState?>

                // The row is marked primary when the shared state equals this index's
                // GetThumbnailState, and a click stores that value in the state.
                OptionRow(

                    text = sub.label,

                    primary = state.value == GetThumbnailState(index = idx),

                    onClick = {

                        state.value = GetThumbnailState(index = idx)

                        onSelected()

                    })

                Unit

            }

            1 -> {

                p1 as LazyItemScope

                val lp = if (p and 0x30 == 0) {

                    p or (if (composer.changed(idx)) 0x20 else 0x10)

                } else p

                if (lp and 0x91 == 0x90 && composer.skipping) { composer.skipToGroupEnd()

                    return Unit }

                val group = this.first as Tracks.Group

                val format = group.getTrackFormat(idx)

                // Example: label "English" with channelCount 6 gives "English · 5.1"; a null label
                // falls back to the language label.
                val title = (format.label ?: languageLabel(format.language)) +

                    when (format.channelCount) {

                        6 -> " \u00b7 5.1"

                        8 -> " \u00b7 7.1"

                        else -> ""

                    }

                // Readable codec name for the track's MIME type
                val mime = format.sampleMimeType

                // Unlisted types keep the part after the last slash, in upper case, so
                // "audio/x-foo" gives "X-FOO"; codec is null when the format has no MIME type.
                var codec: String? = if (mime != null) {

                    when (mime) {

                        "audio/eac3-joc" -> "Dolby Digital Plus"

                        "audio/vnd.dts" -> "DTS"

                        "audio/vnd.dts.uhd" -> "DTS"

                        "audio/mp4a-latm" -> "AAC"

                        "audio/aac" -> "AAC"

                        "audio/ac3" -> "Dolby Digital"

                        "audio/raw" -> "PCM"

                        "audio/eac3" -> "Dolby Digital Plus"

                        "audio/flac" -> "FLAC"

                        "audio/mpeg" -> "MP3"

                        "audio/opus" -> "Opus"

                        "audio/vnd.dts.hd" -> "DTS"

                        "audio/true-hd" -> "Dolby TrueHD"

                        else -> mime.substringAfterLast('/', mime).uppercase()

                    }

                } else null

                val selected = group.isTrackSelected(idx)

                val supported = group.isTrackSupported(idx)

                if (!group.isTrackSupported(idx)) {

                    codec = if (codec != null) "$codec \u00b7 this phone can't play it" else "this phone can't play it"

                }

                val player = this.second as Player

                // A click replaces any override for this track type with one that selects this
                // track of the group.
                OptionRow(

                    text = title,

                    primary = selected,

                    subtitle = codec,

                    enabled = supported,

                    onClick = {

                        player.trackSelectionParameters = player.trackSelectionParameters

                            .buildUpon()

                            .setOverrideForType(TrackSelectionOverride(group.mediaTrackGroup, idx))

                            .build()

                        onSelected()

                    })

                Unit

            }

            else -> {

                p1 as PagerScope

                val item = (this.first as List<*>).get(index = idx) as FeaturedItem

                FeaturedPage(item, this.second as PagerConfig, onSelected)

                Unit

            }

        }

    }

}
