/*
 * Decides how far a lazy container scrolls to bring an item into view, and how that scroll
 * animates.
 */
package app.home;

public final class EdgeSnapSpec implements androidx.compose.foundation.gestures.BringIntoViewSpec {
    public final boolean snapToEdge;
    public final float threshold;

    public EdgeSnapSpec(float threshold, boolean snapToEdge) {
        this.snapToEdge = snapToEdge;
        this.threshold = threshold;
    }

    @Override
    public final float calculateScrollDistance(float desiredDelta, float totalSize, float containerSize) {
        float threshold = this.threshold;
        boolean snapToEdge = this.snapToEdge;
        // Already fully inside the container: no scrolling needed.
        if (snapToEdge && desiredDelta >= 0.0f && desiredDelta + totalSize + threshold <= containerSize) {
            return 0.0f;
        }
        // When snapToEdge is set and the offset is zero or positive, the container scrolls just
        // enough to show the item's far edge plus threshold. For example, delta 90, size 30,
        // container 100 and threshold 8 give 90 + 30 - 100 + 8 = 28. A negative offset scrolls by
        // delta unchanged. When snapToEdge is off, threshold is subtracted from delta.
        return snapToEdge ? !(desiredDelta < 0.0f) ? (desiredDelta + totalSize) - containerSize + threshold : desiredDelta : desiredDelta - threshold;
    }

    @Override
    public final androidx.compose.animation.core.AnimationSpec<Float> getScrollAnimationSpec() {
        // Snaps when the system's animations are turned off.
        return !android.animation.ValueAnimator.areAnimatorsEnabled() ? new androidx.compose.animation.core.SnapSpec<Float>(0) : androidx.compose.animation.core.AnimationSpecKt.tween(120, 0, androidx.compose.animation.core.EasingKt.getFastOutSlowInEasing());
    }
}
