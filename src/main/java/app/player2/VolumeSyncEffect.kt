/*
 * Copies the level and muted fields of the status's volume object into Compose state. A null
 * status or a missing volume object leaves both states unchanged.
 */
package app.player2

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import app.json.optDouble
import app.json.optObject
import app.json.optString
import kotlinx.serialization.json.JsonObject

// Mirror the reported volume level and mute flag into local state.
fun VolumeSyncEffect(status: JsonObject?, volumeState: MutableFloatState, mutedState: MutableState<Boolean>)
{
    if (status != null)
    {
        val volume = status.optObject("volume")

        if (volume != null)
        {
            val remoteVolume = volume.optDouble("level")

            if (remoteVolume != null)
            {
                // Clamped to 0 to 1, so a reported 1.4 becomes 1.0.
                volumeState.floatValue = remoteVolume.toDouble().toFloat().coerceIn(0.0f, 1.0f)
            }

            // Only the string "true" sets muted; any other result, null included, gives false.
            mutedState.value = volume.optString("muted") == "true"
        }
    }
}
