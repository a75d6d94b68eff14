/*
 * Runs as a coroutine body that asks the SeekPreviewManager to load one Stream, and returns Unit
 * whatever the outcome.
 */
package app.player2

import app.player3.SeekPreviewManager
import kotlinx.coroutines.CoroutineScope
import net.alvenex.tv.net.Stream

internal class StreamLoader(private val repository: SeekPreviewManager,

                            private val stream: Stream) :

    suspend (CoroutineScope) -> Unit {

    // Failures while loading are swallowed
    override suspend operator fun invoke(scope: CoroutineScope) { runCatching { this.repository.loadStream(stream = this.stream) }

    }

}
