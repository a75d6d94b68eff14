package app.ledger

import helpers.Helpers
import app.party.Title
import text.ColorsHelper

/**
 * Edits the stored reminders (variant 0) or watchlist (any other variant) for [target]:
 * an entry already present is removed, otherwise a new entry is added.
 */
class ListEditLambda(
    val store: UserStore,
    val target: Title,
    val variant: Int,
) : A4.c_2<Any?, Any?> {
    override fun invoke(p1: Any?): Any {
        @Suppress("UNCHECKED_CAST")
        val p: MutableMap<String, Z4.l_2> = p1 as MutableMap<String, Z4.l_2>
        when (variant) {
            0 -> {
                val existing = store.getList("reminders")
                var found: Z4.x_2? = null
                for (el in existing) {
                    val o = el as Z4.x_2
                    // Reminders match on id alone; entries added below always carry mediaType
                    // "tv".
                    if (Helpers.intOrNull(o, "id") == target.id) {
                        found = o
                        // Only the first matching entry is taken.
                        break
                    }
                }
                if (found != null) {
                    val filtered = o4.m_2.h0(existing, found)
                    p["reminders"] = Z4.e_2(filtered)
                    // The value passed is the removed entry's addedAt plus one, e.g. 1700 gives
                    // 1701; an entry without addedAt gives 1.
                    val bump = Helpers.doubleOrNull(found, "addedAt")?.toLong() ?: 0L
                    // Key has the same "tv:<id>" form that SavedItem.key builds for tv items.
                    UserStore.markRemoved(p, "reminders", ColorsHelper.concat("tv:", target.id), bump + 1)
                } else {
                    val entry = c.L_2.w(Z4.x_2(o4.A_2.c0(UserStore.toJson(target), o4.A_2.b0(
                        n4.i_2("mediaType", Z4.m_2.c("tv")),
                        n4.i_2("addedAt", Z4.m_2.b(System.currentTimeMillis())),
                    ))))
                    // Reminders pass 200 here, where the watchlist passes 500.
                    val capped = o4.m_2.n0(o4.m_2.i0(entry, existing), 200)
                    p["reminders"] = Z4.e_2(capped)
                }
            }
            else -> {
                // Read before the scan and used only when a new entry is added.
                val stamp = System.currentTimeMillis()
                val existing = store.getList("watchlist")
                var found: Z4.x_2? = null
                for (el in existing) {
                    val o = el as Z4.x_2
                    // Watchlist entries match on both mediaType and id, so a movie and a tv title
                    // sharing an id are separate entries.
                    if (Helpers.stringOrNull(o, "mediaType") == target.mediaType && Helpers.intOrNull(o, "id") == target.id) {
                        found = o
                        break
                    }
                }
                if (found != null) {
                    val filtered = o4.m_2.h0(existing, found)
                    p["watchlist"] = Z4.e_2(filtered)
                    val bump = Helpers.doubleOrNull(found, "addedAt")?.toLong() ?: 0L
                    UserStore.markRemoved(p, "watchlist", target.key(), bump + 1)
                } else {
                    val entry = c.L_2.w(Z4.x_2(o4.A_2.d0(UserStore.toJson(target), n4.i_2("addedAt", Z4.m_2.b(stamp)))))
                    val capped = o4.m_2.n0(o4.m_2.i0(entry, existing), 500)
                    p["watchlist"] = Z4.e_2(capped)
                }
            }
        }
        return n4.y_2.a
    }
}
