/*
 * Callback that redraws one of two PlayerScreen controls from the captured ImageVector, tag and
 * click block.
 */
package app.player3;

import app.player.PlayerScreen;

public final class ContentBlockFunction implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0 $block;
    public final androidx.compose.ui.graphics.vector.ImageVector $composer;
    public final String $tag;
    public final int $$changed;
    public final int $$default;

    /**
     * The type argument is stored in $$changed and selects the control, while defaults is stored
     * in $$default and supplies the change flags.
     */
    public ContentBlockFunction(androidx.compose.ui.graphics.vector.ImageVector content, String tag, kotlin.jvm.functions.Function0 block, int defaults, int type) {
        this.$$changed = type;
        this.$composer = content;
        this.$tag = tag;
        this.$block = block;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int type = this.$$changed;
        androidx.compose.runtime.Composer composerState = (androidx.compose.runtime.Composer) composer;
        ((Integer) changed).intValue();
        // Type 0 redraws ControlButton, and any other type redraws ControlChip. Both pass
        // $$default, with its lowest bit set, through updateChangedFlags.
        switch (type) {
            case 0: {
                int updated = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$default | 1);
                PlayerScreen.ControlButton(this.$composer, this.$tag, this.$block, composerState, updated);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                int updated = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$default | 1);
                PlayerScreen.ControlChip(this.$composer, this.$tag, this.$block, composerState, updated);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
