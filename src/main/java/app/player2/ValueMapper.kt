package app.player2

import library.MediaItem
import model.ChatMessage
import model.Entry
import model.ListItem
import model.Record
import app.party.SubtitleTrack
import app.player3.Languages
import player.PlayerOption
import player.PopUpToOptions

/** Single-argument lambdas (keys, spans, sort keys, draw and navigation blocks) selected by [kind]. */
class ValueMapper(@JvmField val kind: Int) : A4.c_2 {

    override fun invoke(value: Any?): Any? {
        val unit = n4.y_2.a
        return when (kind) {
            // Keys and labels are read straight from the value with no null or empty handling; a
            // cast to the wrong type throws.
            0 -> (value as PlayerOption).id
            1 -> (value as Entry).key
            // The "rc:" prefix makes this string differ from the bare record id.
            2 -> "rc:" + (value as Record).id
            3 -> {
                value as x.u_2
                x.b_2(c.L_2.a(x.u_2.b))
            }
            4 -> {
                value as x.u_2
                x.b_2(c.L_2.a(x.u_2.b))
            }
            5 -> {
                value as x.u_2
                x.b_2(c.L_2.a(x.u_2.b))
            }
            6 -> {
                value as x.u_2
                x.b_2(c.L_2.a(x.u_2.b))
            }
            // The "w:" prefix makes this string differ from the plain key that kinds 8, 12, 17 and
            // 19 return for the same item.
            7 -> P1.m0_2.z("w:", (value as MediaItem).key())
            8 -> (value as MediaItem).key()
            9 -> {
                value as x.u_2
                x.b_2(c.L_2.a(x.u_2.b))
            }
            10 -> {
                value as x.u_2
                x.b_2(c.L_2.a(x.u_2.b))
            }
            11 -> (value as ListItem).key()
            12 -> (value as MediaItem).key()
            13 -> (value as ListItem).key()
            14 -> {
                val message = value as ChatMessage
                "${message.sender}:${message.body}:${message.timestamp}:${message.replyTo}:${message.reaction}"
            }
            15 -> {
                // Backdrop: diagonal linear gradient plus a radial glow near the top left.
                val scope = value as j0.e_2
                val stops = arrayOf(
                    n4.i_2(0.0f, h0.u_2(Palette.backdropTop)),
                    n4.i_2(0.56f, h0.u_2(Palette.backdropMiddle)),
                    n4.i_2(1.0f, h0.u_2(Palette.backdropBottom)),
                )
                // The gradient end point is 0.45 of g0.f_2.d and all of g0.f_2.b taken from
                // scope.f(). Stops are at 0, 0.56 and 1.
                val start = c1.e_2.h(0.0f, 0.0f)
                val end = c1.e_2.h(g0.f_2.d(scope.f()) * 0.45f, g0.f_2.b(scope.f()))
                val colors = ArrayList<Any?>(3)
                for (i in 0 until 3) {
                    val color = (stops[i].t as h0.u_2).a
                    colors.add(h0.u_2(color))
                }
                val offsets = ArrayList<Any?>(3)
                for (i in 0 until 3) {
                    offsets.add((stops[i].s as Number).toFloat())
                }
                j0.d_2.f(scope, h0.F_2(colors, offsets, start, end, 0), 0L, 0L, 0.0f, null, 0, 126)
                val glowColors = o4.n_2.G(arrayOf(h0.u_2(Palette.backdropGlow), h0.u_2(h0.u_2.f)))
                // The glow centre is at 0.12 and 0.28 of the same two values, with radius 0.9 of
                // the first. It fades to h0.u_2.f and is drawn after the gradient, so it sits on
                // top.
                val glowCenter = c1.e_2.h(g0.f_2.d(scope.f()) * 0.12f, g0.f_2.b(scope.f()) * 0.28f)
                val glowRadius = g0.f_2.d(scope.f()) * 0.9f
                j0.d_2.f(scope, h0.M_2(glowColors, glowCenter, glowRadius, 0), 0L, 0L, 0.0f, null, 0, 126)
                unit
            }
            16 -> {
                // The value is only cast; this kind, 20 and 21 ignore it and return n4.y_2.a.
                value as Int
                Dimens.screenPadding
                unit
            }
            17 -> (value as MediaItem).key()
            18 -> (value as ListItem).key()
            19 -> (value as MediaItem).key()
            20 -> {
                value as g0.c_2
                unit
            }
            21 -> {
                value as x0.Q_2
                unit
            }
            22 -> value as h3.h_2
            // Tracks whose language converts to "eng" get 0 and sort before all others, which get
            // 1.
            23 -> if (Languages.toIso3((value as SubtitleTrack).language) == "eng") 0 else 1
            24 -> (value as SubtitleTrack).label
            // Default tracks get 0 so an ascending sort puts them first.
            25 -> if ((value as SubtitleTrack).isDefault) 0 else 1
            26 -> value as String
            // Integer division, e.g. 7 gives 2 and 2 gives 0.
            27 -> (value as Int) / 3
            28 -> {
                val builder = value as T2.I
                // This kind and the else branch register the same route; they differ only in
                // PopUpToOptions(1) versus PopUpToOptions(0).
                builder.a("play/{type}/{id}?s={s}&e={e}&t={t}", PopUpToOptions(1))
                unit
            }
            else -> {
                val builder = value as T2.I
                builder.a("play/{type}/{id}?s={s}&e={e}&t={t}", PopUpToOptions(0))
                unit
            }
        }
    }
}
