/*
 * Holds the bodies of several composable lambdas in one class and picks one by kind. Kind 0 shows
 * a chip, 1 a dimmed video overlay, 2 a similar-items row, 3 a title and subtitle, 4 an option
 * list, 5 a recently watched row, and any other value two account buttons. Each branch first lets
 * Compose skip unchanged work, then casts payload and source to the types that branch expects.
 * Layout nodes are emitted directly through the Composer in start, set, end order. Click handlers
 * are cached in remembered slots and rebuilt only when the objects they capture change.
 */
package app.player2

import android.content.Context
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.exoplayer.ExoPlayer
import app.data.IndexedAction
import app.options.OptionListContent
import app.home.HomeRow
import app.player3.PlayerViewFactory
import app.home.ColorPalette
import app.home.MovieComposables
import app.ui.OptionListState
import kotlinx.coroutines.CoroutineScope
import net.alvenex.tv.FlyApp

/**
 * payload and source are untyped, so a caller must pass exactly the types the chosen kind casts
 * them to, or composition throws ClassCastException.
 */
class TvComposables(val payload: Any?, val kind: Int, val source: Any?) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // When the low two bits of changed equal 2 and the composer reports skipping, the
                // group's previous output is kept; every branch repeats this check before doing
                // any work.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The chip is enabled only while the Boolean state in source is false, so
                    // flipping that state to true disables it on the next recomposition.
                    val enabled = !(source as MutableState<Boolean>).value
                    val content = ChipStyles.chipStyleA
                    L.h0_2.f(payload as () -> Unit, null, enabled, null, null, null, null, null, null, content, composer, 805306368, 506)
                }
            }
            1 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Video overlay: dimmed backdrop, a close button and the player view.
                    val fill = Modifier.fillMaxSize()
                    // The scrim is a mostly opaque black layer over the full screen, and tapping
                    // anywhere on it calls the dismiss action taken from payload.
                    val scrimColor = Color(0xC7000000)
                    val shape = RectangleShape
                    val scrim = fill.background(scrimColor, shape)
                    val onDismiss = payload as () -> Unit
                    val scrimModifier = scrim.clickable(onClick = onDismiss)
                    val center = a0.b_2.w
                    val boxPolicy = maybeCachedBoxMeasurePolicy(center, false)
                    val boxHash = composer.compositeKeyHash
                    val boxLocals = composer.currentCompositionLocalMap
                    val boxModifier = composer.materializeModifier(scrimModifier)
                    val nodeFactory = ComposeUiNode.Constructor
                    // The applier check is done once and reused for all three nodes emitted in
                    // this branch: the scrim box, the column and the close box.
                    val hasApplier = composer.applier is Applier<*>
                    if (!hasApplier) {
                        invalidApplier()
                    }
                    // On first composition the node is created from ComposeUiNode.Constructor; on
                    // later passes useNode reuses the existing node, and the setters below update
                    // only what differs.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setPolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(boxPolicy, setPolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(boxLocals, setLocals)
                    val setHash = ComposeUiNode.SetCompositeKeyHash
                    // The composite key hash is pushed to the node only when inserting or when it
                    // differs from the remembered copy, which avoids a redundant set on each
                    // recomposition.
                    if (composer.inserting || composer.rememberedValue() != boxHash) {
                        composer.updateRememberedValue(boxHash)
                        composer.apply(boxHash, setHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(boxModifier, setModifier)
                    // The column is capped at 760 dp but fills narrower screens, and the 16 dp
                    // padding is applied inside that capped width.
                    val columnModifier = Modifier.widthIn(max = 760.dp).fillMaxWidth(1f).padding(16.dp)
                    val columnAlignment = a0.b_2.G
                    val columnPolicy = columnMeasurePolicy(v.i_2.c, columnAlignment, composer, 48)
                    val columnHash = composer.compositeKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnNodeModifier = composer.materializeModifier(columnModifier)
                    if (!hasApplier) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setPolicy)
                    Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        composer.updateRememberedValue(columnHash)
                        composer.apply(columnHash, setHash)
                    }
                    Updater<ComposeUiNode>(composer).set(columnNodeModifier, setModifier)
                    // The close button is a 36 dp circle with a faint white fill and a 10 dp gap
                    // below it. The clip is applied before the background, so the fill comes out
                    // round even though the shape passed is rectangular. It calls the same dismiss
                    // action as the scrim.
                    val closeModifier = Modifier.padding(bottom = 10.dp).size(36.dp).clip(CircleShape)
                        .background(Color(0x33FFFFFF), shape).clickable(onClick = onDismiss)
                    val closePolicy = maybeCachedBoxMeasurePolicy(center, false)
                    val closeHash = composer.compositeKeyHash
                    val closeLocals = composer.currentCompositionLocalMap
                    val closeNodeModifier = composer.materializeModifier(closeModifier)
                    if (!hasApplier) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(closePolicy, setPolicy)
                    Updater<ComposeUiNode>(composer).set(closeLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != closeHash) {
                        composer.updateRememberedValue(closeHash)
                        composer.apply(closeHash, setHash)
                    }
                    Updater<ComposeUiNode>(composer).set(closeNodeModifier, setModifier)
                    L.e2_2.b("\u2715", null, h0.u_2.c, 16.sp, null, N0.y_2.z, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 200070, 0, 131026)
                    // This closes only the close box, so the video view that follows becomes a
                    // sibling inside the column.
                    composer.endNode()
                    // A new PlayerViewFactory is built only when a different ExoPlayer arrives in
                    // source or nothing is remembered yet; otherwise the same factory instance is
                    // passed on each recomposition.
                    composer.startReplaceGroup(-5285477)
                    val player = source as ExoPlayer
                    val playerChanged = composer.changed(player)
                    var factory = composer.rememberedValue()
                    val empty = Composer.Empty
                    if (playerChanged || factory == empty) {
                        factory = PlayerViewFactory(player, 1)
                        composer.updateRememberedValue(factory)
                    }
                    val viewFactory = factory as (Context) -> View
                    composer.endReplaceGroup()
                    // 1.7777778 is 16/9. The clip and the 1 dp border share the same 14 dp rounded
                    // shape, so the border follows the clipped corners.
                    val videoModifier = Modifier.fillMaxWidth(1f).aspectRatio(1.7777778f)
                    val corner = 14f
                    val framed = videoModifier.clip(RoundedCornerShape(corner.dp))
                        .border(1.dp, Color(0x1FFFFFFF), RoundedCornerShape(corner.dp))
                    // IndexedAction(14) is remembered once with no keys. Because the clickable
                    // below is disabled, taps on the video never invoke it.
                    composer.startReplaceGroup(-5264979)
                    var videoClick = composer.rememberedValue()
                    if (videoClick == empty) {
                        videoClick = IndexedAction(14)
                        composer.updateRememberedValue(videoClick)
                    }
                    val onVideoClick = videoClick as () -> Unit
                    composer.endReplaceGroup()
                    androidx.compose.ui.viewinterop.a_2.b(viewFactory,
                        framed.clickable(enabled = false, onClick = onVideoClick), null, composer, 0, 4)
                    // These two calls close the column and then the scrim box, matching the two
                    // nodes still open.
                    composer.endNode()
                    composer.endNode()
                }
            }
            2 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // payload must be a HomeRow, and only its similarItems are shown, under the
                    // fixed title.
                    val similar = (payload as HomeRow).similarItems
                    composer.startReplaceGroup(-1589995641)
                    val nav = source as T2.E_2
                    // The item click handler is a NavigateHandler around the navigator in source,
                    // recreated only when that navigator object changes.
                    val navChanged = composer.changed(nav)
                    var onItemClick = composer.rememberedValue()
                    if (navChanged || onItemClick == Composer.Empty) {
                        onItemClick = NavigateHandler(nav, 7)
                        composer.updateRememberedValue(onItemClick)
                    }
                    val openItem = onItemClick as (Any?) -> Unit
                    composer.endReplaceGroup()
                    MovieComposables.mediaRow("More Like This", similar, null, null, null, null, openItem, composer, 6, 60)
                }
            }
            3 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // payload supplies the title and source the subtitle; both must be Strings.
                    // They are stacked in a full-size column with 14 dp padding, with the title in
                    // the primary text color at 26 sp and the subtitle in the secondary color at
                    // 12 sp.
                    val columnModifier = Modifier.fillMaxSize().padding(14.dp)
                    val columnPolicy = columnMeasurePolicy(v.i_2.d, a0.b_2.E, composer, 6)
                    val columnHash = composer.compositeKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnNodeModifier = composer.materializeModifier(columnModifier)
                    val nodeFactory = ComposeUiNode.Constructor
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
                    val setHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        composer.updateRememberedValue(columnHash)
                        composer.apply(columnHash, setHash)
                    }
                    Updater<ComposeUiNode>(composer).set(columnNodeModifier, ComposeUiNode.SetModifier)
                    val titleColor = ColorPalette.textPrimary
                    val titleSize = 26.sp
                    val titleWeight = N0.y_2.z
                    app.ui.compose.Z_2.b(payload as String, null, titleColor, titleSize, null, titleWeight, null, 0L, null, null, 0L, 0, false, 1, 0,
                        null, null, composer, 200064, 3072, 122834)
                    val subtitleColor = ColorPalette.textSecondary
                    val subtitleSize = 12.sp
                    app.ui.compose.Z_2.b(source as String, null, subtitleColor, subtitleSize, null, null, null, 0L, null, null, 0L, 2, false, 2, 0,
                        null, null, composer, 3456, 3120, 120818)
                    composer.endNode()
                }
            }
            4 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val zero = 0f
                    // Content padding is zero on every side.
                    val contentPadding = PaddingValues(zero.dp, zero.dp, zero.dp, zero.dp)
                    val spacing = v.i_2.g(8f)
                    composer.startReplaceGroup(195689526)
                    val options = payload as OptionListState
                    val optionsChanged = composer.changed(options)
                    val target = source as K1.t_2
                    // Non-short-circuit or makes both composer.changed calls run on every pass, so
                    // the same remembered slots are read each time. The content is rebuilt if
                    // either the OptionListState or the target changes.
                    val anyChanged = optionsChanged or composer.changed(target)
                    var content = composer.rememberedValue()
                    if (anyChanged || content == Composer.Empty) {
                        content = OptionListContent(options, 11, target)
                        composer.updateRememberedValue(content)
                    }
                    val listContent = content as (Any?) -> Unit
                    composer.endReplaceGroup()
                    b1.s_2.f(null, null, contentPadding, false, spacing, null, null, false, listContent, composer, 24960, 235)
                }
            }
            5 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The history list is read from the State in source during composition, so a
                    // change to that state recomposes this row. payload must be the item click
                    // handler and is passed straight through.
                    MovieComposables.historyRow("Recently Watched", (source as State<List<Any?>>).value, null, null, null, null,
                        payload as (Any?) -> Unit, composer, 6, 60)
                }
            }
            else -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Any kind outside 0 to 5 lands here. payload must be a CoroutineScope and
                    // source a FlyApp.
                    composer.startReplaceGroup(-1165466342)
                    val scope = payload as CoroutineScope
                    val scopeChanged = composer.changed(scope)
                    val app = source as FlyApp
                    val syncChanged = scopeChanged or composer.changed(app)
                    var onSync = composer.rememberedValue()
                    val empty = Composer.Empty
                    if (syncChanged || onSync == empty) {
                        // Variant 4 of AccountAction backs Sync Now; it is rebuilt only when the
                        // scope or the app object changes.
                        onSync = AccountAction(scope, app, 4)
                        composer.updateRememberedValue(onSync)
                    }
                    val syncAction = onSync as () -> Unit
                    composer.endReplaceGroup()
                    MovieComposables.actionButton("Sync Now", syncAction, null, true, composer, 3078, 4)
                    // The unlink handler lives in its own replace group with its own remembered
                    // slot, so it is cached apart from the sync handler even though both capture
                    // the same scope and app.
                    composer.startReplaceGroup(-1165462579)
                    val unlinkChanged = composer.changed(scope) or composer.changed(app)
                    var onUnlink = composer.rememberedValue()
                    if (unlinkChanged || onUnlink == empty) {
                        onUnlink = AccountAction(scope, app, 5)
                        composer.updateRememberedValue(onUnlink)
                    }
                    val unlinkAction = onUnlink as () -> Unit
                    composer.endReplaceGroup()
                    MovieComposables.actionButton("Unlink This TV", unlinkAction, null, false, composer, 6, 12)
                }
            }
        }
    }
}
