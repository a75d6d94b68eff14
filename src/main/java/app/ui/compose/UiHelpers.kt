/*
 * Gathers unrelated static helpers in one object: thin wrappers over coroutine intrinsics and
 * single-element coroutine contexts, DrawableCompat and PathParser delegates, small numeric
 * routines such as a quadratic least-squares fit and float bit extraction, comment text filtering,
 * and Compose UI functions written directly against the Composer. Each UI function takes its
 * Composer and changed-flag words as trailing parameters. It opens a restart group, compares its
 * arguments to decide whether it may skip, emits nodes or child calls, and registers itself
 * through updateScope so that a recomposition calls it again with the same arguments.
 * DetailsScreen is the largest of them: it loads a title, remembers many state holders, and
 * composes BackButton, ListPickerSheet and other screen parts from them. buildCommentText and
 * isCommentValid both run text through sanitizeComment, and the two layout-direction helpers share
 * the reflection cache fields declared in the middle of the object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(InternalComposeApi::class, ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class, ExperimentalComposeUiApi::class)

package app.ui.compose

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.layout.IntervalList
import androidx.compose.foundation.lazy.layout.LazyLayout
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.util.addPointerInputChange
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.PathParser
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.navigation.NavController
import androidx.tv.material3.ButtonBorder
import androidx.tv.material3.ButtonColors
import androidx.tv.material3.ButtonGlow
import androidx.tv.material3.ButtonScale
import androidx.tv.material3.ButtonShape
import androidx.tv.material3.ClickableSurfaceBorder
import androidx.tv.material3.ClickableSurfaceColors
import androidx.tv.material3.ClickableSurfaceGlow
import androidx.tv.material3.ClickableSurfaceShape
import androidx.tv.material3.Surface
import app.home.ColorPalette
import app.home.color
import app.home.EdgeSnapSpec
import app.home.FetchPageList
import app.home.PlayUrlBuilder
import app.player2.ResetStateAction
import app.home.TitleLoader
import app.home.edgePadding
import app.home.posterImage
import app.image.imageUrl
import app.ledger.SavedItem
import app.party.Episode
import app.party.Title
import app.party.TitleDetail
import app.player2.DownloadActionButton
import app.player2.DownloadListContent
import app.player2.DownloadTarget
import app.player2.FlyEmpty
import app.player2.MoviesStateLoader
import app.player2.NavigateAction
import app.player2.QualityPickerDialog
import app.player2.loadEpisodesSuspend
import app.player2.pageLoad
import app.player2.progressBar
import coil.decode.DecodeUtils
import coil.size.Scale
import coil.util.isHardware
import coil.util.toPx
import java.io.IOException
import java.lang.reflect.Method
import java.util.Collections
import java.util.regex.Pattern
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sqrt
import kotlin.reflect.KProperty0
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonObject
import net.alvenex.tv.FlyApp
import net.alvenex.tv.download.DownloadItem
import okhttp3.Protocol
import screens.ListSheetContent
import screens.ScreenComponents

/**
 * Has no state apart from the fields declared partway down. Every method is a JVM static, so Java
 * callers reach each one without going through the instance.
 */
object UiHelpers {
    /**
     * Looks up EmojiConsistency by reflection on every call, so where the class is absent the
     * lookup throws and the catch below returns an empty set. A null return from the static getter
     * also yields an empty set.
     */
    @JvmStatic
    fun loadEmojiConsistencySet(): Set<*> {
        return try {
            Class.forName("android.text.EmojiConsistency")
                .getMethod("getEmojiConsistencySet")
                .invoke(null)
                ?.let { value ->
                    val set = value as Set<*>
                    // A set holding anything other than IntArray entries is thrown away as a whole
                    // rather than filtered, so the caller gets either every entry or none. An
                    // empty set passes the test, because all is true when there are no elements.
                    if (set.all { it is IntArray }) set else Collections.emptySet<Any?>()
                } ?: Collections.emptySet<Any?>()
        } catch (throwable: Throwable) {
            // Throwable, not only Exception, is caught, so linkage errors and a failing cast to
            // Set also end in the empty set instead of propagating.
            Collections.emptySet<Any?>()
        }
    }

    /**
     * Fits y against x with a polynomial of degree up to 2 by orthogonalising the power columns
     * and back-substituting. x and y must hold at least numPoints values, and outCoefficients must
     * hold at least min(3, numPoints) values. The coefficients are written in ascending power
     * order, constant first.
     */
    @JvmStatic
    fun solveLeastSquares(x: FloatArray, y: FloatArray, numPoints: Int, outCoefficients: FloatArray) {
        // Zero points leave nothing to fit, so the call fails before any array is built.
        if (numPoints == 0) {
            throw IllegalArgumentException("At least one point must be provided")
        }
        // Fewer points lower the degree, so one point gives a constant and two points give a
        // straight line. Example: numPoints 1 gives degree 0 and numTerms 1; numPoints 5 gives
        // degree 2 and numTerms 3.
        val polynomialDegree = min(2, numPoints - 1)
        val numTerms = polynomialDegree + 1
        // matrixX holds one row per power of x. Row 0 is all ones, and each later row is the
        // previous row times x, so a sample x = 3 contributes 1, 3 and 9 down the column.
        val matrixX = Array(numTerms) { FloatArray(numPoints) }
        for (p in 0 until numPoints) {
            matrixX[0][p] = 1f
            for (i in 1 until numTerms) matrixX[i][p] = matrixX[i - 1][p] * x[p]
        }
        // orthoBasis receives the orthonormalised rows and innerProducts the upper-triangular
        // factor, so the fit reduces to solving that triangle against the projections of y.
        val orthoBasis = Array(numTerms) { FloatArray(numPoints) }
        val innerProducts = Array(numTerms) { FloatArray(numTerms) }
        for (i in 0 until numTerms) {
            val current = orthoBasis[i]
            val matrixRow = matrixX[i]
            // Each basis row starts as a copy, so matrixX stays intact; the triangular entries
            // below are computed against the untouched power rows.
            System.arraycopy(matrixRow, 0, current, 0, numPoints)
            // The earlier basis rows are already unit length, so the dot product alone is the
            // projection coefficient to subtract.
            for (j in 0 until i) {
                val prior = orthoBasis[j]
                val projection = dot(current, prior)
                for (k in 0 until numPoints) current[k] -= prior[k] * projection
            }
            // The 1e-6 floor keeps the division finite when a power row depends on earlier ones,
            // for example when every x is the same.
            val norm = max(1.0E-6f, sqrt(dot(current, current)))
            val invariant = 1f / norm
            for (k in 0 until numPoints) current[k] *= invariant
            val concurrence = innerProducts[i]
            // Row i of innerProducts gets zeros left of the diagonal and, from the diagonal on,
            // the projection of each power row onto basis row i. Unless the floor above applied,
            // the diagonal equals the norm before scaling.
            for (k in 0 until numTerms) concurrence[k] = if (k < i) 0f else dot(current, matrixX[k])
        }
        // Back substitution from the highest power down: each coefficient subtracts the
        // contributions of the higher ones already written. Trace with the single point x = 4, y =
        // 7: the basis row is [1] and the diagonal is 1, so outCoefficients[0] becomes 7.
        for (i in polynomialDegree downTo 0) {
            var weightedDot = dot(orthoBasis[i], y)
            val inner = innerProducts[i]
            for (j in polynomialDegree downTo i + 1) weightedDot -= inner[j] * outCoefficients[j]
            outCoefficients[i] = weightedDot / inner[i]
        }
    }

    /**
     * Iterates over the indices of a only, so b must be at least as long as a, and extra entries
     * of b are ignored. This lets solveLeastSquares pass a y array longer than numPoints. An empty
     * a gives 0.
     */
    @JvmStatic
    fun dot(a: FloatArray, b: FloatArray): Float {
        var result = 0f
        for (i in a.indices) result += a[i] * b[i]
        return result
    }

    /**
     * Offers the event to the unhandled-key listeners registered through ViewCompat before the
     * view's own handling. The result is true when one of them consumed it.
     */
    @JvmStatic
    fun dispatchKeyShortcutCompat(view: View, event: KeyEvent): Boolean {
        return ViewCompat.dispatchUnhandledKeyEventBeforeCallback(view, event)
    }

    /**
     * Looks up the interceptor only on the first call and keeps the result, so later calls return
     * the same object. A receiver that is not a ContinuationImpl is returned unchanged. With no
     * interceptor in the context, the receiver itself is kept.
     */
    @JvmStatic
    fun intercepted(receiver: Continuation<*>): Continuation<*> {
        return receiver.intercepted()
    }

    /**
     * Adds one pointer change as a sample to the tracker, so a velocity read afterwards takes this
     * position and time into account.
     */
    @JvmStatic
    fun updateVelocityTracker(tracker: VelocityTracker, event: PointerInputChange) {
        tracker.addPointerInputChange(event)
    }

    /**
     * Finds the interval that contains key, given intervals sorted by ascending startIndex; the
     * answer is the last interval that starts at or before key. Trace with starts 0, 5, 10 and key
     * 7: mid 1 starts at 5, which is below 7, so low becomes 2. Interval 2 starts at 10, which is
     * above 7, so index 1 is returned.
     */
    @JvmStatic
    fun binarySearchKey(key: Int, intervals: MutableVector<*>): Int {
        // An empty vector leaves high at -1, skips the loop and returns 0, an index that names no
        // interval.
        var high = intervals.size - 1
        var low = 0
        while (low < high) {
            val mid = (high - low) / 2 + low
            val content = intervals
            val start = (content[mid] as IntervalList.Interval<*>).startIndex
            // An exact match on a start falls through to low = mid and ends the search at once.
            if (start != key) {
                if (start >= key) {
                    high = mid - 1
                    continue
                }
                low = mid + 1
                // After moving right, the next interval is probed. If key is below its start, mid
                // is the answer; otherwise the search goes on in the upper part. low = mid + 1 is
                // at most high here, so the probe stays inside the vector.
                if (key >= (content[low] as IntervalList.Interval<*>).startIndex) {
                    continue
                }
            }
            low = mid
            break
        }
        // A key below every start returns 0, and a key at or past the last start returns the last
        // index.
        return low
    }

