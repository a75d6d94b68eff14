package app.party

/**
 * Equality includes token, so sessions differing only in token are not equal.
 */
data class PartySession(
    val code: String,
    val token: String,
    val id: String,
    val name: String,
    val isHost: Boolean,
)
