/*
 * Calls PlayerScreens.showSeason with the arguments captured at construction whenever Compose
 * invokes this lambda with a Composer.
 */
package app.player2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ForwardingComposable implements Function2 {
    public final int $season;
    public final int $$default;
    /**
     * A boxed Integer that may be null. It is handed to showSeason unchanged.
     */
    public final Integer $contentColor;
    public final kotlin.jvm.functions.Function1 $modifier;
    public final int $$changed;

    public ForwardingComposable(int season, int defaultValue, Integer contentColor, kotlin.jvm.functions.Function1 modifier, int changed) {
        this.$season = season;
        this.$$default = defaultValue;
        this.$contentColor = contentColor;
        this.$modifier = modifier;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The captured $$changed goes through updateChangedFlags with bit 0 forced on, so 4
        // becomes 5 and 5 stays 5. The composer comes from this call, not from construction.
        PlayerScreens.showSeason(this.$season, this.$$default, this.$contentColor, this.$modifier, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