    @JvmStatic
    fun setTintMode(drawable: android.graphics.drawable.Drawable, tintMode: android.graphics.PorterDuff.Mode?) {
        DrawableCompat.setTintMode(drawable, tintMode)
    }

    /**
     * A null tint list removes any tint from the drawable.
     */
    @JvmStatic
    fun setTintList(drawable: android.graphics.drawable.Drawable, tint: android.content.res.ColorStateList?) {
        DrawableCompat.setTintList(drawable, tint)
    }

    /**
     * Hosts a LazyLayout with the given item provider, modifier, prefetch state and measure
     * lambda. model is a property reference and is compared by instance, not by the provider it
     * would return.
     */
    @JvmStatic
    fun LazyGridContent(
        model: KProperty0<LazyLayoutItemProvider>,
        modifier: Modifier,
        state: LazyLayoutPrefetchState?,
        measurePolicy: LazyLayoutMeasureScope.(Constraints) -> MeasureResult,
        composer: Composer,
        changedFlags: Int
    ) {
        composer.startRestartGroup(2002163445)
        // Each parameter owns a three-bit group in the flags word, starting at bit 1 for the
        // first. When the caller left a group at 0, the composer is asked and 4 (changed) or 2
        // (same) is written into it; otherwise the caller's bits are kept as given.
        var flags = if ((changedFlags and 6) == 0) (if (composer.changedInstance(model)) 4 else 2) or changedFlags else changedFlags
        if ((changedFlags and 48) == 0) flags = flags or if (composer.changed(modifier)) 32 else 16
        if ((changedFlags and 384) == 0) flags = flags or if (composer.changed(state)) 256 else 128
        if ((changedFlags and 3072) == 0) {
            flags = flags or if (composer.changedInstance(measurePolicy)) 2048 else 1024
        }
        // 1171 selects bit 0 and the low bit of each of the four groups. The value 1170 means
        // every group carries its same bit and bit 0 is clear, which is the only case where the
        // body is skipped. The LazyLayout call itself receives 0 as flags, so it compares its own
        // arguments.
        if ((flags and 1171) == 1170 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            (@Composable { LazyLayout(model, modifier, state, measurePolicy) } as (Composer, Int) -> Unit)(composer, 0)
        }
        // The restart block receives the original arguments and changedFlags, not the computed
        // flags.
        val endRestartGroup = composer.endRestartGroup()
        if (endRestartGroup != null) {
            // Setting bit 0 makes the skip test above fail, so a restart always runs the body
            // again.
            endRestartGroup.updateScope { c, _ -> LazyGridContent(model, modifier, state, measurePolicy, c, updateChangedFlags(changedFlags or 1)) }
        }
    }

    /**
     * Returns the 53-bit significand as an integer: for normal values the implicit leading one at
     * bit 52 is added to the 52 stored fraction bits. Example: 1.0 has fraction 0 and exponent 0,
     * so the result is 0x10000000000000.
     */
    @JvmStatic
    fun getMantissaBits(value: Double): Long {
        // NaN and both infinities are rejected before any bit work.
        if (!UiHelpers.isFinite(value)) throw IllegalArgumentException("not a normal value")
        val exponent = Math.getExponent(value)
        val mantissaBits = java.lang.Double.doubleToRawLongBits(value) and 0xfffffffffffffL
        // Math.getExponent gives -1023 for zero and subnormals, which have no implicit bit; their
        // fraction is doubled instead, so 0.0 gives 0.
        return if (exponent == -1023) mantissaBits shl 1 else mantissaBits or 0x10000000000000L
    }

    /**
     * Math.getExponent returns 1024 only for NaN and the infinities, so every other double, zero
     * and subnormals included, counts as finite.
     */
    @JvmStatic
    fun isFinite(d: Double): Boolean {
        return Math.getExponent(d) <= 1023
    }

    /**
     * Reflective handle for setLayoutDirectionCompat below API 23. It is null before the lookup,
     * after a failed lookup, and after an invocation threw.
     */
    @JvmField
    var setLayoutDirectionMethod: Method? = null

    /**
     * Set once the lookup has been tried, whether or not it found the method, so a missing method
     * is searched for only once.
     */
    @JvmField
    var setLayoutDirectionMethodFetched = false

    /**
     * Reflective handle for getLayoutDirectionCompat below API 23, with the same null cases as the
     * setter's handle.
     */
    @JvmField
    var getLayoutDirectionMethod: Method? = null

    /**
     * Set once the getter lookup has been tried, found or not.
     */
    @JvmField
    var getLayoutDirectionMethodFetched = false

    @JvmField
    var methodFetched = false

    @JvmField
    var cachedMethod: Method? = null

