/*
 * Composable content slot that renders, for the held player, either the server list (mode 0) or
 * the subtitle menu (any other mode). It forwards the dismiss callback and the recomposition flags
 * captured at construction.
 */
package app.player2;

import app.player3.StreamPlayer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentSlotLambda implements Function2 {
    public final int $changed;
    public final Function0<Unit> $onDismiss;
    public final StreamPlayer $player;
    public final int $switching;

    public ContentSlotLambda(StreamPlayer streamPlayer, Function0<Unit> function0, int i, int i2) {
        this.$switching = i2;
        this.$player = streamPlayer;
        this.$onDismiss = function0;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        final int mode = this.$switching;
        final androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
        ((Integer) p2).intValue();
        switch (mode) {
            case 0:
                {
                    // updateChangedFlags is applied to the captured flags with their lowest bit
                    // forced on, and the result is passed on.
                    int $dirty = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                    PlayerScreens.showServerList(this.$player, this.$onDismiss, composer, $dirty);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int $dirty1 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                    PlayerScreens.showSubtitleMenu(this.$player, this.$onDismiss, composer, $dirty1);
                    return Unit.INSTANCE;
                }
        }
    }
}
