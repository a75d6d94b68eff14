/*
 * Answers the small callbacks that navigation setup and list keys need, one per kind. Kinds 17,
 * 18, 23, 24 and 27 pop the back stack up to the play route and hand popUpTo a second handler
 * whose kind makes that pop inclusive. Other kinds set single-top or saved-state options, describe
 * a nullable string argument, or turn cast, party, episode, cue, title and audio objects into
 * labels and keys.
 */
package app.player2

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.PopUpToBuilder
import app.party.CastMember
import app.party.Episode
import app.party.PartyMember
import app.party.PartyMessage
import app.party.Title
import app.player3.AudioOption
import app.player3.Cue

// Shared lambda bodies; [kind] selects which one runs.
class NavActionHandler(val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? = when (kind) {
        17 -> {
            o as NavOptionsBuilder
            // The handler is cast to a receiver lambda type, which at run time is the same
            // one-argument function, so popUpTo calls invoke with its PopUpToBuilder; kind 17
            // pairs with 19, 18 with 20, 23 with 25, 24 with 26 and 27 with 28.
            o.popUpTo("play/{type}/{id}?s={s}&e={e}&t={t}", NavActionHandler(19) as PopUpToBuilder.() -> Unit)
            Unit
        }

        18 -> {
            o as NavOptionsBuilder
            o.popUpTo("play/{type}/{id}?s={s}&e={e}&t={t}", NavActionHandler(20) as PopUpToBuilder.() -> Unit)
            Unit
        }

        27 -> {
            o as NavOptionsBuilder
            o.popUpTo("play/{type}/{id}?s={s}&e={e}&t={t}", NavActionHandler(28) as PopUpToBuilder.() -> Unit)
            Unit
        }

        23 -> {
            o as NavOptionsBuilder
            o.popUpTo("play/{type}/{id}?s={s}&e={e}&t={t}", NavActionHandler(25) as PopUpToBuilder.() -> Unit)
            Unit
        }

        24 -> {
            o as NavOptionsBuilder
            o.popUpTo("play/{type}/{id}?s={s}&e={e}&t={t}", NavActionHandler(26) as PopUpToBuilder.() -> Unit)
            Unit
        }

        19 -> {
            o as PopUpToBuilder
            // Inclusive also removes the play destination itself, not only the entries above it.
            o.inclusive = true
            Unit
        }

        20 -> {
            o as PopUpToBuilder
            o.inclusive = true
            Unit
        }

        25 -> {
            o as PopUpToBuilder
            o.inclusive = true
            Unit
        }

        26 -> {
            o as PopUpToBuilder
            o.inclusive = true
            Unit
        }

        28 -> {
            o as PopUpToBuilder
            o.inclusive = true
            Unit
        }

        11 -> {
            (o as CastMember).name
        }

        12 -> {
            (o as CastMember).role
        }

        3 -> {
            val builder = o as PopUpToBuilder
            builder.saveState = true
            Unit
        }

        6 -> {
            val options = o as NavOptionsBuilder
            options.launchSingleTop = true
            Unit
        }

        13 -> {
            o as PartyMember
            "${o.name}${if (o.isHost) " (host)" else ""}"
        }

        16 -> {
            (o as PartyMessage).body
        }

        0 -> {
            val builder = o as NavArgumentBuilder
            builder.type = NavType.StringType
            // Nullable with a null default lets the route be opened without this argument.
            builder.nullable = true
            builder.defaultValue = null
            Unit
        }

        1 -> {
            // Negation comes before the integer division, which truncates toward zero: 10 gives -2
            // and -6 gives 1.
            val value = o as Int
            -value / 4
        }

        2 -> {
            val value = o as Int
            -value / 4
        }

        4 -> {
            val options = o as NavOptionsBuilder
            options.launchSingleTop = true
            Unit
        }

        5 -> {
            val options = o as NavOptionsBuilder
            options.launchSingleTop = true
            Unit
        }

        7 -> {
            (o as Title).key
        }

        8 -> {
            val pair = o as Pair<*, *>
            pair.first
        }

        9 -> {
            val value = (o as Pick).id
            // An empty id becomes "any", so every pick with an empty id yields that same key.
            value.ifEmpty { "any" }
        }

        // Season 1, episode 3 gives "1:3".
        10 -> {
            o as Episode
            "${o.season}:${o.number}"
        }

        14 -> {
            // The m: prefix here and the c: prefix in kind 15 keep a member key from equalling a
            // message key built from the same text.
            o as PartyMember
            "m:${o.id}"
        }

        15 -> {
            o as PartyMessage
            "c:${o.body}"
        }

        21 -> {
            (o as Episode).number
        }

        22 -> {
            (o as Cue).text
        }

        else -> {
            // Any kind not listed above, such as 29, ends here and expects an AudioOption; another
            // type throws.
            val option = o as AudioOption
            option.index
        }
    }
}
