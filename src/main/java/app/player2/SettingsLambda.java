package app.player2;

import app.download.FileOption;

// Recomposition lambda for DownloadScreenKt.fileOptionRow.
public final class SettingsLambda implements A4.e_2 {
    public final FileOption settings;
    public final boolean enabledA;
    public final boolean enabledB;
    public final boolean enabledC;
    public final A4.a_2 onChange;
    public final int changed;

    public SettingsLambda(FileOption settings, boolean enabledA, boolean enabledB, boolean enabledC, A4.a_2 onChange, int i) {
        this.settings = settings;
        this.enabledA = enabledA;
        this.enabledB = enabledB;
        this.enabledC = enabledC;
        this.onChange = onChange;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object composer, Object startParameter) {
        O.q_2 composer2 = (O.q_2) composer;
        ((Integer) startParameter).intValue();
        DownloadScreenKt.fileOptionRow(this.settings, this.enabledA, this.enabledB, this.enabledC, this.onChange, composer2, O.d_2.h0(this.changed | 1));
        return n4.y_2.a;
    }
}
