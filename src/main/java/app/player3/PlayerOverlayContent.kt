/*
 * Renders the stream screen inside the animated visibility scope when a player exists, and draws
 * nothing otherwise. Each call reads visibleState as the load state and gets or creates one cached
 * BooleanStateAction over stateHolder. It then passes both to PlayerScreen.renderStreamScreen,
 * together with the player, key, status code and counts.
 */
package app.player3

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.player.PlayerScreen
import androidx.navigation.NavController
import app.player2.BooleanStateAction

/**
 * Content of the player's animated visibility block: renders the stream screen while a player is present.
 */
class PlayerOverlayContent(
    private val player: StreamPlayer?,
    private val key: String,
    private val statusCode: Int,
    private val retryCount: Int?,
    private val maxCount: Int?,
    private val modifier: NavController,
    private val visibleState: MutableState<Any?>,
    private val stateHolder: MutableState<Any?>,
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    override fun invoke(
        scope: AnimatedVisibilityScope,
        composer: Composer,
        changed: Int,
    ) {
        // A null player returns before the replace group starts, so no remembered slot is created.
        val activePlayer = player ?: return
        val downloadInProgress = visibleState.value
        // The action is remembered so the same instance survives recomposition.
        composer.startReplaceGroup(-1268606264)
        var series = composer.rememberedValue()
        // Composer.Empty marks a slot with no stored value, so the action is built only on the
        // first pass through this group.
        if (series == Composer.Empty) {
            series = BooleanStateAction(stateHolder, 14)
            composer.updateRememberedValue(series)
        }
        composer.endReplaceGroup()
        (@Composable { PlayerScreen.renderStreamScreen(activePlayer, key, statusCode, retryCount, maxCount, modifier, downloadInProgress as LoadState?, series as () -> Unit) } as (Composer, Int) -> Unit)(composer, 12582912)
    }
}
