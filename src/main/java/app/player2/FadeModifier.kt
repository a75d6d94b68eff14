/*
 * Draws the content scaled around center by an amount that grows with the number read from alpha.
 * p0() hands a suspend block to L4.E_2.v that passes source.a and a collector built on this
 * modifier to O4.E_2.m.
 */
package app.player2

class FadeModifier(val source: u.k_2) : a0.p_2(), z0.o_2 {
    val alpha: p.c_2 = p.d_2.a()

    override fun a0() {}

    override fun p0() {
        val collectInteractions: suspend L4.B_2.() -> Unit = {
            val interactions = source.a
            val collector = C.k0_2(this, 7, this@FadeModifier)
            O4.E_2.m(interactions, collector)
        }
        L4.E_2.v(l0(), null, null, collectInteractions, 3)
    }

    override fun h(drawScope: z0.F_2) {
        val progress = (this.alpha.d() as Number).toFloat()
        // At zero progress the content is drawn directly, without saving previous or applying a
        // transform.
        if (progress == 0.0f) {
            drawScope.a()
            return
        }
        val scopeCtx = drawScope.s
        // Wide content shrinks less than narrow content
        val drawScale = if (g0.f_2.d(scopeCtx.f()) > 600.0f) 0.018f else 0.05f
        // With progress 1, narrow content gets 1 - 0.05 = 0.95 and wide content gets 1 - 0.018 =
        // 0.982.
        val scaleFactor = 1.0f - (drawScale * progress)
        val center = scopeCtx.z()
        val drawContext = scopeCtx.t
        val previous = drawContext.b0()
        drawContext.T().f()
        try {
            (drawContext.t as e1.g_2).p(scaleFactor, scaleFactor, center)
            drawScope.a()
        } finally {
            // Runs even when drawing throws, so previous is always handed back through o.a_2.y.
            o.a_2.y(drawContext, previous)
        }
    }
}
