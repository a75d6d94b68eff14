/*
 * PartySession.applySnapshot emits one only when its at is later than the last.
 */
package app.party

import kotlinx.serialization.json.JsonObject

data class RemoteCommand(val action: String, val at: Long, val deltaSec: Double, val arg: JsonObject?)
