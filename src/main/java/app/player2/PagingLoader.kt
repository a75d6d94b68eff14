/*
 * Installs tap detection on the pointer scope, with a ValueMapper built from 20 handling each tap.
 */
package app.player2

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun pagingLoader(scope: PointerInputScope) {
    scope.detectTapGestures(onTap = ValueMapper(20) as (Offset) -> Unit)
}
