/*
 * Shared navigation options that pop the play route pattern off the back stack, inclusive of that
 * destination.
 */
package app.player3

import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

object NavGraphConfigurator {
    val popUpTo: PopUpToBuilder.() -> Unit = { inclusive = true }

    val navigatePlay: NavOptionsBuilder.() -> Unit = {
        popUpTo("play/{type}/{id}?s={s}&e={e}&t={t}", NavGraphConfigurator.popUpTo)
    }
}
