package app.player2;

import androidx.media3.exoplayer.ExoPlayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

import controls.ListItemComposable;

/**
 * Tap handler that acts only while controls are hidden and both enabled and doubleTap are true.
 * Where the tap lands decides between a ten-second seek and refreshing the controls.
 */
public final class SeekOnTapAction implements Function1 {
    public final boolean enabled;
    public final boolean doubleTap;
    public final t0.F_2 config;
    public final Function0 onHide;
    public final O.b0_2 visible;
    public final H1.P_2 player;
    public final Function1 onSeek;
    public final O.b0_2 label;
    public final O.b0_2 offsetState;
    public final CoroutineScope repo;
    public final O.b0_2 titleState;
    public final O.b0_2 statusState;
    public final O.Y0_2 timeline;
    public final O.i0_2 controls;

    public SeekOnTapAction(final boolean enabled, final boolean doubleTap, final t0.F_2 config, final Function0 onHide, final O.b0_2 visible, final ExoPlayer player, final Function1 onSeek, final O.b0_2 label, final O.b0_2 offsetState, final CoroutineScope repo, final O.b0_2 titleState, final O.b0_2 statusState, final O.b0_2 timeline, final O.i0_2 controls) {
        this.enabled = enabled;
        this.doubleTap = doubleTap;
        this.config = config;
        this.onHide = onHide;
        this.visible = visible;
        this.player = player;
        this.onSeek = onSeek;
        this.label = label;
        this.offsetState = offsetState;
        this.repo = repo;
        this.titleState = titleState;
        this.statusState = statusState;
        this.timeline = timeline;
        this.controls = controls;
    }

    @Override
    public final Object invoke(final Object o) {
        final g0.c_2 tapPosition = (g0.c_2) o;
        if (!ListItemComposable.isVisible(this.visible) && this.enabled && this.doubleTap) {
            // the width is split into three zones: left seeks back, right seeks forward, middle toggles controls
            final float n = (int) (this.config.O >> 32) / 3.0f;
            if (g0.c_2.d(tapPosition.a) < n) {
                ListItemComposable.seekBy(this.player, this.enabled, this.onSeek, -10000L);
                // The label uses the Unicode minus sign U+2212, not a hyphen. offsetState is -1 or
                // 1 to record the direction.
                this.label.setValue("\u221210s");
                this.offsetState.setValue(-1);
            }
            else if (g0.c_2.d(tapPosition.a) > n * 2) {
                ListItemComposable.seekBy(this.player, this.enabled, this.onSeek, 10000L);
                this.label.setValue("+10s");
                this.offsetState.setValue(1);
            }
            else {
                this.onHide.invoke();
                ListItemComposable.refreshControls(this.repo, this.titleState, this.statusState, this.timeline, this.controls);
            }
        }
        return Unit.INSTANCE;
    }
}