    /**
     * Draws a TV button as a clickable Surface whose content is a Row, centred both ways, inside
     * contentPadding. The Button role is added to the caller's modifier for accessibility.
     */
    @JvmStatic
    fun ThemedContent(
        onClick: () -> Unit,
        modifier: Modifier,
        onLongClick: (() -> Unit)?,
        enabled: Boolean,
        shape: ButtonShape,
        glow: ButtonGlow,
        border: ButtonBorder,
        colors: ButtonColors,
        tonalElevation: Float,
        scale: ButtonScale,
        contentPadding: PaddingValues,
        interactionSource: MutableInteractionSource,
        content: @Composable RowScope.() -> Unit,
        composer: Composer,
        changed: Int,
        changed1: Int
    ) {
        composer.startRestartGroup(-732537535)
        // Thirteen parameters do not fit one flags word. The first ten groups live in changed and
        // dirty, and the last three live in changed1 and its dirty words.
        var dirty = if ((changed and 6) == 0) (if (composer.changedInstance(onClick)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) dirty = dirty or if (composer.changed(modifier)) 32 else 16
        if ((changed and 0x180) == 0) dirty = dirty or if (composer.changedInstance(onLongClick)) 256 else 128
        if ((changed and 0xc00) == 0) dirty = dirty or if (composer.changed(enabled)) 2048 else 1024
        if ((changed and 0x6000) == 0) dirty = dirty or if (composer.changed(shape)) 16384 else 8192
        if ((changed and 0x30000) == 0) dirty = dirty or if (composer.changed(glow)) 131072 else 65536
        if ((changed and 0x180000) == 0) dirty = dirty or if (composer.changed(border)) 1048576 else 524288
        if ((changed and 0xc00000) == 0) dirty = dirty or if (composer.changed(colors)) 8388608 else 4194304
        // tonalElevation arrives as a plain Float and becomes dp only when it is handed to
        // Surface.
        if ((changed and 0x6000000) == 0) dirty = dirty or if (composer.changed(tonalElevation)) 67108864 else 33554432
        if ((changed and 0x30000000) == 0) dirty = dirty or if (composer.changed(scale)) 536870912 else 268435456
        // The second word also starts its first group at bit 1: 4 or 2 for contentPadding, 32 or
        // 16 for interactionSource, and 256 or 128 for content.
        var dirty1 = if ((changed1 and 6) == 0) changed1 or (if (composer.changed(contentPadding)) 4 else 2) else changed1
        if ((changed1 and 0x30) == 0) dirty1 = dirty1 or if (composer.changed(interactionSource)) 32 else 16
        val dirty2 = if ((changed1 and 0x180) == 0) dirty1 or (if (composer.changedInstance(content)) 256 else 128) else dirty1
        // 0x12492493 picks bit 0 and the same bit of all ten groups, and 306783378 is that mask
        // without bit 0. 0x93 and 146 do the same for the three groups in dirty2; both words must
        // pass before the body is skipped.
        if ((dirty and 0x12492493) == 306783378 && (dirty2 and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // mergeDescendants is false, so the Button role is added without merging the
            // children's semantics into this node.
            val semanticsModifier = modifier.semantics(false) { role = Role.Button }
            // The button's looks are the clickable surface's: the same shape, glow, border and
            // colour sets.
            val surfaceShape: ClickableSurfaceShape = shape
            val surfaceGlow: ClickableSurfaceGlow = glow
            val surfaceBorder: ClickableSurfaceBorder = border
            val surfaceColors: ClickableSurfaceColors = colors
            (@Composable {
                Surface(
                    onClick = onClick,
                    modifier = semanticsModifier,
                    onLongClick = onLongClick,
                    enabled = enabled,
                    tonalElevation = tonalElevation.dp,
                    border = surfaceBorder,
                    colors = surfaceColors,
                    shape = surfaceShape,
                    scale = scale,
                    glow = surfaceGlow,
                    interactionSource = interactionSource,
                ) { Row(Modifier.padding(contentPadding), Arrangement.Center, Alignment.CenterVertically, content) }
            } as (Composer, Int) -> Unit)(composer, 0)
        }
        val block = composer.endRestartGroup()
        if (block != null) {
            // Only the first word gets bit 0 set for the restart; changed1 goes through
            // updateChangedFlags unchanged.
            block.updateScope { c, _ -> ThemedContent(onClick, modifier, onLongClick, enabled, shape, glow, border, colors, tonalElevation, scale, contentPadding, interactionSource, content, c, updateChangedFlags(changed or 1), updateChangedFlags(changed1)) }
        }
    }

    /**
     * Lays out one episode entry: a full-width clickable column holding a row with a 16:9
     * thumbnail, a weighted text column and the download button, followed by the episode overview
     * when it has visible text.
     */
    @JvmStatic
    fun DownloadItemCard(
        episode: Episode,
        progress: Double?,
        item: DownloadItem?,
        onClick: () -> Unit,
        remove: () -> Unit,
        play: () -> Unit,
        cancel: () -> Unit,
        composer: Composer,
        changed: Int
    ) {
        composer.startRestartGroup(731934149)
        // episode and progress are compared with changed, which uses equals; the download item and
        // the four callbacks are compared by instance.
        var dirty = if ((changed and 6) == 0) (if (composer.changed(episode)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) dirty = dirty or if (composer.changed(progress)) 32 else 16
        if ((changed and 0x180) == 0) dirty = dirty or if (composer.changedInstance(item)) 256 else 128
        if ((changed and 0xc00) == 0) dirty = dirty or if (composer.changedInstance(onClick)) 2048 else 1024
        if ((changed and 0x6000) == 0) dirty = dirty or if (composer.changedInstance(remove)) 16384 else 8192
        if ((changed and 0x30000) == 0) dirty = dirty or if (composer.changedInstance(play)) 131072 else 65536
        val flags = if ((changed and 0x180000) == 0) dirty or (if (composer.changedInstance(cancel)) 1048576 else 524288) else dirty
        // 0x92493 covers bit 0 and the same bit of all seven groups, and 599186 is that mask minus
        // bit 0.
        if ((flags and 0x92493) == 599186 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val base = Modifier
            // onClick is attached to the whole card at full width, before padding, so the padded
            // margin also responds to it.
            val clickable = base.fillMaxWidth(1.0f).clickable(onClick = onClick)
            val horizontalPadding = edgePadding
            // The same 10 serves as the vertical padding and as the thumbnail's corner radius,
            // both in dp.
            val spacing = 10f
            val padded = clickable.padding(horizontal = horizontalPadding, vertical = spacing.dp)
            val arrangementTop = Arrangement.Top
            val alignStart = Alignment.Start
            // Each node below follows one sequence: get a measure policy, read the compound key
            // hash and the composition locals, materialize the modifier, then start or reuse a
            // node and push those values into it. Changing the order of nodes changes which slot
            // each one reuses.
            val columnPolicy = (@Composable { columnMeasurePolicy(arrangementTop, alignStart) } as (Composer, Int) -> MeasurePolicy)(composer, 0)
            val columnHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            val columnModifier = composer.materialize(padded)
            val createNode = ComposeUiNode.Constructor
            // The check is made once and reused before each nested node. Every node step throws
            // when composer.applier is not an Applier.
            val hasApplier = composer.applier is Applier<*>
            if (!hasApplier) {
                invalidApplier()
                throw NullPointerException()
            }
            // On first composition a new node is created. On later passes the node already at this
            // position is reused, and the Updater setters write only values that differ.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(createNode)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
            val setHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written on insert or when it differs from the remembered one, so an
            // unchanged hash costs no node write.
            if (composer.inserting || composer.rememberedValue() != columnHash) {
                composer.updateRememberedValue(columnHash)
                composer.apply(columnHash, setHash)
            }
            val setModifier = ComposeUiNode.SetModifier
            Updater<ComposeUiNode>(composer).set(columnModifier, setModifier)
            val centerVertically = Alignment.CenterVertically
            val rowPolicy = (@Composable { rowMeasurePolicy(Arrangement.Start, centerVertically) } as (Composer, Int) -> MeasurePolicy)(composer, 0)
            val rowHash = composer.compoundKeyHash
            val rowLocals = composer.currentCompositionLocalMap
            // The row gets a bare Modifier; its size comes from the column's constraints and from
            // its children.
            val rowModifier = composer.materialize(base)
            if (!hasApplier) {
                invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(createNode)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != rowHash) {
                composer.updateRememberedValue(rowHash)
                composer.apply(rowHash, setHash)
            }
            Updater<ComposeUiNode>(composer).set(rowModifier, setModifier)
            // 136 dp wide at 16:9 makes the thumbnail 76.5 dp tall, and clip rounds its corners by
            // 10 dp.
            val thumbnailModifier = base.width(136.dp).aspectRatio(1.7777778f).clip(
                RoundedCornerShape(spacing.dp)
            )
            // The poster fills this box through its own fillMaxSize; false means the box does not
            // pass its minimum constraints on to children.
            val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val boxHash = composer.compoundKeyHash
            val boxLocals = composer.currentCompositionLocalMap
            val boxModifier = composer.materialize(thumbnailModifier)
            if (!hasApplier) {
                invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(createNode)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(boxPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(boxLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != boxHash) {
                composer.updateRememberedValue(boxHash)
                composer.apply(boxHash, setHash)
            }
            Updater<ComposeUiNode>(composer).set(boxModifier, setModifier)
            val boxScope = BoxScopeInstance
            val imageUrl = imageUrl(episode.stillPath, "w300")
            val fillMaxSize = Modifier.fillMaxSize()
            val name = episode.name
            (@Composable { posterImage(imageUrl, name, fillMaxSize) } as (Composer, Int) -> Unit)(composer, 0)
            val icon = Icons.Rounded.PlayArrow
            val iconTint = Color.White
            // The badge is centred through the box scope. Background, border and padding are
            // chained after size, so the 32 dp circle includes the 4 dp inner padding around the
            // icon.
            val iconModifier = with(boxScope) { base.align(Alignment.Center) }.size(32.dp)
            val badgeColor = ColorPalette.gray.color
            val circle = CircleShape
            (@Composable {
                Icon(
                    icon,
                    null,
                    iconModifier.background(badgeColor, circle).border(1.dp, ColorPalette.border.color, circle).padding(4.dp),
                    iconTint,
                )
            } as (Composer, Int) -> Unit)(composer, 0)
            // The replace group keeps later slots in place when progress switches between null and
            // non-null, so the bar can appear or vanish without shifting them.
            composer.startReplaceGroup(1016144079)
            if (progress != null) {
                (@Composable { progressBar(progress, with(boxScope) { base.align(Alignment.BottomStart) }) } as (Composer, Int) -> Unit)(composer, 0)
            }
            composer.endReplaceGroup()
            // Closes the thumbnail box; the text column that follows becomes the row's second
            // child.
            composer.endNode()
            // A weight of 1 lets the text column take whatever row width the thumbnail and the
            // download button leave, while start padding keeps 12 dp between it and the thumbnail.
            val textColumnModifier = with(RowScopeInstance) { Modifier.weight(1.0f) }.padding(start = 12.dp)
            val textColumnPolicy = (@Composable { columnMeasurePolicy(arrangementTop, alignStart) } as (Composer, Int) -> MeasurePolicy)(composer, 0)
            val textColumnHash = composer.compoundKeyHash
            val textColumnLocals = composer.currentCompositionLocalMap
            val textColumnMaterialized = composer.materialize(textColumnModifier)
            if (!hasApplier) {
                invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(createNode)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(textColumnPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(textColumnLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != textColumnHash) {
                composer.updateRememberedValue(textColumnHash)
                composer.apply(textColumnHash, setHash)
            }
            Updater<ComposeUiNode>(composer).set(textColumnMaterialized, setModifier)
            (@Composable {
                // The title line reads like "3. Pilot" and wraps to two lines before it is cut
                // with an ellipsis.
                Text("${episode.number}. $name", color = ColorPalette.textPrimary.color, fontSize = 14.sp, fontWeight = FontWeight.Medium, overflow = TextOverflow.Ellipsis, maxLines = 2)
            } as (Composer, Int) -> Unit)(composer, 0)
            // runtimeMin is read as a Number, so its value is converted with toInt whatever
            // numeric type it has.
            val runtime: Number? = episode.runtimeMin
            (@Composable {
                // Null parts are dropped before joining. With both parts the line is the runtime
                // and the air date joined by a middle dot, with one part it is that part alone,
                // and with none it is an empty string.
                Text(listOfNotNull(if (runtime != null) "${runtime.toInt()} min" else null, episode.airDate).joinToString(" · "), color = ColorPalette.muted.color, fontSize = 12.sp)
            } as (Composer, Int) -> Unit)(composer, 0)
            composer.endNode()
            // onClick is not passed to the download button, which has its own start, play and
            // manage actions.
            (@Composable { DownloadActionButton(item, remove, play, cancel) } as (Composer, Int) -> Unit)(composer, 0)
            // Closes the row; the overview text below becomes the column's second child.
            composer.endNode()
            composer.startReplaceGroup(1351624865)
            // Overviews that are empty or only whitespace add nothing.
            if (!episode.overview.isBlank()) {
                val overviewColor = ColorPalette.secondaryText.color
                val fontSize = 12.sp
                val lineHeight = 17.sp
                val topPadding = base.padding(top = 6.dp)
                (@Composable {
                    Text(episode.overview, topPadding, overviewColor, fontSize, lineHeight = lineHeight, overflow = TextOverflow.Ellipsis, maxLines = 3)
                } as (Composer, Int) -> Unit)(composer, 0)
            }
            composer.endReplaceGroup()
            composer.endNode()
        }
        val block = composer.endRestartGroup()
        // updateScope captures the original arguments, so a restart redraws the same episode until
        // the parent passes a new one.
        if (block != null) block.updateScope { c, _ -> DownloadItemCard(episode, progress, item, onClick, remove, play, cancel, c, updateChangedFlags(changed or 1)) }
    }

    /**
     * Lookup on a context holding one element: the element comes back only when its own key equals
     * the requested key, and null comes back otherwise.
     */
    @JvmStatic
    fun getElement(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext.Element? {
        return if (element.key != key) null else element
    }

    /**
     * Adding the empty context returns the element itself without building a combined context; any
     * other context goes through the element's own plus.
     */
    @JvmStatic
    fun plus(element: CoroutineContext.Element, context: CoroutineContext): CoroutineContext {
        return if (context !== EmptyCoroutineContext) element.plus(context) else element
    }

    /**
     * Two node arrays match only when both are non-null, have equal length, and each pair agrees
     * on the type and on the number of params. The param values may differ.
     */
    @JvmStatic
    fun canInterpolate(patterns1: Array<PathParser.PathDataNode>?, patterns2: Array<PathParser.PathDataNode>?): Boolean {
        if (patterns1 == null || patterns2 == null) return false
        if (patterns1.size != patterns2.size) return false
        var i = 0
        while (i < patterns1.size) {
            if (patterns1[i].type != patterns2[i].type) return false
            if (patterns1[i].params.size != patterns2[i].params.size) return false
            i++
        }
        return true
    }

    /**
     * Removing the element's own key leaves the empty context; any other key leaves the element as
     * it is.
     */
    @JvmStatic
    fun minusKey(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext {
        return if (element.key == key) EmptyCoroutineContext else element
    }

    /**
     * Shows the circular back button 14 dp from the start and 8 dp from the top, with its action
     * remembered per NavController.
     */
    @JvmStatic
    fun BackButton(
        navController: NavController,
        composer: Composer,
        changed: Int
    ) {
        composer.startRestartGroup(-2055673937)
        val dirty = if ((changed and 6) == 0) (if (composer.changedInstance(navController)) 4 else 2) or changed else changed
        // With a single parameter, mask 3 checks bit 0 and nav's same bit.
        if ((dirty and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceGroup(-2017953271)
            // The action object is rebuilt only when a different NavController instance arrives,
            // so the button gets the same lambda across recompositions.
            val invalid = composer.changedInstance(navController)
            var onBack = composer.rememberedValue()
            if (invalid || onBack === Composer.Empty) {
                onBack = NavigateAction(navController, 7)
                composer.updateRememberedValue(onBack)
            }
            val onBackAction = onBack as () -> Unit
            composer.endReplaceGroup()
            (@Composable {
                ScreenComponents.CircleBackButton(
                    onBackAction,
                    Modifier.padding(start = 14.dp, top = 8.dp)
                )
            } as (Composer, Int) -> Unit)(composer, 0)
        }
        val block = composer.endRestartGroup()
        if (block != null) {
            block.updateScope { c, _ -> BackButton(navController, c, updateChangedFlags(changed or 1)) }
        }
    }

    /**
     * color is the packed 64-bit value of a Compose Color, reinterpreted as unsigned rather than
     * converted, and width is taken in dp.
     */
    @JvmStatic
    fun createBorderStroke(width: Float, color: Long): BorderStroke {
        return BorderStroke(width.dp, SolidColor(Color(color.toULong())))
    }

    /**
     * Provides a bring-into-view spec, built from the elevation in pixels and the enabled flag, to
     * everything inside content. A null content draws nothing but still installs the spec.
     */
    @JvmStatic
    fun ElevatedBox(
        elevation: Float,
        enabled: Boolean,
        content: (@Composable () -> Unit)?,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) {
        var isEnabled = enabled
        composer.startRestartGroup(-1383441139)
        var dirty = if ((changed and 6) == 0) (if (composer.changed(elevation)) 4 else 2) or changed else changed
        // Bit 1 of defaults marks enabled as left out by the caller. Its group is then set to 0x30
        // so no comparison is made, and the body uses false.
        val enabledDefault = defaults and 2
        if (enabledDefault != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x30) == 0) {
            dirty = dirty or if (composer.changed(isEnabled)) 32 else 16
        }
        if ((changed and 0x180) == 0) dirty = dirty or if (composer.changedInstance(content)) 256 else 128
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (enabledDefault != 0) isEnabled = false
            // elevation goes through the current density, so the same dp value gives more pixels
            // on denser screens; 4 dp at density 2 gives 8 px.
            val elevationPx = with(composer.consume(LocalDensity)) { elevation.dp.toPx() }
            composer.startReplaceGroup(2078945827)
            // (dirty and 0x70) == 32 holds only when the enabled field is 4. Either that or a
            // changed pixel elevation rebuilds the bring-into-view spec.
            val invalid = ((dirty and 0x70) == 32) or composer.changed(elevationPx)
            var cached = composer.rememberedValue()
            // The spec is remembered across recompositions and rebuilt only when the test above
            // holds or when nothing is remembered yet.
            if (invalid || cached === Composer.Empty) {
                cached = EdgeSnapSpec(elevationPx, isEnabled)
                composer.updateRememberedValue(cached)
            }
            val spec = cached as EdgeSnapSpec
            // The provider scopes the spec to content only; siblings keep the outer
            // LocalBringIntoViewSpec.
            composer.endReplaceGroup()
            (@Composable { CompositionLocalProvider(LocalBringIntoViewSpec provides spec) { content?.invoke() } } as (Composer, Int) -> Unit)(composer, 0)
        }
        val block = composer.endRestartGroup()
        if (block != null) {
            block.updateScope { c, _ -> ElevatedBox(elevation, isEnabled, content, c, updateChangedFlags(changed or 1), defaults) }
        }
    }

    /**
     * Treats p as the top-left corner and q as the extent. Offset(10, 20) with Size(30, 40) gives
     * left 10, top 20, right 40 and bottom 60.
     */
    @JvmStatic
    fun createRect(p: Offset, q: Size): Rect {
        val j = p.x
        val j1 = p.y
        val j2 = p.x + q.width
        val j4 = p.y + q.height
        return Rect(j, j1, j2, j4)
    }

    /**
     * From API 23 the platform method is used through DrawableCompat. Older releases reach the
     * method by reflection, and 0 comes back when that is not possible.
     */
    @JvmStatic
    fun getLayoutDirectionCompat(drawable: android.graphics.drawable.Drawable): Int {
        if (Build.VERSION.SDK_INT >= 23) {
            return DrawableCompat.getLayoutDirection(drawable)
        }
        // The lookup runs once; the fetched flag is set even when the method is missing, so later
        // calls go straight to the null check.
        if (!getLayoutDirectionMethodFetched) {
            try {
                val found = Drawable::class.java.getDeclaredMethod("getLayoutDirection")
                getLayoutDirectionMethod = found
                found.isAccessible = true
            } catch (e: NoSuchMethodException) {
                Log.i("DrawableCompat", "Failed to retrieve getLayoutDirection() method", e)
            }
            getLayoutDirectionMethodFetched = true
        }
        val method = getLayoutDirectionMethod
        if (method != null) {
            try {
                return method.invoke(drawable) as Int
            } catch (e: Exception) {
                Log.i("DrawableCompat", "Failed to invoke getLayoutDirection() via reflection", e)
                // Clearing the handle after a failed call makes every later call return 0 at once
                // instead of failing again.
                getLayoutDirectionMethod = null
                return 0
            }
        }
        return 0
    }

    /**
     * Runs block with receiver on the calling thread until its first suspension. The return value
     * is either the block's result or the COROUTINE_SUSPENDED marker, in which case completion is
     * resumed later with the result.
     */
    @JvmStatic
    fun startCoroutineUninterceptedOrReturn(block: suspend Any?.() -> Any?, receiver: Any?, completion: Continuation<Any?>): Any? {
        return block.startCoroutineUninterceptedOrReturn(receiver, completion)
    }

    @JvmStatic
    fun setTint(drawable: Drawable, color: Int) {
        DrawableCompat.setTint(drawable, color)
    }

    /**
     * Returns whether the direction was applied: the DrawableCompat result from API 23 on, true
     * after a successful reflective call on older releases, and false when the method is missing
     * or its call threw.
     */
    @JvmStatic
    fun setLayoutDirectionCompat(drawable: Drawable, layoutDirection: Int): Boolean {
        if (Build.VERSION.SDK_INT >= 23) {
            return DrawableCompat.setLayoutDirection(drawable, layoutDirection)
        }
        if (!setLayoutDirectionMethodFetched) {
            try {
                val found = Drawable::class.java.getDeclaredMethod("setLayoutDirection", Int::class.javaPrimitiveType)
                setLayoutDirectionMethod = found
                found.isAccessible = true
            } catch (e: NoSuchMethodException) {
                Log.i("DrawableCompat", "Failed to retrieve setLayoutDirection(int) method", e)
            }
            setLayoutDirectionMethodFetched = true
        }
        val method = setLayoutDirectionMethod
        if (method != null) {
            try {
                method.invoke(drawable, layoutDirection)
                return true
            } catch (e: Exception) {
                Log.i("DrawableCompat", "Failed to invoke setLayoutDirection(int) via reflection", e)
                // As with the getter, a failed call clears the handle, so later calls return false
                // without trying again.
                setLayoutDirectionMethod = null
                return false
            }
        }
        return false
    }

    /**
     * Only characters that survive sanitizeComment count. "Ok!! 👍👍" is reduced to "Ok " before
     * trimming and the 6-character check.
     */
    @JvmStatic
    fun isCommentValid(comment: String): Boolean {
        return sanitizeComment(comment).trim().length >= 6
    }

    /**
     * Shows the custom lists for media in a modal bottom sheet, with onDone as the sheet's dismiss
     * request.
     */
    @JvmStatic
    fun ListPickerSheet(media: Title?, onDone: () -> Unit, composer: Composer, changed: Int) {
        composer.startRestartGroup(-1840800417)
        val dirty = if ((changed and 6) == 0) (if (composer.changedInstance(media)) 4 else 2) or changed else changed
        val flags = if ((changed and 0x30) == 0) dirty or (if (composer.changedInstance(onDone)) 32 else 16) else dirty
        if ((flags and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val repository = FlyApp.instance.store
            // Collecting the store state makes this function recompose whenever the state emits,
            // which in turn refreshes the remembered lists below.
            val libraryState = (@Composable { repository.stateRef.collectAsState() } as (Composer, Int) -> State<JsonObject>)(composer, 0).value
            composer.startReplaceGroup(-1238621296)
            // The custom lists are read again only when the collected JSON differs by equals from
            // the value seen last time.
            val stateChanged = composer.changed(libraryState)
            var listsCached = composer.rememberedValue()
            val empty = Composer.Empty
            if (stateChanged || listsCached === empty) {
                listsCached = repository.getCustomLists()
                composer.updateRememberedValue(listsCached)
            }
            val lists = listsCached as List<*>?
            composer.endReplaceGroup()
            composer.startReplaceGroup(-1238619476)
            var selectedCached = composer.rememberedValue()
            val structural = structuralEqualityPolicy<Any?>()
            // The selection and text states have no key, so they survive recompositions and are
            // lost only when the sheet leaves composition.
            if (selectedCached === empty) {
                selectedCached = mutableStateOf(false, structural)
                composer.updateRememberedValue(selectedCached)
            }
            val selectedState = selectedCached as MutableState<*>
            composer.endReplaceGroup()
            composer.startReplaceGroup(-1238617847)
            var textCached = composer.rememberedValue()
            if (textCached === empty) {
                textCached = mutableStateOf("", structural)
                composer.updateRememberedValue(textCached)
            }
            val textState = textCached as MutableState<*>
            composer.endReplaceGroup()
            // The same state objects are passed on every recomposition, so edits made inside the
            // sheet persist while it is shown.
            val sheetContent = ListSheetContent(lists, selectedState as MutableState<Boolean>, repository, media, textState as MutableState<String>)
            (@Composable {
                ModalBottomSheet(onDone, containerColor = ColorPalette.surface.color) { sheetContent(this) }
            } as (Composer, Int) -> Unit)(composer, 0)
        }
        val block = composer.endRestartGroup()
        if (block != null) {
            block.updateScope { c, _ -> ListPickerSheet(media, onDone, c, updateChangedFlags(changed or 1)) }
        }
    }

    /**
     * Loads one title by type and id. It shows either a placeholder with a back button, or the
     * full details list with its dialogs and sheets.
     */
    @JvmStatic
    fun DetailsScreen(nav: NavController, mediaType: String?, mediaId: Int, composer: Composer, changed: Int) {
        composer.startRestartGroup(-1324247813)
        var dirty = if ((changed and 6) == 0) (if (composer.changedInstance(nav)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) dirty = dirty or if (composer.changed(mediaType)) 32 else 16
        val flags = if ((changed and 0x180) == 0) dirty or (if (composer.changed(mediaId)) 256 else 128) else dirty
        // Uses the same 0x93 and 146 test as the other functions, inverted so that the body comes
        // first and the skip sits in the final else.
        if ((flags and 0x93) != 146 || !composer.skipping) {
            val app: FlyApp = FlyApp.instance
            val repository = app.store
            // The store state and the downloads list are collected first, so any emission from
            // either recomposes this whole screen.
            val libraryState = (@Composable { repository.stateRef.collectAsState() } as (Composer, Int) -> State<JsonObject>)(composer, 0)
            val downloads = (@Composable { app.offline.downloads.collectAsState() } as (Composer, Int) -> State<List<DownloadItem>>)(composer, 0)
            composer.startReplaceGroup(-68696151)
            var detailsCached = composer.rememberedValue()
            val empty = Composer.Empty
            val structural = structuralEqualityPolicy<Any?>()
            // detailsState starts as null and is filled by the load effect; the failed and blocked
            // flags both start false.
            if (detailsCached === empty) {
                detailsCached = mutableStateOf(null, structural)
                composer.updateRememberedValue(detailsCached)
            }
            val detailsState = detailsCached as MutableState<TitleDetail?>
            composer.endReplaceGroup()
            composer.startReplaceGroup(-68694207)
            var failedCached = composer.rememberedValue()
            if (failedCached === empty) {
                failedCached = mutableStateOf(false, structural)
                composer.updateRememberedValue(failedCached)
            }
            val failedState = failedCached as MutableState<Boolean>
            composer.endReplaceGroup()
            composer.startReplaceGroup(-68692479)
            var blockedCached = composer.rememberedValue()
            if (blockedCached === empty) {
                blockedCached = mutableStateOf(false, structural)
                composer.updateRememberedValue(blockedCached)
            }
            val blockedState = blockedCached as MutableState<Boolean>
            composer.endReplaceGroup()
            composer.startReplaceGroup(-68690192)
            // (flags and 0x70) == 32 means a changed mediaType, and (flags and 0x380) == 256 a
            // changed mediaId. Either of these, or a new repository or app instance, builds a new
            // load lambda.
            val loadInvalid = composer.changedInstance(repository) or composer.changedInstance(app) or ((flags and 0x70) == 32) or ((flags and 0x380) == 256)
            var loadCached = composer.rememberedValue()
            if (loadInvalid || loadCached === empty) {
                // A null mediaType is passed on as the empty string.
                val loadEffect: suspend CoroutineScope.() -> Unit = { pageLoad(repository, app, mediaType.orEmpty(), mediaId, blockedState, detailsState, failedState) }
                composer.updateRememberedValue(loadEffect)
                loadCached = loadEffect
            }
            val loadBlock = loadCached as suspend CoroutineScope.() -> Unit
            // Keying the effect on mediaType, mediaId and the lambda restarts the load whenever
            // the route arguments change, and the running load is cancelled first.
            composer.endReplaceGroup()
            (@Composable { LaunchedEffect(mediaType, mediaId, loadBlock) } as (Composer, Int) -> Unit)(composer, 0)
            val details = detailsState.value
            composer.startReplaceGroup(-68680639)
            val blocked = blockedState.value as Boolean
            val topStart = Alignment.TopStart
            val root = Modifier
            val applier = composer.applier
            // The placeholder path covers a blocked title as well as details that are still
            // loading or failed to load.
            if (blocked || details == null) {
                val fillMaxSize = Modifier.fillMaxSize()
                val boxPolicy = maybeCachedBoxMeasurePolicy(topStart, false)
                val boxHash = composer.compoundKeyHash
                val boxLocals = composer.currentCompositionLocalMap
                val boxModifier = composer.materialize(fillMaxSize)
                val createNode = ComposeUiNode.Constructor
                if (applier !is Applier<*>) {
                    invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(createNode)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                Updater<ComposeUiNode>(composer).set(boxPolicy, setMeasurePolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                Updater<ComposeUiNode>(composer).set(boxLocals, setLocals)
                val setHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != boxHash) {
                    composer.updateRememberedValue(boxHash)
                    composer.apply(boxHash, setHash)
                }
                val setModifier = ComposeUiNode.SetModifier
                Updater<ComposeUiNode>(composer).set(boxModifier, setModifier)
                // The loading text shows while neither flag is set; otherwise blocked takes
                // precedence over failed when the message is chosen.
                if (!(blockedState.value as Boolean) && !(failedState.value as Boolean)) {
                    composer.startReplaceGroup(-1946698898)
                    (@Composable { FlyEmpty("Loading…") } as (Composer, Int) -> Unit)(composer, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-1946698107)
                    val message = if (blockedState.value as Boolean) "This title isn't available in Kids mode." else "Couldn't load this title."
                    (@Composable { FlyEmpty(message) } as (Composer, Int) -> Unit)(composer, 0)
                    composer.endReplaceGroup()
                }
                // A second box inside the first, kept clear of system bars, carries the back
                // button, so leaving stays possible while the page loads or after it fails.
                val safeDrawing = root.safeDrawingPadding()
                val overlayPolicy = maybeCachedBoxMeasurePolicy(topStart, false)
                val overlayHash = composer.compoundKeyHash
                val overlayLocals = composer.currentCompositionLocalMap
                val overlayModifier = composer.materialize(safeDrawing)
                if (applier !is Applier<*>) {
                    invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(createNode)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(overlayPolicy, setMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(overlayLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != overlayHash) {
                    composer.updateRememberedValue(overlayHash)
                    composer.apply(overlayHash, setHash)
                }
                Updater<ComposeUiNode>(composer).set(overlayModifier, setModifier)
                // Masking with 0xe hands over only nav's group, so BackButton reuses the
                // comparison made here instead of asking the composer again.
                BackButton(nav, composer, 0xe and flags)
                // Both nodes, the replace group and the restart group are closed here before the
                // early return; without this the composer's group structure would be left
                // unbalanced.
                composer.endNode()
                composer.endNode()
                composer.endReplaceGroup()
                val earlyBlock = composer.endRestartGroup()
                if (earlyBlock != null) {
                    earlyBlock.updateScope { c, _ -> DetailsScreen(nav, mediaType, mediaId, c, updateChangedFlags(changed or 1)) }
                }
                return
            }
            composer.endReplaceGroup()
            // Each of the four lookups below runs again only when the collected store state
            // differs from last time, so progress, last episode, watchlist and completion follow
            // changes to the store.
            val stateForProgress = libraryState.value
            composer.startReplaceGroup(-68669400)
            val progressChanged = composer.changed(stateForProgress)
            var progressCached = composer.rememberedValue()
            val media = details.title
            if (progressChanged || progressCached === empty) {
                // Progress is looked up by media.key, while the last episode below is looked up by
                // media.id.
                progressCached = repository.getContinueWatchingItem(media.key)
                composer.updateRememberedValue(progressCached)
            }
            val progress = progressCached as SavedItem?
            composer.endReplaceGroup()
            val stateForEpisode = libraryState.value
            composer.startReplaceGroup(-68667575)
            val episodeChanged = composer.changed(stateForEpisode)
            var episodeCached = composer.rememberedValue()
            if (episodeChanged || episodeCached === empty) {
                episodeCached = repository.getLastEpisode(media.id)
                composer.updateRememberedValue(episodeCached)
            }
            val lastEpisode = episodeCached as Pair<*, *>?
            composer.endReplaceGroup()
            val stateForSaved = libraryState.value
            composer.startReplaceGroup(-68665659)
            val savedChanged = composer.changed(stateForSaved)
            var savedCached = composer.rememberedValue()
            if (savedChanged || savedCached === empty) {
                savedCached = repository.isInWatchlist(media.key)
                composer.updateRememberedValue(savedCached)
            }
            val saved = savedCached as Boolean
            composer.endReplaceGroup()
            val stateForCompleted = libraryState.value
            composer.startReplaceGroup(-68663801)
            val completedChanged = composer.changed(stateForCompleted)
            var completedCached = composer.rememberedValue()
            if (completedChanged || completedCached === empty) {
                completedCached = repository.isCompleted(media.key)
                composer.updateRememberedValue(completedCached)
            }
            val completed = completedCached as Boolean
            composer.endReplaceGroup()
            composer.startReplaceGroup(-68661855)
            // The initial season is chosen once and then kept, so later store changes do not move
            // the user's choice. Progress season comes first, then the last episode's season, then
            // the first listed season, then 1. With no progress and a last episode of (3, 4),
            // season 3 is chosen.
            var seasonCached = composer.rememberedValue()
            val seasons = details.seasons
            if (seasonCached === empty) {
                val initialSeason: Int
                val progressSeason = progress?.season
                if (progressSeason == null) {
                    if (lastEpisode != null) {
                        // The first member of the pair is read as a Number and narrowed with
                        // toInt.
                        initialSeason = (lastEpisode.first as Number).toInt()
                    } else {
                        val firstSeason = seasons.firstOrNull()
                        initialSeason = firstSeason?.number ?: 1
                    }
                } else {
                    initialSeason = progressSeason
                }
                seasonCached = mutableStateOf(initialSeason, structural)
                composer.updateRememberedValue(seasonCached)
            }
            val seasonState = seasonCached as MutableState<Int>
            composer.endReplaceGroup()
            composer.startReplaceGroup(-68658090)
            var episodesCached = composer.rememberedValue()
            // One empty list serves as the starting value for both the episodes state and the
            // trailers state.
            val emptyList = emptyList<Any?>()
            if (episodesCached === empty) {
                episodesCached = mutableStateOf(emptyList, structural)
                composer.updateRememberedValue(episodesCached)
            }
            val episodesState = episodesCached as MutableState<List<*>>
            composer.endReplaceGroup()
            // Each UI toggle below gets its own remembered state with no key, so it lasts while
            // the screen stays composed and starts over when the screen is entered again.
            composer.startReplaceGroup(-68655615)
            var menuCached = composer.rememberedValue()
            if (menuCached === empty) {
                menuCached = mutableStateOf(false, structural)
                composer.updateRememberedValue(menuCached)
            }
            val menuExpandedState = menuCached as MutableState<Boolean>
            composer.endReplaceGroup()
            composer.startReplaceGroup(-68653855)
            var seasonPickerCached = composer.rememberedValue()
            if (seasonPickerCached === empty) {
                seasonPickerCached = mutableStateOf(false, structural)
                composer.updateRememberedValue(seasonPickerCached)
            }
            val seasonPickerVisibleState = seasonPickerCached as MutableState<Boolean>
            composer.endReplaceGroup()
            composer.startReplaceGroup(-68652183)
            var mediaInfoCached = composer.rememberedValue()
            if (mediaInfoCached === empty) {
                mediaInfoCached = mutableStateOf(null, structural)
                composer.updateRememberedValue(mediaInfoCached)
            }
            val mediaInfoState = mediaInfoCached as MutableState<String?>
            composer.endReplaceGroup()
            composer.startReplaceGroup(-68650143)
            var infoDialogCached = composer.rememberedValue()
            if (infoDialogCached === empty) {
                infoDialogCached = mutableStateOf(false, structural)
                composer.updateRememberedValue(infoDialogCached)
            }
            val infoDialogVisibleState = infoDialogCached as MutableState<Boolean>
            composer.endReplaceGroup()
            composer.startReplaceGroup(-68648479)
            var listSheetCached = composer.rememberedValue()
            if (listSheetCached === empty) {
                listSheetCached = mutableStateOf(false, structural)
                composer.updateRememberedValue(listSheetCached)
            }
            val listSheetVisibleState = listSheetCached as MutableState<Boolean>
            composer.endReplaceGroup()
            composer.startReplaceGroup(-68646799)
            var actionDialogCached = composer.rememberedValue()
            if (actionDialogCached === empty) {
                actionDialogCached = mutableStateOf(null, structural)
                composer.updateRememberedValue(actionDialogCached)
            }
            val actionDialogState = actionDialogCached as MutableState<DownloadTarget?>
            composer.endReplaceGroup()
            // Reading seasonState here subscribes this composition to it, so picking another
            // season recomposes the screen and restarts the episode effect keyed on the number.
            val selectedSeason = (seasonState.value as Number).toInt()
            composer.startReplaceGroup(-68644239)
            val mediaChanged = composer.changedInstance(media)
            var seasonEffectCached = composer.rememberedValue()
            // The lambda is rebuilt only for a new media instance, and it receives the season
            // state holder rather than the number read above.
            if (mediaChanged || seasonEffectCached === empty) {
                val effect: suspend CoroutineScope.() -> Unit = { loadEpisodesSuspend(media, seasonState, episodesState) }
                seasonEffectCached = effect
                composer.updateRememberedValue(seasonEffectCached)
            }
            val seasonBlock = seasonEffectCached as suspend CoroutineScope.() -> Unit
            composer.endReplaceGroup()
            (@Composable { LaunchedEffect(selectedSeason, seasonBlock) } as (Composer, Int) -> Unit)(composer, 0)
            // The info effect restarts when the title key changes, and its lambda is rebuilt for a
            // new app or media instance.
            val infoKey = media.key
            composer.startReplaceGroup(-68639779)
            val infoInvalid = composer.changedInstance(app) or composer.changedInstance(media)
            var infoEffectCached = composer.rememberedValue()
            if (infoInvalid || infoEffectCached === empty) {
                val effect: suspend CoroutineScope.() -> Unit = { TitleLoader(media, mediaInfoState).load() }
                infoEffectCached = effect
                composer.updateRememberedValue(infoEffectCached)
            }
            val infoBlock = infoEffectCached as suspend CoroutineScope.() -> Unit
            composer.endReplaceGroup()
            (@Composable { LaunchedEffect(infoKey, infoBlock) } as (Composer, Int) -> Unit)(composer, 0)
            composer.startReplaceGroup(-68637117)
            var trailersCached = composer.rememberedValue()
            if (trailersCached === empty) {
                trailersCached = mutableStateOf(emptyList, structural)
                composer.updateRememberedValue(trailersCached)
            }
            val trailersState = trailersCached as MutableState<List<Pair<String, String>>>
            composer.endReplaceGroup()
            composer.startReplaceGroup(-68634207)
            var trailerVisibleCached = composer.rememberedValue()
            if (trailerVisibleCached === empty) {
                trailerVisibleCached = mutableStateOf(false, structural)
                composer.updateRememberedValue(trailerVisibleCached)
            }
            val trailerVisibleState = trailerVisibleCached as MutableState<Boolean>
            composer.endReplaceGroup()
            composer.startReplaceGroup(-68632110)
            // The trailer effect is keyed on details.imdbId, and its lambda is rebuilt when the
            // app or details instance changes.
            val trailersInvalid = composer.changedInstance(app) or composer.changedInstance(details)
            var trailersEffectCached = composer.rememberedValue()
            if (trailersInvalid || trailersEffectCached === empty) {
                val effect: suspend CoroutineScope.() -> Unit = { FetchPageList(details, trailersState)() }
                trailersEffectCached = effect
                composer.updateRememberedValue(trailersEffectCached)
            }
            val trailersBlock = trailersEffectCached as suspend CoroutineScope.() -> Unit
            composer.endReplaceGroup()
            (@Composable { LaunchedEffect(details.imdbId, trailersBlock) } as (Composer, Int) -> Unit)(composer, 0)
            composer.startReplaceGroup(-68628853)
            var releaseCached = composer.rememberedValue()
            if (releaseCached === empty) {
                // Starts null until the loader fills it; the read below treats null as an empty
                // set.
                releaseCached = mutableStateOf(null, structural)
                composer.updateRememberedValue(releaseCached)
            }
            val releaseInfoState = releaseCached as MutableState<Set<Int>>
            composer.endReplaceGroup()
            val releaseKey = media.key
            composer.startReplaceGroup(-68626562)
            val releaseInvalid = composer.changedInstance(media) or composer.changedInstance(app)
            var releaseEffectCached = composer.rememberedValue()
            if (releaseInvalid || releaseEffectCached === empty) {
                val effect: suspend CoroutineScope.() -> Unit = { MoviesStateLoader(releaseInfoState, media, app).load() }
                releaseEffectCached = effect
                composer.updateRememberedValue(releaseEffectCached)
            }
            val releaseBlock = releaseEffectCached as suspend CoroutineScope.() -> Unit
            composer.endReplaceGroup()
            (@Composable { LaunchedEffect(releaseKey, releaseBlock) } as (Composer, Int) -> Unit)(composer, 0)
            // A null release set counts as empty when details decides whether the title is
            // unreleased.
            val releaseInfo = releaseInfoState.value as Set<*>?
            val unreleased = details.isUnreleased(releaseInfo ?: emptySet<Int>())
            val id = media.id
            val type = media.mediaType
            val playAction: Pair<*, *>
            // The primary action is chosen in this order: unreleased, TV resume, other resume, TV
            // last episode, TV first episode, and plain play. The pair holds a label and a route,
            // and the route is null only in the unreleased case.
            if (unreleased) {
                playAction = Pair("Not Yet Released", null)
            } else if (progress != null && type == "tv") {
                val season = progress.season
                val seasonText = season.toString()
                val episode = progress.episode
                // Without both numbers the label would read "Snull"; it falls back to plain Resume.
                val label = if (season != null && episode != null) "Resume S" + seasonText + " E" + episode else "Resume"
                val position = progress.positionSec.toInt()
                val seasonNumber = season ?: -1
                val episodeNumber = episode ?: -1
                // Example: id 42, season 2, episode 5 and positionSec 93 give
                // "play/tv/42?s=2&e=5&t=93". A missing season or episode is written as -1.
                val route = StringBuilder("play/tv/").append(id).append("?s=").append(seasonNumber).append("&e=").append(episodeNumber).append("&t=").append(position).toString()
                playAction = Pair(label, route)
            } else if (progress != null) {
                val position = progress.positionSec.toInt()
                // Titles that are not TV resume through buildPlayUrl with only the time given.
                val route = PlayUrlBuilder.buildPlayUrl(media.mediaType, media.id, time = position)
                playAction = Pair("Resume", route)
            } else if (type == "tv" && lastEpisode != null) {
                val season = lastEpisode.first
                val seasonText = season.toString()
                val episode = lastEpisode.second
                val label = "Play S" + seasonText + " E" + episode
                // Example: a last episode of (3, 4) gives the label "Play S3 E4" and a route for
                // season 3, episode 4.
                val route = PlayUrlBuilder.buildPlayUrl("tv", media.id, season as Int?, episode as Int?)
                playAction = Pair(label, route)
            } else if (type == "tv") {
                val firstSeason = seasons.firstOrNull()
                // Example: a first season numbered 0 gives "Play S0 E1", and no seasons gives
                // "Play S1 E1".
                val label = "Play S" + (firstSeason?.number ?: 1) + " E1"
                val firstSeasonForRoute = seasons.firstOrNull()
                val seasonNumber: Int = firstSeasonForRoute?.number ?: 1
                val episodeNumber: Int = 1
                val route = PlayUrlBuilder.buildPlayUrl("tv", media.id, seasonNumber, episodeNumber)
                playAction = Pair(label, route)
            } else {
                // Any title that is not TV and has no progress gets the movie route.
                val route = PlayUrlBuilder.buildPlayUrl("movie", media.id)
                playAction = Pair("Play", route)
            }
            val playLabel = playAction.first as String?
            val playRoute = playAction.second as String?
            val downloadedMovie = (downloads.value as List<*>).firstOrNull {
                // Matches a download whose media type is "movie" and whose tmdbId equals this
                // title's id; the first such item is kept.
                val candidate = it as DownloadItem
                candidate.mediaType == "movie" && candidate.tmdbId == id
            } as DownloadItem?
            val context = composer.consume(LocalContext) as Context
            // The scope lives as long as this call stays composed, so jobs launched through it
            // from the list content are cancelled when the screen leaves.
            val scopeValue = (@Composable { rememberCoroutineScope() } as (Composer, Int) -> CoroutineScope)(composer, 0)
            // The store state is collected again here and passed to the list content as
            // preferences.
            val preferences = (@Composable { app.store.stateRef.collectAsState() } as (Composer, Int) -> State<JsonObject>)(composer, 0)
            val episodeTarget: Pair<*, *>
            // episodeTarget follows the same order as the play label, without the unreleased case,
            // and is (null, null) for anything that is not TV.
            if (type != "tv") {
                episodeTarget = Pair(null, null)
            } else if (progress != null) {
                episodeTarget = Pair(progress.season, progress.episode)
            } else if (lastEpisode != null) {
                episodeTarget = Pair(lastEpisode.first, lastEpisode.second)
            } else {
                val firstSeason = seasons.firstOrNull()
                val seasonNumber: Int = firstSeason?.number ?: 1
                val episodeNumber: Int = 1
                episodeTarget = Pair(seasonNumber, episodeNumber)
            }
            val targetSeason = episodeTarget.first as Int?
            val targetEpisode = episodeTarget.second as Int?
            composer.startReplaceGroup(-68581640)
            // The trailer dialog shows only while visibility is on and at least one trailer is
            // loaded; the second string of the first pair is passed to it.
            val trailer = if (trailerVisibleState.value as Boolean) (trailersState.value as List<*>).firstOrNull() as Pair<*, *>? else null
            if (trailer != null) {
                val trailerKey = trailer.second as String?
                composer.startReplaceGroup(-1946599915)
                var dismissCached = composer.rememberedValue()
                if (dismissCached === empty) {
                    // The dismiss action is remembered without a key, since it is built from a
                    // state holder whose identity never changes.
                    dismissCached = ResetStateAction(trailerVisibleState, 15)
                    composer.updateRememberedValue(dismissCached)
                }
                val onDismiss = dismissCached as () -> Unit
                composer.endReplaceGroup()
                (@Composable { TrailerDialog.show(trailerKey, onDismiss) } as (Composer, Int) -> Unit)(composer, 0)
            }
            composer.endReplaceGroup()
            // The main layout is a full-size box holding the lazy list and, placed after it and so
            // drawn above it, the back button.
            val fillMaxSize = Modifier.fillMaxSize()
            val boxPolicy = maybeCachedBoxMeasurePolicy(topStart, false)
            val boxHash = composer.compoundKeyHash
            val boxLocals = composer.currentCompositionLocalMap
            val boxModifier = composer.materialize(fillMaxSize)
            val createNode = ComposeUiNode.Constructor
            if (applier !is Applier<*>) {
                invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(createNode)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(boxLocals, ComposeUiNode.SetResolvedCompositionLocals)
            val setHash = ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != boxHash) {
                composer.updateRememberedValue(boxHash)
                composer.apply(boxHash, setHash)
            }
            Updater<ComposeUiNode>(composer).set(boxModifier, ComposeUiNode.SetModifier)
            val listPadding = PaddingValues(bottom = 32.dp)
            val centerHorizontally = Alignment.CenterHorizontally
            composer.startReplaceGroup(-1946582767)
            // Every plain value passed to the list content is checked here. The state holders are
            // created once per slot and keep their identity, so they need no check. A new plain
            // argument must be added to this list, or the content keeps its old value.
            val contentInvalid = composer.changedInstance(media) or composer.changedInstance(details) or composer.changed(playLabel) or composer.changed(unreleased) or
                composer.changed(playRoute) or composer.changedInstance(nav) or composer.changed(saved) or composer.changedInstance(repository) or composer.changedInstance(scopeValue) or
                composer.changedInstance(context) or composer.changed(targetSeason) or composer.changed(targetEpisode) or composer.changed(preferences) or
                composer.changedInstance(downloadedMovie) or composer.changed(completed) or composer.changed(downloads) or composer.changed(progress)
            var contentCached = composer.rememberedValue()
            // When nothing tracked has changed, the previous content lambda object is kept and
            // handed to LazyColumn again.
            if (contentInvalid || contentCached === empty) {
                val content = DownloadListContent(
                    media, details, playLabel, unreleased, playRoute, nav, saved, repository, scopeValue, context, targetSeason,
                    targetEpisode, preferences, downloadedMovie, completed, listSheetVisibleState, trailersState, trailerVisibleState,
                    actionDialogState, mediaInfoState, infoDialogVisibleState, seasonPickerVisibleState, menuExpandedState, seasonState,
                    episodesState, progress, downloads
                )
                composer.updateRememberedValue(content)
                contentCached = content
            }
            val listContent = contentCached as LazyListScope.() -> Unit
            composer.endReplaceGroup()
            (@Composable { LazyColumn(fillMaxSize, contentPadding = listPadding, horizontalAlignment = centerHorizontally, content = listContent) } as (Composer, Int) -> Unit)(composer, 0)
            composer.startReplaceGroup(-1946251180)
            val navChanged = composer.changedInstance(nav)
            var backCached = composer.rememberedValue()
            if (navChanged || backCached === empty) {
                // As in BackButton, the navigation action is rebuilt only for a new NavController
                // instance.
                backCached = NavigateAction(nav, 6)
                composer.updateRememberedValue(backCached)
            }
            val onBack = backCached as () -> Unit
            composer.endReplaceGroup()
            (@Composable {
                // safeDrawingPadding keeps the button clear of system bars and cutouts before the
                // 14 and 8 dp offsets apply.
                ScreenComponents.CircleBackButton(
                    onBack,
                    root.safeDrawingPadding().padding(start = 14.dp, top = 8.dp)
                )
            } as (Composer, Int) -> Unit)(composer, 0)
            // Closes the main box; the dialog and sheet below are emitted after it.
            composer.endNode()
            val actionDialog = actionDialogState.value
            composer.startReplaceGroup(-68226487)
            // The quality picker shows whenever a download target is set, with a dismiss action
            // built from that same state.
            if (actionDialog != null) {
                composer.startReplaceGroup(-1946246994)
                var dismissCached = composer.rememberedValue()
                if (dismissCached === empty) {
                    dismissCached = ResetStateAction(actionDialogState, 16)
                    composer.updateRememberedValue(dismissCached)
                }
                val onDismiss = dismissCached as () -> Unit
                composer.endReplaceGroup()
                (@Composable { QualityPickerDialog(actionDialog, onDismiss) } as (Composer, Int) -> Unit)(composer, 0)
            }
            composer.endReplaceGroup()
            if (listSheetVisibleState.value as Boolean) {
                composer.startReplaceGroup(-68224208)
                var dismissCached = composer.rememberedValue()
                if (dismissCached === empty) {
                    dismissCached = ResetStateAction(listSheetVisibleState, 17)
                    composer.updateRememberedValue(dismissCached)
                }
                val onSheetDone = dismissCached as () -> Unit
                composer.endReplaceGroup()
                // 48 sets both low bits of onDone's group. ListPickerSheet therefore keeps those
                // bits instead of comparing the remembered lambda and counts it as unchanged for
                // skipping, while media is still compared.
                ListPickerSheet(media, onSheetDone, composer, 48)
            }
        } else {
            composer.skipToGroupEnd()
        }
        // Closes the restart group on the full-details and skip paths; the placeholder path closed
        // its own group before returning.
        val block = composer.endRestartGroup()
        if (block != null) {
            block.updateScope { c, _ -> DetailsScreen(nav, mediaType, mediaId, c, updateChangedFlags(changed or 1)) }
        }
    }

    /**
     * Produces "<prefix>. <comment>" capped at 240 characters, with the head counted toward the
     * cap.
     */
    @JvmStatic
    fun buildCommentText(prefix: String, comment: String): String {
        val head = prefix + ". "
        // Prefix "Great" makes the head 7 characters and leaves 233 for the comment. The last trim
        // removes a space the cut may leave at the end. A prefix of 239 or more characters makes
        // the count negative, and take then throws IllegalArgumentException.
        return head + sanitizeComment(comment).trim().take(240 - head.length).trim()
    }

    /**
     * Filters, then collapses, then cuts. "Top 10 show!!" loses its digits and marks to become
     * "Top  show", and the double space collapses to "Top show". The result is at most 240
     * characters and may still begin or end with a space, which callers trim.
     */
    @JvmStatic
    fun sanitizeComment(text: String): String {
        val builder = StringBuilder()
        val length = text.length
        for (index in 0 until length) {
            val ch = text[index]
            // Keeps ASCII letters and the characters " .,'?".
            if (('a' <= ch && ch < '{') || ('A' <= ch && ch < '[') || " .,'?".contains(ch)) {
                builder.append(ch)
            }
        }
        val filtered = builder.toString()
        // Only runs of two or more spaces are replaced; single spaces and other kept characters
        // stay as they are.
        val pattern = Pattern.compile(" {2,}")
        val collapsed = pattern.matcher(filtered).replaceAll(" ")
        return collapsed.take(240)
    }

    /**
     * Returns the drawable's own bitmap, not a copy, when its config already matches and either
     * inexact size is allowed or the computed multiplier is exactly 1.0. Otherwise it draws into a
     * new bitmap. A null config, or the hardware config, means ARGB_8888.
     */
    @JvmStatic
    fun toBitmap(drawable: Drawable, config: Bitmap.Config?, size: coil.size.Size, scale: Scale, allowInexactSize: Boolean): Bitmap {
        if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            // The config compared against is the requested one unless it is null or hardware,
            // which matches the config used for new bitmaps below.
            if (bitmap.config == (if (config != null && !config.isHardware) config else Bitmap.Config.ARGB_8888)) {
                if (allowInexactSize) {
                    return bitmap
                }
                val width = bitmap.width
                val height = bitmap.height
                val original = coil.size.Size.ORIGINAL
                // With Size.ORIGINAL the target equals the bitmap's own size, so the multiplier is
                // 1.0 and the bitmap is returned as it is.
                if (DecodeUtils.computeSizeMultiplier(
                        width,
                        height,
                        if (size == original) bitmap.width else size.width.toPx(scale),
                        if (size == original) bitmap.height else size.height.toPx(scale),
                        scale
                    ) == 1.0
                ) {
                    return bitmap
                }
            }
        }
        val mutated = drawable.mutate()
        val isBitmapDrawable = mutated is BitmapDrawable
        val widthSource = if (isBitmapDrawable) mutated as BitmapDrawable else null
        val widthBitmap: Bitmap? = widthSource?.bitmap
        var width = if (widthBitmap != null) widthBitmap.width else mutated.intrinsicWidth
        // Drawables without an intrinsic size report a value of 0 or less and are rasterised at
        // 512 pixels in that dimension; the height below follows the same rule.
        if (width <= 0) {
            width = 512
        }
        val heightSource = if (isBitmapDrawable) mutated as BitmapDrawable else null
        val heightBitmap: Bitmap? = heightSource?.bitmap
        val intrinsicHeight = if (heightBitmap != null) heightBitmap.height else mutated.intrinsicHeight
        val height = if (intrinsicHeight > 0) intrinsicHeight else 512
        val original = coil.size.Size.ORIGINAL
        // Example with Scale.FIT: a 1000 by 500 source and a 200 by 200 target give multiplier 0.2
        // and a 200 by 100 bitmap. Scale.FILL would take 0.4 and give 400 by 200.
        val multiplier = DecodeUtils.computeSizeMultiplier(
            width,
            height,
            if (size == original) width else size.width.toPx(scale),
            if (size == original) height else size.height.toPx(scale),
            scale
        )
        val scaledWidth = (width * multiplier).roundToInt()
        val scaledHeight = (multiplier * height).roundToInt()
        val output = Bitmap.createBitmap(
            scaledWidth,
            scaledHeight,
            if (config == null || config.isHardware) Bitmap.Config.ARGB_8888 else config
        )
        // The drawable's bounds are saved and restored around the draw, so drawing at the bitmap
        // size leaves its usual bounds as they were.
        val bounds = mutated.bounds
        val left = bounds.left
        val top = bounds.top
        val right = bounds.right
        val bottom = bounds.bottom
        mutated.setBounds(0, 0, scaledWidth, scaledHeight)
        mutated.draw(Canvas(output))
        mutated.setBounds(left, top, right, bottom)
        return output
    }

    /**
     * Shorter lengths truncate and longer ones pad with 0f: [1, 2, 3] at length 5 gives [1, 2, 3,
     * 0, 0], and at length 2 gives [1, 2].
     */
    @JvmStatic
    fun copyOf(original: FloatArray, newLength: Int): FloatArray {
        // A negative length throws IllegalArgumentException before anything is allocated.
        if (newLength < 0) {
            throw IllegalArgumentException()
        }
        val length = original.size
        if (length < 0) {
            throw ArrayIndexOutOfBoundsException()
        }
        val copyLength = Math.min(newLength, length)
        val result = FloatArray(newLength)
        System.arraycopy(original, 0, result, 0, copyLength)
        return result
    }

    /**
     * A block that is already a suspend lambda creates its own continuation. Otherwise the
     * wrapper depends on whether the context is empty.
     */
    @JvmStatic
    fun createCoroutineUnintercepted(block: suspend Any?.() -> Any?, receiver: Any?, completion: Continuation<Any?>): Continuation<Unit> {
        // The returned continuation does not run until it is resumed; resuming it with Unit starts
        // block, and the result goes to completion.
        return block.createCoroutineUnintercepted(receiver, completion)
    }

    /**
     * Parses path data into one node per command, each with its type and numeric params.
     */
    @JvmStatic
    fun createNodesFromPathData(pathData: String): Array<PathParser.PathDataNode> {
        return PathParser.createNodesFromPathData(pathData)
    }

    /**
     * Copies every node with its own params array, so changing the copy leaves source as it was.
     * Together with canInterpolate, this lets a caller morph between two parsed paths without
     * changing either one.
     */
    @JvmStatic
    fun deepCopyNodes(source: Array<PathParser.PathDataNode>): Array<PathParser.PathDataNode> {
        return PathParser.deepCopyNodes(source)
    }

    /**
     * Matches exact lowercase identifiers only, so "HTTP/1.1" or a value with surrounding spaces
     * falls through to the IOException. "h2" and "h2_prior_knowledge" map to separate constants.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun parseProtocol(protocol: String): Protocol {
        return when (protocol) {
            "http/1.0" -> Protocol.HTTP_1_0
            "http/1.1" -> Protocol.HTTP_1_1
            "h2_prior_knowledge" -> Protocol.H2_PRIOR_KNOWLEDGE
            "h2" -> Protocol.HTTP_2
            "spdy/3.1" -> Protocol.SPDY_3
            "quic" -> Protocol.QUIC
            else -> throw IOException("Unexpected protocol: " + protocol)
        }
    }
}
