/*
 * Builds a random pairing code, pairs the sync service with it under the name from deviceName(),
 * then sets the state flag to true.
 */
package app.player2

import androidx.compose.runtime.MutableState
import app.sync.CrockfordBase32
import app.ui.compose.ListSectionComposable
import net.alvenex.tv.FlyApp

internal suspend fun codeGenerator(app: FlyApp, stateHolder: MutableState<Boolean>) {
    val sync = app.sync
    val s = ListSectionComposable.deviceName()
    val random = sync.random
    // 24 random Crockford base32 characters, followed by their checksum
    val list = ArrayList<Char>()
    // The alphabet has exactly 32 symbols, so nextInt(32) can pick any index from 0 to 31.
    repeat(24) { list.add("0123456789ABCDEFGHJKMNPQRSTVWXYZ"[random.nextInt(32)]) }
    val s1 = list.joinToString("")
    // The checksum goes after all 24 characters.
    sync.pair(s1 + CrockfordBase32.computeChecksum(s1), s)
    stateHolder.value = true
}
