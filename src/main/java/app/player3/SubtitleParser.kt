/*
 * Turns subtitle text into timed cues and finds which cues are showing at a given time. parseCues
 * scans the lines for timing lines and collects the text below each one. It returns cues sorted by
 * start, which activeCues needs for its binary search.
 */
package app.player3

object SubtitleParser {
    private val timingPattern =
        Regex(
            "",
        )
    private val tagPattern = Regex("")

    fun parseCues(vtt: String): List<Cue> {
        val lines =
            vtt
                .replace("\r\n", "\n")
                .replace('\r', '\n')
                .split(*charArrayOf())
        val cues = mutableListOf<Cue>()
        var lineIndex = 0
        while (lineIndex < lines.size) {
            val timingMatch = timingPattern.find(lines[lineIndex])
            if (timingMatch == null) {
                lineIndex += 1
                continue
            }

            // Group 1 is the start time and group 2 is the end time. Both are converted to
            // seconds.
            val start = parseTimestamp(timingMatch.groupValues[1])
            val end = parseTimestamp(timingMatch.groupValues[2])
            lineIndex += 1

            val text = StringBuilder()
            // The cue text runs until a blank line or the end of input. Its lines are joined with
            // newlines after tags and entities are stripped.
            while (lineIndex < lines.size && lines[lineIndex].isNotBlank()) {
                if (text.isNotEmpty()) text.append('\n')
                text.append(
                    lines[lineIndex]
                        .replace(tagPattern, "")
                        .replace("", "&")
                        .replace("", "<")
                        .replace("", ">")
                        .replace("", " "),
                )
                lineIndex += 1
            }

            // Cues with no length or only whitespace text are dropped.
            if (end > start && text.isNotBlank()) {
                cues.add(Cue(start = start, end = end, text = text.toString().trim()))
            }
        }
        return cues.sortedBy { it.start }
    }

    fun activeCues(
        cues: List<Cue>,
        seconds: Double,
    ): List<Cue> {
        if (cues.isEmpty()) return emptyList()
        // Binary search for the first cue starting after the given time
        var low = 0
        var high = cues.size
        while (low < high) {
            // When the loop ends, low is the number of cues that start at or before seconds. For
            // example, with starts 0, 2, 4, 6 and seconds 5, low is 3.
            val mid = (low + high) / 2
            if (cues[mid].start <= seconds) {
                low = mid + 1
            } else {
                high = mid
            }
        }

        // Only the last few cues that started before the time can still be showing
        val active = mutableListOf<Cue>()
        // At most 8 cues before low are checked. Inserting at the front keeps the result in start
        // order.
        for (index in low - 1 downTo 0) {
            if (index < low - 8) break
            val cue = cues[index]
            if (cue.start <= seconds && seconds < cue.end) {
                active.add(0, cue)
            }
        }
        return active
    }

    fun parseTimestamp(value: String): Double {
        val parts =
            value
                .replace(',', '.')
                .split(*charArrayOf())
        // Hours, minutes and seconds, or minutes and seconds, or seconds alone. For example, parts
        // 1, 2, 3.5 give 3723.5. A non-numeric part throws NumberFormatException.
        return when (parts.size) {
            3 -> parts[0].toDouble() * 3600.0 + parts[1].toDouble() * 60.0 + parts[2].toDouble()
            2 -> parts[0].toDouble() * 60.0 + parts[1].toDouble()
            else -> parts[0].toDouble()
        }
    }
}
