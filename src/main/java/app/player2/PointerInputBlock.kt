package app.player2

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

/** A pointer input block that takes every tap on its area, so taps on a panel never reach the video under it. */
class PointerInputBlock(private val kind: Int, private val onTap: (() -> Unit)?) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        if (onTap == null) pagingLoader(scope) else scope.detectTapGestures { onTap.invoke() }
    }
}
