/*
 * Runs decodeSource on this requester as interruptible blocking work while holding one permit of
 * the shared semaphore, so the semaphore's permit count caps how many decodes run at once.
 */
package app.image2

import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import request.DecodeOptions

class PairingRequester(
    val client: ResponseBody,
    val store: DecodeOptions,
    val mutex: Semaphore,
    val policy: DecodePolicy,
) {
    suspend fun requestPairing(): CachedDrawable {
        return mutex.withPermit {
            runInterruptible {
                decodeSource(this@PairingRequester)
            }
        }
    }
}
