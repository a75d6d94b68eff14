/*
 * Roster entry parsed from the snapshot; status holds playbackStatus, while presence holds the
 * member's status field.
 */
package app.party

data class PartyMember(
    val id: String,
    val name: String,
    val isHost: Boolean,
    val status: String?,
    val reaction: String?,
    val reactionAt: Long,
    val presence: String?,
)
