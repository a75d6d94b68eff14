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
    public final androidx.compose.runtime.MutableState visible;
    public final androidx.media3.common.Player player;
    public final Function1 onSeek;
    public final androidx.compose.runtime.MutableState label;
    public final androidx.compose.runtime.MutableState offsetState;
    public final CoroutineScope repo;
    public final androidx.compose.runtime.MutableState titleState;
    public final androidx.compose.runtime.MutableState statusState;
    public final androidx.compose.runtime.State timeline;
    public final androidx.compose.runtime.MutableLongState controls;

    public SeekOnTapAction(final boolean enabled, final boolean doubleTap, final t0.F_2 config, final Function0 onHide, final androidx.compose.runtime.MutableState visible, final ExoPlayer player, final Function1 onSeek, final androidx.compose.runtime.MutableState label, final androidx.compose.runtime.MutableState offsetState, final CoroutineScope repo, final androidx.compose.runtime.MutableState titleState, final androidx.compose.runtime.MutableState statusState, final androidx.compose.runtime.MutableState timeline, final androidx.compose.runtime.MutableLongState controls) {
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
