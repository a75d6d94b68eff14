package app.player2

import app.ledger.UserStore
import app.player3.Segment
import app.player3.StreamPlayer
import androidx.compose.runtime.MutableState

internal fun autoSkipSegmentAction(
    segment: Segment?,
    settings: UserStore,
    contentType: String,
    isTv: Boolean,
    session: StreamPlayer?,
    positionMs: Long,
    skippedKeys: MutableState<Set<String>>
) {
    if (segment == null) return

    val segmentKey = "${segment.type}:${segment.start}"
    if (segmentKey in skippedKeys.value) return

    val shouldAuto = when (segment.type) {
        "intro" -> settings.getBooleanSetting("autoSkipIntros", false)
        "recap" -> settings.getBooleanSetting("autoSkipRecaps", false)
        "credits" -> settings.getBooleanSetting("autoSkipCredits", false) && contentType != "tv"
        else -> false
    }

    if (shouldAuto && isTv) {
        skippedKeys.value = skippedKeys.value + segmentKey
        session?.seekToSeconds(segment.end ?: (positionMs / 1000.0))
    }
}
