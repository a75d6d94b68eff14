/*
 * Recomposes a sheet for a captured Title with an onDone callback. Variant 0 shows
 * UiHelpers.FilterSheet, and every other value shows TitleSheets.TitleSheet. Both branches use the
 * same argument order and changed-flag handling, so only the target differs.
 */
package app.player2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.party.Title;
import sheets.TitleSheets;
import app.ui.compose.UiHelpers;

public final class PlayerEffectLambda implements Function2 {
    public final int variant;
    public final Title config;
    public final Function0 onDone;
    public final int changedBits;

    /**
     * The order is config, onDone, changedBits, variant. With the variant last, passing 0 as the
     * fourth argument selects the filter sheet.
     */
    public PlayerEffectLambda(final Title config, final Function0 onDone, final int changedBits, final int variant) {
        this.variant = variant;
        this.config = config;
        this.onDone = onDone;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final int variant = this.variant;
        final androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        ((Integer) o2).intValue();
        switch (variant) {
            case 0: {
                // changedBits | 1 is recomputed on each call. With changedBits 0,
                // updateChangedFlags receives 1.
                final int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 0x1);
                UiHelpers.FilterSheet(this.config, this.onDone, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                final int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 0x1);
                TitleSheets.TitleSheet(this.config, this.onDone, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
