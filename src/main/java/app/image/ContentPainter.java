/*
 * Fits a painter to a layout node: scaleConstraints rewrites incoming constraints through
 * computeScaledSize, and g measures the child with them and places it at the measured size. The
 * intrinsic methods a, b, d and e follow one pattern, checking painter.h() against the sentinel
 * 9205357640488583168L. h draws the painter at its scaled size, shifted by the offset that
 * alignment returns.
 */
package app.image;

import x0.H;
import x0.J;
import x0.K_2;
import x0.S_2;
import x0.W_2;
import x0.X_2;

public final class ContentPainter extends a0.p_2 implements z0.o_2, z0.w_2 {

    public m0.b_2 painter;
    public a0.d_2 alignment;
    public x0.k_2 contentScale;
    public float alpha;
    public h0.m_2 colorFilter;

    @Override
    public final int a(x0.p_2 scope, H measurable, int height) {
        int result;
        // With the sentinel, the child is measured with height unchanged. Otherwise the g0.f_2.d
        // part of the scaled size is rounded with C4.a_2.y and compared with the measured width,
        // so the result is never below what the child reports.
        if (this.painter.h() != 9205357640488583168L) {
            int width = measurable.K(U0.a_2.g(scaleConstraints(s5.d_2.E(0, height, 7))));
            result = Math.max(C4.a_2.y(g0.f_2.d(computeScaledSize(b1.s_2.m(width, height)))), width);
        } else {
            result = measurable.K(height);
        }
        return result;
    }

    @Override
    public final void a0() {
    }

    @Override
    public final int b(x0.p_2 scope, H measurable, int width) {
        int result;
        // Same scheme as a, driven by width: the measured height is compared with the rounded
        // g0.f_2.b part of the scaled size.
        if (this.painter.h() != 9205357640488583168L) {
            int height = measurable.P(U0.a_2.h(scaleConstraints(s5.d_2.E(width, 0, 13))));
            result = Math.max(C4.a_2.y(g0.f_2.b(computeScaledSize(b1.s_2.m(width, height)))), height);
        } else {
            result = measurable.P(width);
        }
        return result;
    }

    @Override
    public final int d(x0.p_2 scope, H measurable, int height) {
        int result;
        // Mirrors a, but measures through measurable.A.
        if (this.painter.h() != 9205357640488583168L) {
            int width = measurable.A(U0.a_2.g(scaleConstraints(s5.d_2.E(0, height, 7))));
            result = Math.max(C4.a_2.y(g0.f_2.d(computeScaledSize(b1.s_2.m(width, height)))), width);
        } else {
            result = measurable.A(height);
        }
        return result;
    }

    @Override
    public final int e(x0.p_2 scope, H measurable, int width) {
        int result;
        // Mirrors b, but measures through measurable.P's counterpart measurable.d.
        if (this.painter.h() != 9205357640488583168L) {
            int height = measurable.d(U0.a_2.h(scaleConstraints(s5.d_2.E(width, 0, 13))));
            result = Math.max(C4.a_2.y(g0.f_2.b(computeScaledSize(b1.s_2.m(width, height)))), height);
        } else {
            result = measurable.d(width);
        }
        return result;
    }

    @Override
    public final J g(K_2 scope, H measurable, long constraints) {
        // The child sees the rewritten constraints, and the node takes the placeable's s and t as
        // its own size.
        S_2 placeable = measurable.b(scaleConstraints(constraints));
        return scope.L(placeable.s, placeable.t, o4.v_2.s, new PlacementLambda(placeable, 1));
    }

    @Override
    public final void h(z0.F_2 scope) {
        long scaledSize = computeScaledSize(scope.s.f());
        a0.d_2 alignment = this.alignment;
        s3.e_2 shared = PainterConstants.shared;
        long srcSize = r0.c_2.b(C4.a_2.y(g0.f_2.d(scaledSize)), C4.a_2.y(g0.f_2.b(scaledSize)));
        long size = scope.s.f();
        // Both sizes are rounded before alignment, and the packed result holds dx in its high 32
        // bits and dy in its low 32 bits.
        long offset = alignment.a(srcSize, r0.c_2.b(C4.a_2.y(g0.f_2.d(size)), C4.a_2.y(g0.f_2.b(size))), scope.getLayoutDirection());
        float dx = (int) (offset >> 32);
        float dy = (int) (offset & 4294967295L);
        ((e1.g_2) scope.s.t.t).q(dx, dy);
        this.painter.g(scope, scaledSize, this.alpha, this.colorFilter);
        ((e1.g_2) scope.s.t.t).q(-dx, -dy);
        scope.a();
    }

