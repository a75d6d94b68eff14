/*
 * Replays DownloadScreenKt.StreamInfoRow with the FileOption, three flags and the change callback
 * captured at construction. This lets the runtime recompose that row with the same inputs.
 */
package app.player2;

import app.download.FileOption;

// Recomposition lambda for DownloadScreenKt.StreamInfoRow.
public final class SettingsLambda implements kotlin.jvm.functions.Function2 {
    public final FileOption settings;
    /**
     * enabledA, enabledB and enabledC are passed as StreamInfoRow's second, third and fourth
     * arguments in this order.
     */
    public final boolean enabledA;
    public final boolean enabledB;
    public final boolean enabledC;
    public final kotlin.jvm.functions.Function0 onChange;
    public final int changed;

    public SettingsLambda(FileOption settings, boolean enabledA, boolean enabledB, boolean enabledC, kotlin.jvm.functions.Function0 onChange, int i) {
        this.settings = settings;
        this.enabledA = enabledA;
        this.enabledB = enabledB;
        this.enabledC = enabledC;
        this.onChange = onChange;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object composer, Object startParameter) {
        androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composer;
        ((Integer) startParameter).intValue();
        // Bit 1 is added to the stored changed value through updateChangedFlags before it is
        // passed on, and the call returns Unit.
        DownloadScreenKt.StreamInfoRow(this.settings, this.enabledA, this.enabledB, this.enabledC, this.onChange, composer2, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
