package app.player3

import kotlinx.coroutines.delay

/**
 * Removes [key] from the player's server map after 15 seconds.
 */
suspend fun delayedKeyRemover(
    player: StreamPlayer,
    key: String,
) {
    // The map is read after the 15-second delay, so entries added in the meantime survive the
    // removal.
    delay(15_000)
    val updated = player._serverMap.value.toMutableMap()
    updated.remove(key)

    player._serverMap.value =
        when (updated.size) {
            // Collapse empty and single-entry maps to compact read-only maps.
            0 -> emptyMap()
            1 -> updated.toMap()
            else -> updated
        }
}
