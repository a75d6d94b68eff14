package app.player2;

public final class SeekPositionAction implements kotlin.jvm.functions.Function1 {
    public final kotlin.jvm.functions.Function1 next;
    public final float scale;
    public final long durationMs;

    public SeekPositionAction(float scale, long durationMs, kotlin.jvm.functions.Function1 next) {
        this.next = next;
        this.scale = scale;
        this.durationMs = durationMs;
    }

    @Override
    public final Object invoke(Object o) {
        // Maps the horizontal position to a playback position, clamped to end 1s before the duration.
        float fraction = ((Float) o) / scale;
        // E.g. a position of 250 with scale 1000 on 60000 ms gives 15000; anything past the end
        // gives 59000.
        long d = durationMs;
        // A duration under 1000 ms (or unknown) keeps the upper bound at 0.
        Long position = kotlin.ranges.RangesKt.coerceIn((long) (fraction * ((float) d)), 0L, Math.max(0L, d - 1000));
        next.invoke(position);
        return kotlin.Unit.INSTANCE;
    }
}
