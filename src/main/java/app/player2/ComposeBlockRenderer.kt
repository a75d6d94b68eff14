/*
 * Builds one of several Compose UI blocks from a single g call: a room header, a section title, a
 * person header, a shimmer modifier, a delegated card body, a library split bar, a full-size image
 * or a "Done" button. kind and capture are fixed at construction, and the instance keeps no other
 * state, so one renderer always draws the same block from the same data. Most kinds first test
 * changedArg and may skip drawing. Kinds 2 and 5 build nested layouts by repeating one
 * node-emission sequence per layout on the same composer. Kind 3 returns a modifier, while every
 * other kind returns n4.y_2.a.
 */
package app.player2

import android.content.Context
import androidx.compose.foundation.layout.FillElement
import components.AppColors
import app.home.MovieComposables
import library.LibraryStats
import app.party.PartyMember
import app.party.PersonDetail

/**
 * Composable block bodies selected by [kind]; [capture] is the value the
 * chosen block renders (members, a section, a person, stats, ...).
 */
class ComposeBlockRenderer(@JvmField val kind: Int, @JvmField val capture: Any?) : A4.f_2 {

    /**
     * Each branch casts its arguments with as, so a wrong type throws ClassCastException. capture
     * must match the kind: a PartyMember list for 0, Section for 1, PersonDetail for 2, h0.T_2 for
     * 3, A4.e_2 for 4, LibraryStats for 5 and Context for 6. Any other kind value, including
     * negatives, reaches the else branch and needs an A4.a_2.
     */
    override fun g(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        return when (kind) {
            0 -> {
                // Room header: member count and how many of them are ready.
                receiver as w.c_2
                val composer = composerArg as O.q_2
                val changed = (changedArg as Number).toInt()
                // The mask keeps bits 0x10 and 0x01, and drawing can be skipped only when 0x10 is
                // set and 0x01 is clear, and composer.H() is also true. For example, changed = 16
                // gives 16, which can skip, while changed = 17 gives 17, which always draws.
                if ((changed and 0x11) == 16 && composer.H()) {
                    composer.W()
                } else {
                    @Suppress("UNCHECKED_CAST")
                    val members = capture as List<PartyMember>
                    val size = members.size
                    // The status comparison is exact and case-sensitive. With three members, two
                    // of them "ready", the text reads "In the room (3) · 2 ready"; an empty list
                    // gives "(0) · 0 ready".
                    val ready = members.count { it.status == "ready" }
                    L.e2_2.b(
                        "In the room ($size)  \u00b7  $ready ready",
                        androidx.compose.foundation.layout.a_2.m(a0.n_2.s, 0.0f, 20f, 0.0f, 6f, 5),
                        AppColors.textPrimary, s5.d_2.s0(15), null, N0.y_2.z, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 200112, 0, 131024,
                    )
                }
                // The same value is returned whether the block drew or took the composer.W() path.
                n4.y_2.a
            }
            1 -> {
                // Section title above a list.
                receiver as w.c_2
                val composer = composerArg as O.q_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.H()) {
                    composer.W()
                } else {
                    // The receiver cast only checks the type; the title is the one value taken
                    // from capture.
                    val title = (capture as Section).title
                    L.e2_2.b(
                        title,
                        androidx.compose.foundation.layout.a_2.m(a0.n_2.s, Dimens.screenPadding, 12f, 0.0f, 2f, 4),
                        Palette.mutedText, s5.d_2.s0(12), null, N0.y_2.z, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 200112, 0, 131024,
                    )
                }
                n4.y_2.a
            }
            2 -> {
                // Person header: portrait next to the name and the optional biography.
                receiver as x.j_2
                val composer = composerArg as O.q_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.H()) {
                    composer.W()
                } else {
                    val modifier = a0.n_2.s
                    // The row node is emitted in a fixed order: policy, key and locals are read
                    // and the modifier is materialized before composer.g0(), then the policy,
                    // locals, key and modifier setters run.
                    val rowPolicy = v.S_2.a(v.i_2.a, a0.b_2.C, composer, 48)
                    val rowKey = composer.P_3
                    val rowLocals = composer.o()
                    val rowModifier = a0.a_2.d(composer, modifier)
                    val constructor = z0.i_2.b
                    // The check is made once and reused before each of the three nodes this kind
                    // emits: the row, the portrait box and the text column.
                    val validApplier = composer.a is O.e_2
                    if (!validApplier) {
                        O.d_2.N()
                    }
                    composer.g0()
                    // composer.O_3 chooses between composer.n(constructor) and composer.p0(). The
                    // same flag also forces the composite-key setter to run below.
                    if (composer.O_3) {
                        composer.n(constructor)
                    } else {
                        composer.p0()
                    }
                    val setMeasurePolicy = z0.i_2.e
                    O.d_2.d0(setMeasurePolicy, composer, rowPolicy)
                    val setLocals = z0.i_2.d
                    O.d_2.d0(setLocals, composer, rowLocals)
                    val setCompositeKey = z0.i_2.f
                    // The key setter runs only when composer.O_3 is true or composer.R() differs
                    // from the key read before g0, so an unchanged key skips the call.
                    if (composer.O_3 || composer.R() != rowKey) {
                        o.a_2.w(rowKey, composer, rowKey, setCompositeKey)
                    }
                    val setModifier = z0.i_2.c
                    O.d_2.d0(setModifier, composer, rowModifier)

                    // The portrait modifier combines 96f, B.f_2.a, Palette.placeholder and
                    // h0.N_2.a. The box built from it holds only the image.
                    val portraitModifier = androidx.compose.foundation.a_2.b(
                        c.L_2.i(androidx.compose.foundation.layout.c_2.k(modifier, 96f), B.f_2.a),
                        Palette.placeholder, h0.N_2.a,
                    )
                    val boxPolicy = v.n_2.e(a0.b_2.s, false)
                    val boxKey = composer.P_3
                    val boxLocals = composer.o()
                    val boxModifier = a0.a_2.d(composer, portraitModifier)
                    if (!validApplier) {
                        O.d_2.N()
                    }
                    composer.g0()
                    if (composer.O_3) {
                        composer.n(constructor)
                    } else {
                        composer.p0()
                    }
                    O.d_2.d0(setMeasurePolicy, composer, boxPolicy)
                    O.d_2.d0(setLocals, composer, boxLocals)
                    if (composer.O_3 || composer.R() != boxKey) {
                        o.a_2.w(boxKey, composer, boxKey, setCompositeKey)
                    }
                    O.d_2.d0(setModifier, composer, boxModifier)
                    val person = capture as PersonDetail
                    // The portrait passes "w185" to b1.s_2.H, while kind 6 passes "w780" for the
                    // full-size image.
                    val imageUrl = b1.s_2.H(person.profilePath, "w185")
                    val fill: FillElement = androidx.compose.foundation.layout.c_2.c
                    MovieComposables.TmdbImage(imageUrl, person.name, fill, composer, 384)
                    composer.s(true)

                    // Only the first padding value, 16f, is non-zero; the trailing 14 goes with
                    // that argument pattern, like the 5 and 4 used in kinds 0 and 1.
                    val columnModifier = androidx.compose.foundation.layout.a_2.m(modifier, 16f, 0.0f, 0.0f, 0.0f, 14)
                    val columnPolicy = v.t_2.a(v.i_2.c, a0.b_2.E, composer, 0)
                    val columnKey = composer.P_3
                    val columnLocals = composer.o()
                    val columnMaterialized = a0.a_2.d(composer, columnModifier)
                    if (!validApplier) {
                        O.d_2.N()
                    }
                    composer.g0()
                    if (composer.O_3) {
                        composer.n(constructor)
                    } else {
                        composer.p0()
                    }
                    O.d_2.d0(setMeasurePolicy, composer, columnPolicy)
                    O.d_2.d0(setLocals, composer, columnLocals)
                    if (composer.O_3 || composer.R() != columnKey) {
                        o.a_2.w(columnKey, composer, columnKey, setCompositeKey)
                    }
                    O.d_2.d0(setModifier, composer, columnMaterialized)
                    L.e2_2.b(
                        person.name, null, AppColors.textPrimary, s5.d_2.s0(22), null, N0.y_2.A, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 200064, 0, 131026,
                    )
                    // A null biography skips the second text entirely, so the column then holds
                    // only the name.
                    composer.c0(-1768832718)
                    val biography = person.biography
                    if (biography != null) {
                        L.e2_2.b(
                            biography, null, Palette.mutedText, s5.d_2.s0(13), null, null, null, 0L, null, null, 0L,
                            0, false, 0, 0, null, null, composer, 3456, 0, 131058,
                        )
                    }
                    // This call comes after both texts and ends the block the row began, with the
                    // flags false, true, true.
                    P1.m0_2.F(composer, false, true, true)
                }
                n4.y_2.a
            }
            3 -> {
                // Shimmer placeholder: clipped background with an animated sweep drawn over it.
                val modifier = receiver as a0.q_2
                val composer = composerArg as O.q_2
                (changedArg as Number).toInt()
                // Unlike the other kinds, this branch never tests changedArg and has no skip path;
                // it always builds and returns a new modifier.
                composer.c0(1437816099)
                // The "sweep" value runs from -1.0 to 2.0 with a 1400 duration argument. Its range
                // extends past 0 to 1 on both sides.
                val sweep = p.d_2.g(
                    p.d_2.p("shimmer", composer, 0), -1.0f, 2.0f,
                    p.d_2.o(p.d_2.r(1400, 0, p.z_2.c, 2), 1, 4), "sweep", composer, 29064, 0,
                )
                val background = androidx.compose.foundation.a_2.b(
                    c.L_2.i(modifier, capture as h0.T_2), Palette.placeholder, h0.N_2.a,
                )
                composer.c0(993578247)
                // The draw block is rebuilt only when composer.h(sweep) is true or composer.R()
                // returns O.m_2.a. Otherwise the value from composer.R() is reused, and a new one
                // is passed to composer.m0.
                val sweepChanged = composer.h(sweep)
                var drawBlock = composer.R()
                if (sweepChanged || drawBlock === O.m_2.a) {
                    drawBlock = DrawScopeLambda(sweep, 1)
                    composer.m0(drawBlock)
                }
                val onDraw = drawBlock as A4.c_2
                composer.s(false)
                // The draw block is applied on top of the clipped background, and the result, not
                // n4.y_2.a, is what this kind returns.
                val result = androidx.compose.ui.draw.a_2.a(background, onDraw)
                composer.s(false)
                result
            }
            4 -> {
                // Card body: delegates to the captured composable.
                receiver as v.w_2
                val composer = composerArg as O.q_2
                val changed = (changedArg as Number).toInt()
                // This kind draws nothing itself; all content comes from invoking capture with the
                // composer and 0.
                if ((changed and 0x11) == 16 && composer.H()) {
                    composer.W()
                } else {
                    (capture as A4.e_2).invoke(composer, 0)
                }
                n4.y_2.a
            }
            5 -> {
                // Movies/series share as text and as a split bar.
                receiver as w.c_2
                val composer = composerArg as O.q_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.H()) {
                    composer.W()
                } else {
                    val stats = capture as LibraryStats
                    val movies = stats.movieCount
                    val series = stats.seriesCount
                    // total is the shared divisor of both percentages below, built by s5.d_2.P
                    // from the sum and 1L.
                    val total = s5.d_2.P(movies + series, 1L)
                    val modifier = a0.n_2.s
                    val columnModifier = androidx.compose.foundation.layout.c_2.o(
                        androidx.compose.foundation.layout.a_2.j(modifier, MovieComposables.contentPadding, 10f), 520f,
                    )
                    val columnPolicy = v.t_2.a(v.i_2.c, a0.b_2.E, composer, 0)
                    val columnKey = composer.P_3
                    val columnLocals = composer.o()
                    val columnMaterialized = a0.a_2.d(composer, columnModifier)
                    val constructor = z0.i_2.b
                    val validApplier = composer.a is O.e_2
                    if (!validApplier) {
                        O.d_2.N()
                    }
                    composer.g0()
                    if (composer.O_3) {
                        composer.n(constructor)
                    } else {
                        composer.p0()
                    }
                    val setMeasurePolicy = z0.i_2.e
                    O.d_2.d0(setMeasurePolicy, composer, columnPolicy)
                    val setLocals = z0.i_2.d
                    O.d_2.d0(setLocals, composer, columnLocals)
                    val setCompositeKey = z0.i_2.f
                    if (composer.O_3 || composer.R() != columnKey) {
                        o.a_2.w(columnKey, composer, columnKey, setCompositeKey)
                    }
                    val setModifier = z0.i_2.c
                    O.d_2.d0(setModifier, composer, columnMaterialized)
                    val hundred = 100L
                    val movieShare = stats.movieCount
                    // Long division truncates. With 2 movies, 1 series and a total of 3, the text
                    // reads "Movies 66% · Series 33%", so the two shares need not add up to 100.
                    app.ui.compose.Z_2.b(
                        "Movies " + movieShare * hundred / total + "%  \u00b7  Series " + hundred * series / total + "%",
                        null, AppColors.textSecondary, s5.d_2.s0(13), null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 3456, 0, 131058,
                    )
                    // This spacer of 6f separates the text from the bar beneath it.
                    v.c_2.b(composer, androidx.compose.foundation.layout.c_2.g(modifier, 6f))
                    val barSize = androidx.compose.foundation.layout.c_2.g(
                        androidx.compose.foundation.layout.c_2.e(modifier, 1.0f), 8f,
                    )
                    val radius = 4f
                    // The track and both segments use the same 4f radius. The track is full width
                    // and 8f high, and it shows wherever the segments do not cover it.
                    val barModifier = androidx.compose.foundation.a_2.b(barSize, AppColors.track, B.f_2.b(radius))
                    val rowPolicy = v.S_2.a(v.i_2.a, a0.b_2.B, composer, 0)
                    val rowKey = composer.P_3
                    val rowLocals = composer.o()
                    val rowModifier = a0.a_2.d(composer, barModifier)
                    if (!validApplier) {
                        O.d_2.N()
                    }
                    composer.g0()
                    if (composer.O_3) {
                        composer.n(constructor)
                    } else {
                        composer.p0()
                    }
                    O.d_2.d0(setMeasurePolicy, composer, rowPolicy)
                    O.d_2.d0(setLocals, composer, rowLocals)
                    if (composer.O_3 || composer.R() != rowKey) {
                        o.a_2.w(rowKey, composer, rowKey, setCompositeKey)
                    }
                    O.d_2.d0(setModifier, composer, rowModifier)
                    composer.c0(-1985224099)
                    // A segment is emitted only for a positive count. With zero movies only the
                    // series segment appears, and with both zero the bare track remains.
                    if (movieShare > 0L) {
                        val weight: a0.q_2 = o.a_2.B(movieShare)
                        val fill: FillElement = androidx.compose.foundation.layout.c_2.c
                        v.n_2.a(
                            androidx.compose.foundation.a_2.b((weight as z0.S_2).c(fill), AppColors.movieBar, B.f_2.b(radius)),
                            composer, 0,
                        )
                    }
                    // composer.s(false) runs whether or not the segment was emitted, matching the
                    // composer.c0 call before the test; the series block repeats this pairing.
                    composer.s(false)
                    composer.c0(-1985217800)
                    if (series > 0L) {
                        val weight: a0.q_2 = o.a_2.B(series)
                        val fill: FillElement = androidx.compose.foundation.layout.c_2.c
                        v.n_2.a(
                            androidx.compose.foundation.a_2.b((weight as z0.S_2).c(fill), AppColors.seriesBar, B.f_2.b(radius)),
                            composer, 0,
                        )
                    }
                    P1.m0_2.F(composer, false, true, true)
                }
                n4.y_2.a
            }
            6 -> {
                // Full-size image loaded from an image path.
                val path = receiver as String
                val composer = composerArg as O.q_2
                val changed = (changedArg as Number).toInt()
                // The path is folded into the flags only when bits 2 and 4 of changed are both
                // clear. Then 4 is added if composer.h(path) is true, or 2 if it is false;
                // otherwise changed is kept as given.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.h(path)) 4 else 2) else changed
                // For example, changed = 16 with composer.h(path) false gives dirty 18, which can
                // skip. The same flags with h true give 20, and 20 and 0x13 is 16, so the image is
                // drawn.
                if ((dirty and 0x13) == 18 && composer.H()) {
                    composer.W()
                } else {
                    // capture must be a Context here. The request takes the "w780" URL and
                    // u3.e_2.a before request.a() is passed on with the FillElement modifier.
                    val request = r3.h_2(capture as Context)
                    request.c = b1.s_2.H(path, "w780")
                    request.n = u3.e_2.a
                    h3.q_2.b(request.a(), null, androidx.compose.foundation.layout.c_2.c, composer, 1573296)
                }
                n4.y_2.a
            }
            else -> {
                // Gap followed by a full-width "Done" button.
                receiver as w.c_2
                val composer = composerArg as O.q_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.H()) {
                    composer.W()
                } else {
                    // Here capture is the A4.a_2 handed to the button; the gap of 10 comes before
                    // the full-width "Done" button.
                    MovieComposables.Gap(10, composer, 6)
                    val fullWidth = androidx.compose.foundation.layout.c_2.e(a0.n_2.s, 1.0f)
                    MovieComposables.ActionButton("Done", capture as A4.a_2, fullWidth, false, composer, 390, 8)
                }
                n4.y_2.a
            }
        }
    }
}
