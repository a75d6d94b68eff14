/*
 * Handles a tap at an Offset on the player surface. It acts only when the controls are not
 * expanded and both enabled and doubleTap are true. Then the surface width is split into thirds:
 * the left third seeks back 10 seconds and shows "−10s", and the right third seeks forward 10
 * seconds and shows "+10s". The middle third runs onHide and restarts the controls job. Otherwise
 * the tap does nothing, and every path returns Unit.
 */
package app.player2;

import androidx.media3.exoplayer.ExoPlayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

import app.player.PlayerScreen;
import app.ui.compose.ListItemComposable;

public final class SeekOnTapAction implements Function1<androidx.compose.ui.geometry.Offset, Unit> {
    public final boolean enabled;
    public final boolean doubleTap;
    public final androidx.compose.ui.input.pointer.PointerInputScope config;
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

    /**
     * The player parameter is typed ExoPlayer but is stored in a field of the wider Player
     * interface type.
     */
    public SeekOnTapAction(final boolean enabled, final boolean doubleTap, final androidx.compose.ui.input.pointer.PointerInputScope config, final Function0 onHide, final androidx.compose.runtime.MutableState visible, final ExoPlayer player, final Function1 onSeek, final androidx.compose.runtime.MutableState label, final androidx.compose.runtime.MutableState offsetState, final CoroutineScope repo, final androidx.compose.runtime.MutableState titleState, final androidx.compose.runtime.MutableState statusState, final androidx.compose.runtime.State timeline, final androidx.compose.runtime.MutableLongState controls) {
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
    public final Unit invoke(final androidx.compose.ui.geometry.Offset o) {
        final Object tapPosition = o;
        // All three conditions are checked before any width math, so a tap with expanded controls
        // is ignored.
        if (!PlayerScreen.isExpanded(this.visible) && this.enabled && this.doubleTap) {
            // the width is split into three zones: left seeks back, right seeks forward, middle toggles controls
            final float n = JavaComposables.widthOf(this.config) / 3.0f;
            // For a surface 1920 pixels wide, n is 640. An x below 640 seeks back, an x above 1280
            // seeks forward, and 640 to 1280 inclusive falls to the middle branch.
            if (JavaComposables.offsetX(tapPosition) < n) {
                ListItemComposable.seekBy(this.player, this.enabled, this.onSeek, -10000L);
                this.label.setValue("\u221210s");
                // offsetState is set to -1 for a backward seek and 1 for a forward one, alongside
                // the label text.
                this.offsetState.setValue(-1);
            }
            else if (JavaComposables.offsetX(tapPosition) > n * 2) {
                ListItemComposable.seekBy(this.player, this.enabled, this.onSeek, 10000L);
                this.label.setValue("+10s");
                this.offsetState.setValue(1);
            }
            else {
                this.onHide.invoke();
                // restartJob receives the coroutine scope stored in repo, together with the title,
                // status, timeline and controls states.
                PlayerScreen.restartJob(this.repo, this.titleState, this.statusState, this.timeline, this.controls);
            }
        }
        return Unit.INSTANCE;
    }
}
