package app.home;

public final class EdgeSnapSpec implements s.d_2 {
    public final boolean snapToEdge;
    public final float threshold;

    public EdgeSnapSpec(float threshold, boolean snapToEdge) {
        this.snapToEdge = snapToEdge;
        this.threshold = threshold;
    }

    @Override
    public final float a(float desiredDelta, float totalSize, float containerSize) {
        float threshold = this.threshold;
        boolean snapToEdge = this.snapToEdge;
        // Already fully inside the container: no scrolling needed.
        if (snapToEdge && desiredDelta >= 0.0f && desiredDelta + totalSize + threshold <= containerSize) {
            return 0.0f;
        }
        // With snapToEdge, a negative delta passes through unchanged; otherwise overflow plus
        // threshold is returned, e.g. 30+50−70+8 = 18. Without it, delta minus threshold.
        return snapToEdge ? !(desiredDelta < 0.0f) ? (desiredDelta + totalSize) - containerSize + threshold : desiredDelta : desiredDelta - threshold;
    }

    @Override
    public final p.k_2 b() {
        return c.L_2.a_3 ? new p.a0_2(0) : p.d_2.r(120, 0, p.z_2.a, 2);
    }
}
