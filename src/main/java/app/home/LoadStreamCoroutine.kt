/*
 * After a short pause, copies the item from stateHolder into targetState, first preloading its
 * backdrop through Coil when a URL can be built.
 */
package app.home

import android.content.Context
import coil.imageLoader
import coil.request.ImageRequest
import kotlinx.coroutines.delay
import app.image.imageUrl

suspend fun loadStream(
    stateHolder: androidx.compose.runtime.MutableState<Spotlight?>,
    context: Context,
    targetState: androidx.compose.runtime.MutableState<Spotlight?>
) {
    val item = stateHolder.value ?: return
    // The item was read before this 300 ms pause, so a change to stateHolder during the pause does
    // not reach targetState.
    delay(300)
    val cover = imageUrl(item.backdrop, "w780")
    
    // With no backdrop URL, the item is published without a preload.
    if (cover == null) {
        targetState.value = item
        return
    }

    // Preload the image before publishing the item; failures are ignored.
    runCatching {
        val loader = context.imageLoader
        val request = ImageRequest.Builder(context).data(cover).build()
        // execute suspends until the image request finishes, so the item is published only after
        // the preload ends or fails.
        loader.execute(request)
    }
    targetState.value = item
}
