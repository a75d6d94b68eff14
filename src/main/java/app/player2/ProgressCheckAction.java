/*
 * Function0 that reads a LazyListState's scroll position and returns a Boolean or a Float
 * depending on variant.
 */
package app.player2;

public final class ProgressCheckAction implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final androidx.compose.foundation.lazy.LazyListState listState;

    public ProgressCheckAction(androidx.compose.foundation.lazy.LazyListState listState, int variant) {
        this.variant = variant;
        this.listState = listState;
    }

    @Override
    public final Object invoke() {
        float f = 0.0f;
        switch (variant) {
            case 0:
                // True once past the first item or more than 240 px into it: index 0 with offset
                // 240 gives FALSE, and offset 241 gives TRUE.
                if (this.listState.getFirstVisibleItemIndex() > 0 || this.listState.getFirstVisibleItemScrollOffset() > 240) {
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            default:
                // Past the first item the result stays 0f; index 0 with offset 120 gives 120f.
                if (this.listState.getFirstVisibleItemIndex() == 0) {
                    f = (float) this.listState.getFirstVisibleItemScrollOffset();
                }
                return Float.valueOf(f);
        }
    }
}
