/*
 * Recomposes the seek gesture overlay from values captured at construction: positions, duration,
 * segment list, live and muted flags, an h0.h_2 value and two callbacks. invoke takes the composer
 * from its first argument and checks the second as an Integer. It then passes every captured
 * value, plus flags built from changedBits, to ListItemComposable.seekGestureOverlay in field
 * order.
 */
package app.player2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import controls.ListItemComposable;

public final class SeekGestureAction implements Function2 {
    public final long startPos;
    public final long endPos;
    public final long durationMs;
    public final List segments;
    public final boolean isLive;
    public final h0.h_2 trackInfo;
    public final boolean muted;
    public final Function1 onSeek;
    public final Function1 onDone;
    public final int changedBits;

    /**
     * startPos, endPos and durationMs are longs passed through untouched. They are not checked
     * here against each other or against zero.
     */
    public SeekGestureAction(final long startPos, final long endPos, final long durationMs, final List segments, final boolean isLive, final h0.h_2 trackInfo, final boolean muted, final Function1 onSeek, final Function1 onDone, final int changedBits) {
        this.startPos = startPos;
        this.endPos = endPos;
        this.durationMs = durationMs;
        this.segments = segments;
        this.isLive = isLive;
        this.trackInfo = trackInfo;
        this.muted = muted;
        this.onSeek = onSeek;
        this.onDone = onDone;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        ((Integer) o2).intValue();
        final int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 0x1);
        ListItemComposable.seekGestureOverlay(this.startPos, this.endPos, this.durationMs, this.segments, this.isLive, this.trackInfo, this.muted, this.onSeek, this.onDone, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