    @Override
    public final boolean m0() {
        return false;
    }

    public final long computeScaledSize(long dstSize) {
        if (g0.f_2.e(dstSize)) {
            return 0L;
        }
        long intrinsicSize = this.painter.h();
        if (intrinsicSize == 9205357640488583168L) {
            return dstSize;
        }
        float width = g0.f_2.d(intrinsicSize);
        // Non-finite parts of the painter's size come from dstSize; an intrinsic size of Infinity
        // by 100 against 200 by 300 becomes a source of 200 by 100.
        if (Float.isInfinite(width) || Float.isNaN(width)) {
            width = g0.f_2.d(dstSize);
        }
        float height = g0.f_2.b(intrinsicSize);
        if (Float.isInfinite(height) || Float.isNaN(height)) {
            height = g0.f_2.b(dstSize);
        }
        long srcSize = b1.s_2.m(width, height);
        long scaleFactor = this.contentScale.a(srcSize, dstSize);
        long unspecified = W_2.a;
        if (scaleFactor == unspecified) {
            c.v_2.K("ScaleFactor is unspecified");
            throw null;
        }
        // scaleX and scaleY are raw float bits in the high and low 32 bits; if either is infinite
        // or NaN, dstSize is returned unscaled.
        float scaleX = Float.intBitsToFloat((int) (scaleFactor >> 32));
        if (Float.isInfinite(scaleX) || Float.isNaN(scaleX)) {
            return dstSize;
        }
        if (scaleFactor == unspecified) {
            c.v_2.K("ScaleFactor is unspecified");
            throw null;
        }
        float scaleY = Float.intBitsToFloat((int) (scaleFactor & 4294967295L));
        return (Float.isInfinite(scaleY) || Float.isNaN(scaleY)) ? dstSize : X_2.j(srcSize, scaleFactor);
    }

    public final long scaleConstraints(long constraints) {
        boolean hasFixedWidth = U0.a_2.f(constraints);
        boolean hasFixedHeight = U0.a_2.e(constraints);
        // With both flags set, the constraints pass through and the painter is never queried.
        if (hasFixedWidth && hasFixedHeight) {
            return constraints;
        }
        boolean hasBoundedSize = U0.a_2.d(constraints) && U0.a_2.c(constraints);
        long intrinsicSize = this.painter.h();
        if (intrinsicSize == 9205357640488583168L) {
            return !hasBoundedSize ? constraints : U0.a_2.a(constraints, U0.a_2.h(constraints), 0, U0.a_2.g(constraints), 0, 10);
        }
        long targetSize;
        // Without bounds on both axes, or with neither axis fixed, the target starts from the
        // painter's size. Non-finite parts fall back to U0.a_2.j or U0.a_2.i, and finite parts go
        // through s5.d_2.U. With bounds and exactly one fixed axis, U0.a_2.h and U0.a_2.g are used
        // directly.
        if (!hasBoundedSize || (!hasFixedWidth && !hasFixedHeight)) {
            float width = g0.f_2.d(intrinsicSize);
            float height = g0.f_2.b(intrinsicSize);
            if (Float.isInfinite(width) || Float.isNaN(width)) {
                width = U0.a_2.j(constraints);
            } else {
                s3.e_2 shared = PainterConstants.shared;
                width = s5.d_2.U(width, U0.a_2.j(constraints), U0.a_2.h(constraints));
            }
            if (Float.isInfinite(height) || Float.isNaN(height)) {
                height = U0.a_2.i(constraints);
            } else {
                s3.e_2 shared = PainterConstants.shared;
                height = s5.d_2.U(height, U0.a_2.i(constraints), U0.a_2.g(constraints));
            }
            targetSize = b1.s_2.m(width, height);
        } else {
            float width = U0.a_2.h(constraints);
            float height = U0.a_2.g(constraints);
            targetSize = b1.s_2.m(width, height);
        }
        long scaledSize = computeScaledSize(targetSize);
        float scaledWidth = g0.f_2.d(scaledSize);
        float scaledHeight = g0.f_2.b(scaledSize);
        // The scaled size is rounded, combined with the original constraints through s5.d_2.b0 and
        // s5.d_2.a0, and written into the copy.
        return U0.a_2.a(constraints, s5.d_2.b0(constraints, C4.a_2.y(scaledWidth)), 0, s5.d_2.a0(constraints, C4.a_2.y(scaledHeight)), 0, 10);
    }
}
