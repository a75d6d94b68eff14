package app.home

import java.time.LocalDate

/** Adds the last and next air dates of one show that fall within [start, end] to [out]. */
class AiringRangeLoader(
    private val page: Int,
    private val start: LocalDate,
    private val end: LocalDate,
    private val out: MutableList<Airing>,
    private val ok: Set<Int>,
) {
    suspend operator fun invoke() {
        // A failed load adds nothing.
        val detail = runCatching { MediaCache.loadPage(page, "tv") }.getOrNull() ?: return
        listOfNotNull(detail.lastEpisode, detail.nextEpisode).forEach { air ->
            val day = runCatching { LocalDate.parse(air.airDate) }.getOrNull() ?: return@forEach
            // Both bounds are inclusive. Missing or unparsable dates were skipped above.
            if (day.isBefore(start) || day.isAfter(end)) return@forEach
            out += Airing(detail, day, air, ok.contains(page))
        }
    }
}
