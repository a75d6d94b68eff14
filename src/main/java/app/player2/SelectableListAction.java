/*
 * Captures the arguments of one ComponentsKt.selectableList call and replays that call when
 * Compose invokes it with a composer and flags. Both switch branches perform the same cast, flag
 * update and call, so the mode value does not change the result.
 */
package app.player2;

import java.util.List;

public final class SelectableListAction implements kotlin.jvm.functions.Function2 {
    public final int mode;
    public final List items;
    public final String selectedValue;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final kotlin.jvm.functions.Function1 onSelect;
    public final kotlin.jvm.functions.Function1 onSecondarySelect;
    public final int changedFlags;

    /**
     * mode comes last in the constructor. The remaining arguments appear in the order
     * selectableList receives them, and the composer and flags are added after them.
     */
    public SelectableListAction(List items, String selectedValue, kotlin.jvm.functions.Function0 onDismiss, kotlin.jvm.functions.Function1 onSelect, kotlin.jvm.functions.Function1 onSecondarySelect, int changedFlags, int mode) {
        this.mode = mode;
        this.items = items;
        this.selectedValue = selectedValue;
        this.onDismiss = onDismiss;
        this.onSelect = onSelect;
        this.onSecondarySelect = onSecondarySelect;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        switch (mode) {
            case 0: {
                androidx.compose.runtime.Composer currentComposer = (androidx.compose.runtime.Composer)composer;
                ((Integer)flags).getClass();
                // The captured changedFlags, with bit 0 set and run through updateChangedFlags,
                // replace the flags Compose passed.
                int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                kotlin.jvm.functions.Function1 onSelect = this.onSelect;
                kotlin.jvm.functions.Function1 onSecondarySelect = this.onSecondarySelect;
                ComponentsKt.selectableList(items, selectedValue, onDismiss, onSelect, onSecondarySelect, currentComposer, updatedFlags);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.Composer currentComposer = (androidx.compose.runtime.Composer)composer;
                ((Integer)flags).getClass();
                int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                kotlin.jvm.functions.Function1 onSelect = this.onSelect;
                kotlin.jvm.functions.Function1 onSecondarySelect = this.onSecondarySelect;
                ComponentsKt.selectableList(items, selectedValue, onDismiss, onSelect, onSecondarySelect, currentComposer, updatedFlags);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
