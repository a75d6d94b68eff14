/*
 * Blends from startPainter to endPainter over durationMillis, timing from the first draw rather
 * than from construction. On each draw before the end, the end painter gets alpha times the
 * elapsed fraction, and with fadeIn the start painter loses the same amount. Once the fraction
 * reaches 1, startPainter is dropped and later draws show only endPainter. The alpha and color
 * filter set on this painter are kept in state holders and applied to both children, each scaled
 * with sizeTransform and centred in the draw area.
 */
package app.image;

import O.V_2;
import O.g0_2;
import O.h0_2;
import O.k0_2;

import android.os.SystemClock;

import x0.X_2;

public final class CrossfadePainter extends m0.b_2 {

    public final m0.b_2 endPainter;
    public final boolean fadeIn;
    public final x0.k_2 sizeTransform;
    public final int durationMillis;
    public final boolean preferInitial;
    public m0.b_2 startPainter;
    /**
     * Holds -1 until the first call to i stores SystemClock.uptimeMillis().
     */
    public long startTimeMillis;
    public final g0_2 alphaState;
    public final k0_2 colorFilterState;
    public final h0_2 invalidationCount;
    public boolean transitionFinished;

    public CrossfadePainter(
            m0.b_2 startPainter,
            m0.b_2 endPainter,
            x0.k_2 sizeTransform,
            int durationMillis,
            boolean fadeIn,
            boolean preferInitial
    ) {
        this.startPainter = startPainter;
        this.endPainter = endPainter;
        this.sizeTransform = sizeTransform;
        this.durationMillis = durationMillis;
        this.fadeIn = fadeIn;
        this.preferInitial = preferInitial;
        this.invalidationCount = O.d_2.R(0);
        this.startTimeMillis = -1L;
        this.alphaState = O.d_2.Q(1.0f);
        this.colorFilterState = O.d_2.T(null, V_2.x);
    }

    @Override
    public final void d(float alpha) {
        this.alphaState.l(alpha);
    }

    @Override
    public final void e(h0.m_2 colorFilter) {
        this.colorFilterState.setValue(colorFilter);
    }

    @Override
    public final long h() {
        m0.b_2 start = this.startPainter;
        long startSize = start != null ? start.h() : 0L;
        m0.b_2 end = this.endPainter;
        long endSize = end != null ? end.h() : 0L;
        boolean hasStartSize = startSize != 9205357640488583168L;
        boolean hasEndSize = endSize != 9205357640488583168L;
        // When both sizes are known, the result takes the larger of each part. Otherwise, only
        // with preferInitial, the known size is returned, start first; failing that, the sentinel.
        // A null painter counts as 0L, which is not the sentinel.
        return (hasStartSize && hasEndSize) ? b1.s_2.m(Math.max(g0.f_2.d(startSize), g0.f_2.d(endSize)), Math.max(g0.f_2.b(startSize), g0.f_2.b(endSize))) : this.preferInitial ? hasStartSize ? startSize : hasEndSize ? endSize : 9205357640488583168L : 9205357640488583168L;
    }

    @Override
    public final void i(j0.e_2 scope) {
        boolean finished = this.transitionFinished;
        g0_2 alpha = this.alphaState;
        m0.b_2 end = this.endPainter;
        if (finished) {
            drawPainter(scope, end, alpha.k());
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (this.startTimeMillis == -1) {
            this.startTimeMillis = now;
        }
        float elapsed = (float) (now - this.startTimeMillis);
        int duration = this.durationMillis;
        // With durationMillis 300, 150 ms elapsed and alpha 1, the fraction is 0.5. The end
        // painter draws at 0.5, and the start painter at 0.5 with fadeIn or at 1 without it.
        float fraction = s5.d_2.U(elapsed / ((float) duration), 0.0f, 1.0f);
        float endAlpha = alpha.k() * fraction;
        float startAlpha = this.fadeIn ? alpha.k() - endAlpha : alpha.k();
        this.transitionFinished = ((float) (now - this.startTimeMillis)) / ((float) duration) >= 1.0f;
        drawPainter(scope, this.startPainter, startAlpha);
        drawPainter(scope, end, endAlpha);
        if (this.transitionFinished) {
            this.startPainter = null;
            return;
        }
        h0_2 count = this.invalidationCount;
        // Reached only on frames that did not finish, so the counter changes once per unfinished
        // frame.
        count.l(count.k() + 1);
    }

    public final void drawPainter(j0.e_2 scope, m0.b_2 painter, float alpha) {
        if (painter == null || alpha <= 0.0f) {
            return;
        }
        long dstSize = scope.f();
        long srcSize = painter.h();
        boolean hasSrcSize = srcSize != 9205357640488583168L && !g0.f_2.e(srcSize);
        boolean hasDstSize = dstSize != 9205357640488583168L && !g0.f_2.e(dstSize);
        // Without usable source and destination sizes, the painter draws at the full destination
        // size.
        long drawSize = (hasSrcSize && hasDstSize) ? X_2.j(srcSize, this.sizeTransform.a(srcSize, dstSize)) : dstSize;
        k0_2 colorFilter = this.colorFilterState;
        boolean shouldCenter = dstSize != 9205357640488583168L && !g0.f_2.e(dstSize);
        if (shouldCenter) {
            // center the scaled content inside the destination bounds
            float dx = (g0.f_2.d(dstSize) - g0.f_2.d(drawSize)) / 2.0f;
            float dy = (g0.f_2.b(dstSize) - g0.f_2.b(drawSize)) / 2;
            ((e1.g_2) scope.U().t).c(dx, dy, dx, dy);
            painter.g(scope, drawSize, alpha, (h0.m_2) colorFilter.getValue());
            ((e1.g_2) scope.U().t).c(-dx, -dy, -dx, -dy);
            return;
        }
        painter.g(scope, drawSize, alpha, (h0.m_2) colorFilter.getValue());
    }
}
