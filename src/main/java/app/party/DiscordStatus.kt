package app.party

/**
 * The Discord link state of a sync account; a flag is null when the server did not send it as a
 * boolean.
 */
data class DiscordStatus(
    val available: Boolean?,
    val connected: Boolean?,
    val accountLabel: String,
    val premium: Boolean?,
    val booster: Boolean?,
)
