package app.party

import app.download.FileOption
import app.player2.NavActionHandler
import app.player2.NavDestinations
import app.player2.transitionEasing
import app.player3.Cue
import net.alvenex.tv.download.DownloadItem

/**
 * One class serves many callbacks: id picks the branch, and any id not listed, negatives included,
 * falls to the last branch.
 */
class NavigationLambda(val id: Int) : A4.c_2 {

    override fun invoke(arg: Any?): Any {
        // Both values are read on every call, even for branches that use neither.
        val stringType = T2.Q_2.j
        val intType = T2.Q_2.b
        return when (id) {
            0 -> { val b = arg as Z4.h_2; b.c = true; b.d = true; b.b = false; Unit }
            // Negative bytes format unsigned, two lowercase digits: 10 gives "0a", -1 gives "ff".
            1 -> { val b = arg as Byte; "%02x".format(b) }
            2 -> (arg as DownloadItem).itemId
            3 -> { arg as Boolean; Unit }
            4 -> (arg as DownloadItem).season
            5 -> (arg as DownloadItem).episode
            6 -> (arg as FileOption).fileName
            // Registers "offline/{id}" with the id-8 callback; 12 and 13 repeat this pair.
            7 -> { (arg as T2.I).a("offline/{id}", NavigationLambda(8)); Unit }
            8 -> { (arg as T2.V_2).a = true; Unit }
            9 -> (arg as DownloadItem).season
            10 -> (arg as DownloadItem).episode
            11 -> (arg as Cue).text
            12 -> { (arg as T2.I).a("offline/{id}", NavigationLambda(13)); Unit }
            13 -> { (arg as T2.V_2).a = true; Unit }
            14 -> { val b = arg as T2.I; b.a("home", NavActionHandler(3)); b.b = true; b.c = true; Unit }
            // Branches 15–18 pick their shorter values only when containsBothRoutes holds for the
            // two entries' routes.
            15 -> { val h = (arg as o.m_2).b() as T2.l_2; val f = arg.c() as T2.l_2; if (NavDestinations.containsBothRoutes(h.t.z, f.t.z)) o.C_2.a(p.d_2.r(220, 0, transitionEasing, 2), 2) else o.C_2.c(NavigationLambda(19), p.d_2.r(420, 0, transitionEasing, 2)).a(o.C_2.a(p.d_2.r(200, 0, null, 6), 2)) }
            16 -> { val h = (arg as o.m_2).b() as T2.l_2; val f = arg.c() as T2.l_2; if (NavDestinations.containsBothRoutes(h.t.z, f.t.z)) o.C_2.b(p.d_2.r(160, 0, null, 6), 2) else o.C_2.d(NavActionHandler(1), p.d_2.r(420, 0, transitionEasing, 2)).a(o.I(o.T_2(o.J(0.35f, p.d_2.r(420, 0, transitionEasing, 2)), null, null, null, false, null, 62))) }
            17 -> { val h = (arg as o.m_2).b() as T2.l_2; val f = arg.c() as T2.l_2; if (NavDestinations.containsBothRoutes(h.t.z, f.t.z)) o.C_2.a(p.d_2.r(220, 0, transitionEasing, 2), 2) else o.C_2.c(NavActionHandler(2), p.d_2.r(420, 0, transitionEasing, 2)).a(o.H(o.T_2(o.J(0.35f, p.d_2.r(420, 0, transitionEasing, 2)), null, null, null, false, null, 62))) }
            18 -> { val h = (arg as o.m_2).b() as T2.l_2; val f = arg.c() as T2.l_2; if (NavDestinations.containsBothRoutes(h.t.z, f.t.z)) o.C_2.b(p.d_2.r(160, 0, null, 6), 2) else o.C_2.d(NavigationLambda(19), p.d_2.r(380, 0, transitionEasing, 2)).a(o.C_2.b(p.d_2.r(300, 0, null, 6), 2)) }
            // Returns the Int unchanged; passed as a callback by 15 and 18.
            19 -> arg as Int
            20 -> { (arg as T2.h_2).a.c = intType; Unit }
            21 -> { (arg as T2.h_2).a.c = stringType; Unit }
            22 -> { (arg as T2.h_2).a.c = stringType; Unit }
            23 -> { (arg as T2.h_2).a.c = intType; Unit }
            24 -> { (arg as T2.h_2).a.c = stringType; Unit }
            25 -> { (arg as T2.h_2).a.c = intType; Unit }
            26 -> { val b = arg as T2.h_2; b.a.c = intType; b.a(-1); Unit }
            27 -> { val b = arg as T2.h_2; b.a.c = intType; b.a(-1); Unit }
            28 -> { val b = arg as T2.h_2; b.a.c = intType; b.a(0); Unit }
            else -> { val b = arg as T2.h_2; b.a.c = stringType; b.a.a = true; b.a(null); Unit }
        }
    }
}
