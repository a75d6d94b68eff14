/*
 * Chat line; appendMessages keeps only ids above the last one seen.
 */
package app.party

data class PartyMessage(
    val id: Long,
    val name: String,
    val kind: String,
    val body: String,
)
