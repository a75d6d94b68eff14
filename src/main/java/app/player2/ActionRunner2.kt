/*
 * Runs one of three actions as a no-argument function, picked by mode, with the four Any? slots
 * cast to different types in each branch. Mode 0 sends a download to the failed, success or
 * pending callback. Mode 1 launches movieOpen once on the given scope, guarded by a Boolean state.
 * Any other mode updates the UserStore with a SavedItem key, sets a state to null and bumps a
 * counter. A slot of the wrong type for its mode throws a ClassCastException.
 */
package app.player2

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import api.MediaApi
import app.home.movieOpen
import app.ledger.ComposeCallback
import app.ledger.SavedItem
import app.ledger.UserStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.alvenex.tv.download.DownloadItem

public class ActionRunner2(
    @JvmField val item: Any?,
    @JvmField val onFailed: Any?,
    @JvmField val onSuccess: Any?,
    @JvmField val onPending: Any?,
    public val mode: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    public override fun invoke() {
        when (mode) {
            0 -> {
                val downloadItem = item as DownloadItem?

                if (downloadItem == null || downloadItem.state == "failed") {
                    (onFailed as () -> Unit)()
                    return
                }

                if (downloadItem.isDone) (onSuccess as () -> Unit)() else (onPending as () -> Unit)()
            }
            1 -> {
                // The flag makes sure the task is launched only once
                val started = onFailed as MutableState<Boolean>

                // The flag is set before launching, so a second invoke before the coroutine runs
                // starts nothing; movieOpen also receives the flag.
                if (!started.value) {
                    started.value = true
                    val task: suspend CoroutineScope.() -> Unit = {
                        movieOpen(
                            onSuccess as NavController,
                            onPending as MediaApi,
                            started,
                        )
                    }

                    (item as CoroutineScope).launch(block = task)
                }
            }
            else -> {
                val key = (onFailed as SavedItem).key()
                val store = item as UserStore

                store.update { ComposeCallback(store, 0, key)(it) }
                (onSuccess as MutableState<Any?>).value = null
                val counter = onPending as MutableIntState
                counter.intValue = counter.intValue + 1
            }
        }
    }
}
