/*
 * Adapts a lazy-list item slot into a composable call: invoke renders LoadBitmapState inside
 * ContentBox, using only the six values captured at construction.
 */
package app.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

internal class DetailSection(
    private val child: HomeRow,
    private val selected: Boolean,
    private val depth: Int,
    private val colors: ColorScheme,
    private val tint: NavController,
    private val state: MutableState<*>,
) : ComposableFunction3<LazyItemScope, Composer, Int, Unit> {

    /**
     * The span, holder and page arguments are all ignored.
     */
    @Composable
    override fun invoke(
        span: LazyItemScope,
        holder: Composer,
        page: Int,
    ) {
        ContentBox {
            LoadBitmapState(child, selected, depth, colors, tint, state)
        }
    }
}
