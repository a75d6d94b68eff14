package app.ui.compose

import androidx.compose.runtime.MutableState
import app.ledger.UserStore
import kotlin.random.Random
import kotlinx.serialization.json.JsonPrimitive

/** Helpers of the list and settings sections. */
object ListSectionComposable {
    /** Flips the Boolean setting [key]; an unset key counts as [default]. */
    @JvmStatic
    fun togglePreference(settings: UserStore, key: String, default: Boolean) {
        settings.putSetting(key, JsonPrimitive(!settings.getBooleanSetting(key, default)))
    }

    /** Whether the switch kept in [state] is on. */
    @JvmStatic
    fun isToggled(state: MutableState<Boolean>): Boolean = state.value

    /** Orders two longs ascending (negative, zero or positive). */
    @JvmStatic
    fun compareLongs(a: Long, b: Long): Int = a.compareTo(b)

    /** A display name for someone who has not picked one yet, e.g. "Guest 4821". */
    @JvmStatic
    fun randomName(): String = "Guest ${Random.nextInt(1000, 10000)}"
}
