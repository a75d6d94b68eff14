package app.player2

import app.catalog.CatalogItem
import app.party.Episode
import app.model.IntChoice
import app.model.ListEntry
import app.model.MediaRef
import app.model.Person
import app.model.Selection
import app.screens.ContinueItem
import app.screens.Routes
import app.screens.SeriesCard
import app.screens.ServerNames
import java.io.IOException
import net.alvenex.tv.download.DownloadItem

/**
 * caseId selects the action, and first and second are cast to whatever that case expects.
 */
class CallbackAction : A4.a_2<Any?> {

    @JvmField val caseId: Int
    @JvmField val second: Any?
    @JvmField val first: Any?

    constructor(caseId: Int, second: Any?, first: Any?, flag: Boolean) {
        this.caseId = caseId
        this.second = second
        this.first = first
    }

    constructor(first: Any?, caseId: Int, second: Any?) {
        this.caseId = caseId
        this.first = first
        this.second = second
    }

    override fun invoke(): Any? {
        val unit = n4.y_2.a
        val first = this.first
        val second = this.second
        when (caseId) {
            0 -> {
                val columns = DownloadsLayout.columns
                (second as O.b0_2<Any?>).value = first as DownloadItem?
            }

            1 -> {
                val onItemClick = second as A4.c_2<Any?, Any?>
                onItemClick.invoke(first as DownloadItem?)
            }

            2 -> {
                // A null item does nothing.
                val item = first as DownloadItem?
                if (item != null) {
                    val uri = DownloadRoutes.play(item.id)
                    T2.E_2.n(second as T2.E_2, uri, null, 6)
                }
            }

            3 -> {
                val onSessionPick = first as A4.c_2<Any?, Any?>
                onSessionPick.invoke(second as Episode?)
            }

            4 -> {
                val value = (first as IntChoice).value
                (second as O.b0_2<Any?>).value = value
            }

            5 -> {
                val value = (first as Selection).value
                val servers = ServerNames.byId
                (second as O.b0_2<Any?>).value = value
            }

            6 -> {
                val uri = P1.m0_2.y("title/tv/", (second as SeriesCard).entry.show.id)
                T2.E_2.n(first as T2.E_2, uri, null, 6)
            }

            7 -> {
                val options = first as MediaRef
                val tmdbId = options.id
                // Navigates only when both id and type are present. Otherwise the call does
                // nothing.
                if (tmdbId != null) {
                    val type = options.type
                    if (type != null) {
                        val uri = "title/$type/$tmdbId"
                        T2.E_2.n(second as T2.E_2, uri, null, 6)
                    }
                }
            }

            8 -> {
                val tvItem = first as ContinueItem
                val navController = second as T2.E_2
                // An item with progress opens the player at its season and episode. One without
                // progress opens the series page.
                val uri = if (tvItem.hasProgress) {
                    Routes.play("tv", tvItem.id, tvItem.season, tvItem.episode, 0, 16)
                } else {
                    "title/tv/" + tvItem.id
                }
                T2.E_2.n(navController, uri, null, 6)
            }

            9 -> {
                val personId = b1.s_2.I(second as Z4.x_2?, "id")
                // A missing id falls back to 0 rather than skipping navigation.
                val uri = P1.m0_2.y("person/", personId ?: 0)
                T2.E_2.n(first as T2.E_2, uri, null, 6)
            }

            10 -> {
                val uri = P1.m0_2.y("person/", (second as Person).id)
                T2.E_2.n(first as T2.E_2, uri, null, 6)
            }

            11 -> {
                (first as A4.c_2<Any?, Any?>).invoke(second as ListEntry?)
            }

            12 -> {
                val title = second as CatalogItem
                val type = title.type
                // The key carries a one-character prefix before the numeric id
                val id = I4.o_2.E0(title.key, 1).toInt()
                val uri = "title/$type/$id"
                T2.E_2.n(first as T2.E_2, uri, null, 6)
            }

            else -> {
                val runnable = second as r5.p_2
                val reader = first as r5.t_2
                // Each exit calls runnable.a with its own codes and then l5.b_2.d(reader). An
                // IOException is swallowed, while any other Throwable is rethrown after that
                // cleanup.
                try {
                    reader.b(this)
                    while (reader.a(false, this)) {
                    }
                } catch (e: IOException) {
                    runnable.a(2, 2, e)
                    l5.b_2.d(reader)
                    return unit
                } catch (e: Throwable) {
                    runnable.a(3, 3, null)
                    l5.b_2.d(reader)
                    throw e
                }
                runnable.a(1, 9, null)
                l5.b_2.d(reader)
            }
        }
        return unit
    }
}
