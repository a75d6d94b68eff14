package app.ui.compose

import A0.P0_2
import C.K0_2
import L.L0_2
import L.W0
import L.e2_2
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Log
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.ui.compose.W_2
import app.ui.compose.d_2
import app.ui.compose.e_2
import app.ui.compose.g_2
import app.ui.compose.h_2
import app.ui.compose.j_2
import app.ui.compose.k_2
import app.ui.compose.l_2
import app.ui.compose.u_2
import app.ui.compose.v_2
import app.ui.compose.x_2
import app.ui.compose.y_2
import app.ui.compose.z_2
import core.AppHolder
import java.io.IOException
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.util.Collections
import java.util.regex.Pattern
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt
import app.party.Episode
import models.MediaDetails
import models.MediaRef
import app.party.Season
import net.alvenex.tv.FlyApp
import net.alvenex.tv.download.DownloadItem
import repository.WatchProgress
import screens.ActionDialogState
import screens.AppColors
import screens.BackButtonRestart
import screens.ContentWrapper
import screens.DetailsContent
import screens.DetailsLoadEffect
import screens.DetailsScreenRestart
import screens.DismissAction
import screens.DownloadComponents
import screens.EpisodeRowRestart
import screens.ListSheetContent
import screens.ListSheetRestart
import screens.MediaInfoLoadEffect
import screens.NavigateBackAction
import screens.ReleaseInfoLoadEffect
import screens.ScreenComponents
import screens.SeasonEpisodesLoadEffect
import screens.TrailersLoadEffect
import state.LibraryState
import widgets.ElevatedBoxRestart
import widgets.ElevationSpec
import widgets.ImageComponents
import widgets.PlayerRoutes
import widgets.TextColors

object UiHelpers {
    /**
     * Reads android.text.EmojiConsistency by reflection, so this also runs on devices without that
     * class. A failure, a null result, or a set holding anything but IntArray all give an empty
     * set. A partly valid set is never returned.
     */
    @JvmStatic
    fun loadEmojiConsistencySet(): Set<*> {
        return try {
            Class.forName("android.text.EmojiConsistency")
                .getMethod("getEmojiConsistencySet")
                .invoke(null)
                ?.let { value ->
                    val set = value as Set<*>
                    if (set.all { it is IntArray }) set else Collections.emptySet<Any?>()
                } ?: Collections.emptySet<Any?>()
        } catch (throwable: Throwable) {
            // Throwable is caught, not only reflection errors, so a failed cast of the result also
            // ends up here.
            Collections.emptySet<Any?>()
        }
    }

    @JvmStatic
    fun solveLeastSquares(x: FloatArray, y: FloatArray, numPoints: Int, outCoefficients: FloatArray) {
        // Zero points is rejected before any array is sized from numPoints.
        if (numPoints == 0) {
            c.v_2.J("At least one point must be provided")
            throw NullPointerException()
        }
        // Fits at most a quadratic and never more terms than points. One point gives a constant,
        // two give a line, three or more a parabola. x and y must hold at least numPoints values,
        // and outCoefficients at least polynomialDegree + 1. Entries past that are left untouched.
        val polynomialDegree = min(2, numPoints - 1)
        val numTerms = polynomialDegree + 1
        val matrixX = Array(numTerms) { FloatArray(numPoints) }
        for (p in 0 until numPoints) {
            matrixX[0][p] = 1f
            for (i in 1 until numTerms) matrixX[i][p] = matrixX[i - 1][p] * x[p]
        }
        val orthoBasis = Array(numTerms) { FloatArray(numPoints) }
        val innerProducts = Array(numTerms) { FloatArray(numTerms) }
        // Gram-Schmidt. Each power row of matrixX loses its projection onto the earlier
        // orthonormal rows and is scaled to unit length. innerProducts[i][k] then holds that row's
        // dot with power k, with zeros below the diagonal, so it forms the R of a QR split.
        for (i in 0 until numTerms) {
            val current = orthoBasis[i]
            val matrixRow = matrixX[i]
            System.arraycopy(matrixRow, 0, current, 0, numPoints)
            for (j in 0 until i) {
                val prior = orthoBasis[j]
                val projection = dot(current, prior)
                for (k in 0 until numPoints) current[k] -= prior[k] * projection
            }
            // The 1e-6 floor keeps the division finite when a row collapses to zero. That happens
            // when every x is equal, because the x row is then a multiple of the ones row.
            val norm = max(1.0E-6f, sqrt(dot(current, current)))
            val invariant = 1f / norm
            for (k in 0 until numPoints) current[k] *= invariant
            val concurrence = innerProducts[i]
            for (k in 0 until numTerms) concurrence[k] = if (k < i) 0f else dot(current, matrixX[k])
        }
        // Back-substitution on the upper-triangular innerProducts. Coefficients are solved from
        // the highest power down, so each outCoefficients[j] with j > i is already final when term
        // i subtracts it.
        for (i in polynomialDegree downTo 0) {
            var weightedDot = dot(orthoBasis[i], y)
            val inner = innerProducts[i]
            for (j in polynomialDegree downTo i + 1) weightedDot -= inner[j] * outCoefficients[j]
            outCoefficients[i] = weightedDot / inner[i]
        }
    }

    @JvmStatic
    fun dot(a: FloatArray, b: FloatArray): Float {
        var result = 0f
        // Iterates over a's length, so b must be at least as long as a.
        for (i in a.indices) result += a[i] * b[i]
        return result
    }

    /**
     * Does work only below API 28; on 28 and above it always returns false. The per-view manager
     * is kept in the view's tag, so it persists between calls.
     */
    @JvmStatic
    fun dispatchKeyShortcutCompat(view: View, event: KeyEvent): Boolean {
        j1.x_2.a
        var handled = false
        if (Build.VERSION.SDK_INT < 28) {
            j1.w_2.d
            var manager = view.getTag(androidx.core.R.id.tag_unhandled_key_event_manager) as j1.w_2?
            if (manager == null) {
                manager = j1.w_2()
                manager.a = null
                manager.b = null
                manager.c = null
                view.setTag(androidx.core.R.id.tag_unhandled_key_event_manager, manager)
            }
            val lastEvent = manager.c
            // Holding the last event weakly and comparing by identity stops the same KeyEvent from
            // being processed twice when it reaches this method more than once.
            if (lastEvent == null || lastEvent.get() !== event) {
                manager.c = WeakReference(event)
                if (manager.b == null) {
                    manager.b = SparseArray<WeakReference<View>>()
                }
                val capturedKeys = manager.b
                var reference: WeakReference<*>? = null
                // Action 1 is KeyEvent.ACTION_UP. On release, the key's captured entry is removed
                // from the map, so the next press of that key starts fresh.
                if (event.action == 1) {
                    val index = capturedKeys.indexOfKey(event.keyCode)
                    if (index >= 0) {
                        reference = capturedKeys.valueAt(index) as WeakReference<*>?
                        capturedKeys.removeAt(index)
                    }
                }
                if (reference == null) {
                    reference = capturedKeys.get(event.keyCode) as WeakReference<*>?
                }
                if (reference != null) {
                    val target = reference.get() as View?
                    if (target != null && target.isAttachedToWindow) {
                        val listeners = target.getTag(androidx.core.R.id.tag_unhandled_key_listeners) as ArrayList<*>?
                        if (listeners != null) {
                            val last = listeners.size - 1
                            if (last >= 0) {
                                // A registered listener cannot be dispatched here: a non-null entry fails
                                // its cast and a null entry fails the call.
                                throw if (listeners[last] != null) ClassCastException() else NullPointerException()
                            }
                        }
                    }
                    // Reports handled whenever the key had a captured reference, even if its view
                    // has been collected or detached.
                    handled = true
                }
            }
        }
        return handled
    }

    /**
     * Looks up the interceptor only on the first call and stores the result in impl.u, so later
     * calls return the same object. A receiver that is not a t4.c_2 is returned unchanged. With no
     * interceptor in the context, impl itself is stored.
     */
    @JvmStatic
    fun intercepted(receiver: r4.d_2<*>): r4.d_2<*> {
        val impl = receiver as? t4.c_2 ?: return receiver
        var result = impl.u
        if (result == null) {
            val interceptor = impl.o().O(r4.e_2.s) as r4.f_2?
            result = if (interceptor != null) Q4.g_2(interceptor as L4.x_2, impl) else impl
            impl.u = result
        }
        return result
    }

    /**
     * Feeds one pointer event into the x and y trackers. A down clears both sample buffers first.
     * An up adds no sample of its own. If the up comes more than 40 ms after the previous event,
     * both buffers are cleared again, so samples from before the pause are dropped.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun updateVelocityTracker(tracker: u0.c_2, event: t0.s_2) {
        val changedToDown = t0.q_2.a(event)
        val yTracker = tracker.b
        val xTracker = tracker.a
        if (changedToDown) {
            o4.l_2.d0(xTracker.e as Array<u0.a_2?>)
            xTracker.c_3 = 0
            o4.l_2.d0(yTracker.e as Array<u0.a_2?>)
            yTracker.c_3 = 0
            tracker.c = 0L
        }
        val changedToUp = t0.q_2.c(event)
        val uptime = event.b
        if (!changedToUp) {
            // A null history is treated as empty. Historical samples are added before the event's
            // own position at uptime.
            val history: List<*> = event.k ?: o4.u_2.s
            val size = history.size
            for (index in 0 until size) {
                val historical = history[index] as t0.d_2
                val time = historical.a
                val position = historical.c
                xTracker.a(g0.c_2.d(position), time)
                yTracker.a(g0.c_2.e(position), time)
            }
            val position = event.l
            xTracker.a(g0.c_2.d(position), uptime)
            yTracker.a(g0.c_2.e(position), uptime)
        }
        if (t0.q_2.c(event) && uptime - tracker.c > 40L) {
            o4.l_2.d0(xTracker.e as Array<u0.a_2?>)
            xTracker.c_3 = 0
            o4.l_2.d0(yTracker.e as Array<u0.a_2?>)
            yTracker.c_3 = 0
            tracker.c = 0L
        }
        // Set on every event, so the 40 ms gap is measured from the previous event, not from the
        // down.
        tracker.c = uptime
    }

    /**
     * Binary search over intervals sorted by ascending start. It returns the index of the last
     * interval whose start is <= key. It returns 0 when key lies below every start or when there
     * are no intervals. Example: starts [0, 10, 20] with key 15 give 1, and key 20 gives 2.
     */
    @JvmStatic
    fun binarySearchKey(key: Int, intervals: Q.d_2<*>): Int {
        var high = intervals.u - 1
        var low = 0
        while (low < high) {
            val mid = (high - low) / 2 + low
            val content = intervals.s
            val start = (content[mid] as y.g_2<*>).a
            if (start != key) {
                if (start >= key) {
                    high = mid - 1
                    continue
                }
                low = mid + 1
                // mid < high, so mid + 1 is still in range. If key is below that next start, mid
                // is the answer and the loop stops.
                if (key >= (content[low] as y.g_2<*>).a) {
                    continue
                }
            }
            low = mid
            break
        }
        return low
    }

    @JvmStatic
    fun setTintMode(drawable: android.graphics.drawable.Drawable, tintMode: android.graphics.PorterDuff.Mode?) {
        f1.a_2.i(drawable, tintMode)
    }

    @JvmStatic
    fun setTintList(drawable: android.graphics.drawable.Drawable, tint: android.content.res.ColorStateList?) {
        f1.a_2.h(drawable, tint)
    }

    @JvmStatic
    fun LazyGridContent(
        model: G4.g_2<*>,
        modifier: a0.q_2,
        state: y.I,
        measurePolicy: A4.e_2<*, *, *>,
        composer: O.q_2,
        changedFlags: Int
    ) {
        composer.e0(2002163445)
        // Each parameter owns a 3-bit field in flags: model at bits 1-3, modifier at 4-6, state at
        // 7-9, and measurePolicy at 10-12. A field the caller left at 0 is filled from the
        // composer check: 4 when the check returned true, 2 when it returned false. Example: for
        // modifier, 16 and 32 are those two values.
        var flags = if ((changedFlags and 6) == 0) (if (composer.j(model)) 4 else 2) or changedFlags else changedFlags
        if ((changedFlags and 48) == 0) flags = flags or if (composer.h(modifier)) 32 else 16
        if ((changedFlags and 384) == 0) flags = flags or if (composer.h(state)) 256 else 128
        if ((changedFlags and 3072) == 0) {
            flags = flags or if (composer.j(measurePolicy)) 2048 else 1024
        }
        // 1171 masks bit 0 plus the lowest bit of each field. Equality with 1170 needs bit 0 clear
        // and that bit set in every field, which a field holding 4 never has.
        if ((flags and 1171) == 1170 && composer.H()) {
            composer.W()
        } else {
            val currentModel = O.d_2.Z(model, composer)
            b1.s_2.g(
                W.b_2.e(-1488997347, composer, androidx.compose.foundation.lazy.layout.b_2(state, modifier, measurePolicy, currentModel)),
                composer,
                6
            )
        }
        // The L.k_2 stored here receives the original arguments and changedFlags, not the computed
        // flags.
        val endRestartGroup = composer.w()
        if (endRestartGroup != null) {
            endRestartGroup.d = L.k_2(model, modifier, state, measurePolicy, changedFlags, 5)
        }
    }

    /**
     * Returns the 53-bit significand as an integer. For normal values the implicit leading 1 at
     * bit 52 is added back. For zero and subnormals (exponent -1023) the stored bits are shifted
     * left once instead. Example: 1.0 gives 0x10000000000000, and 1.5 gives 0x18000000000000.
     */
    @JvmStatic
    fun getMantissaBits(value: Double): Long {
        // NaN and the infinities report exponent 1024 and are rejected here. Zero and subnormals
        // pass.
        if (!UiHelpers.isFinite(value)) throw IllegalArgumentException("not a normal value")
        val exponent = Math.getExponent(value)
        val mantissaBits = java.lang.Double.doubleToRawLongBits(value) and 0xfffffffffffffL
        return if (exponent == -1023) mantissaBits shl 1 else mantissaBits or 0x10000000000000L
    }

    /**
     * Every double except NaN and the infinities reports an exponent of at most 1023.
     */
    @JvmStatic
    fun isFinite(d: Double): Boolean {
        return Math.getExponent(d) <= 1023
    }

    /**
     * Results of the reflective lookups used below API 23. Each *Fetched flag records that a
     * lookup was attempted, so a missing method is searched for only once.
     */
    @JvmField
    var setLayoutDirectionMethod: Method? = null

    @JvmField
    var setLayoutDirectionMethodFetched = false

    @JvmField
    var getLayoutDirectionMethod: Method? = null

    @JvmField
    var getLayoutDirectionMethodFetched = false

    @JvmField
    var methodFetched = false

    @JvmField
    var cachedMethod: Method? = null

    @JvmStatic
    fun ThemedContent(
        onClick: A4.a_2<*>,
        modifier: a0.q_2,
        onLongClick: A4.a_2<*>?,
        enabled: Boolean,
        shape: j_2,
        glow: g_2,
        border: k_2,
        colors: e_2,
        tonalElevation: Float,
        scale: d_2,
        contentPadding: v.M_2,
        interactionSource: u.k_2,
        content: W.a_2,
        composer: O.q_2,
        changed: Int,
        changed1: Int
    ) {
        composer.e0(-732537535)
        // Ten parameter fields fill bits 1-30 of dirty. contentPadding, interactionSource and
        // content get their fields in the second int, starting again at bit 1.
        var dirty = if ((changed and 6) == 0) (if (composer.j(onClick)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) dirty = dirty or if (composer.h(modifier)) 32 else 16
        if ((changed and 0x180) == 0) dirty = dirty or if (composer.j(onLongClick)) 256 else 128
        if ((changed and 0xc00) == 0) dirty = dirty or if (composer.i(enabled)) 2048 else 1024
        if ((changed and 0x6000) == 0) dirty = dirty or if (composer.h(shape)) 16384 else 8192
        if ((changed and 0x30000) == 0) dirty = dirty or if (composer.h(glow)) 131072 else 65536
        if ((changed and 0x180000) == 0) dirty = dirty or if (composer.h(border)) 1048576 else 524288
        if ((changed and 0xc00000) == 0) dirty = dirty or if (composer.h(colors)) 8388608 else 4194304
        if ((changed and 0x6000000) == 0) dirty = dirty or if (composer.e(tonalElevation)) 67108864 else 33554432
        if ((changed and 0x30000000) == 0) dirty = dirty or if (composer.h(scale)) 536870912 else 268435456
        var dirty1 = if ((changed1 and 6) == 0) changed1 or (if (composer.h(contentPadding)) 4 else 2) else changed1
        if ((changed1 and 0x30) == 0) dirty1 = dirty1 or if (composer.h(interactionSource)) 32 else 16
        val dirty2 = if ((changed1 and 0x180) == 0) dirty1 or (if (composer.j(content)) 256 else 128) else dirty1
        // 306783378 is 0x12492492. As above, bit 0 must be clear and the lowest bit of every field
        // set, across all ten fields here and the three in dirty2.
        if ((dirty and 0x12492493) == 306783378 && (dirty2 and 0x93) == 146 && composer.H()) {
            composer.W()
        } else {
            val semanticsModifier = G0.j_2.a(modifier, false, h_2.t)
            l_2.a
            val surfaceShape = y_2(shape.a, shape.b, shape.c, shape.d, shape.e)
            val surfaceGlow = x_2(glow.a, glow.b, glow.c)
            val surfaceBorder = z_2(border.a, border.b, border.c, border.d, border.e)
            val surfaceColors = v_2(colors.a, colors.b, colors.c, colors.d, colors.e, colors.f, colors.g, colors.h)
            // The flags are repacked for W_2.a's argument order. 0x1f8e keeps onClick, onLongClick
            // and enabled at their shared positions 1, 3 and 4, and drops modifier's field because
            // a wrapped modifier is passed. (dirty shr 12) and 0xe000 moves tonalElevation from
            // bits 25-27 to 13-15, its fifth position there. The second int moves
            // interactionSource from bits 4-6 to 1-3.
            W_2.a(
                onClick,
                semanticsModifier,
                onLongClick,
                enabled,
                tonalElevation,
                surfaceBorder,
                surfaceColors,
                surfaceShape,
                u_2(scale.a, scale.b, scale.c, scale.d, scale.e),
                surfaceGlow,
                interactionSource,
                W.b_2.b(1994876512, composer, K0_2(contentPadding, 4, content)),
                composer,
                (dirty and 0x1f8e) or ((dirty shr 12) and 0xe000),
                ((dirty2 shr 3) and 0xe) or 0x30,
                0
            )
        }
        val block = composer.w()
        if (block != null) {
            block.d = W0(onClick, modifier, onLongClick, enabled, shape, glow, border, colors, tonalElevation, scale, contentPadding, interactionSource, content, changed, changed1)
        }
    }

    @JvmStatic
    fun DownloadItemCard(
        episode: Episode,
        progress: Double?,
        item: DownloadItem?,
        onClick: A4.a_2<*>,
        remove: A4.a_2<*>,
        play: A4.a_2<*>,
        cancel: A4.a_2<*>,
        composer: O.q_2,
        changed: Int
    ) {
        composer.e0(731934149)
        // Fields: episode at bits 1-3, progress 4-6, item 7-9, onClick 10-12, remove 13-15, play
        // 16-18, cancel 19-21. 599186 is 0x92492.
        var dirty = if ((changed and 6) == 0) (if (composer.h(episode)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) dirty = dirty or if (composer.h(progress)) 32 else 16
        if ((changed and 0x180) == 0) dirty = dirty or if (composer.j(item)) 256 else 128
        if ((changed and 0xc00) == 0) dirty = dirty or if (composer.j(onClick)) 2048 else 1024
        if ((changed and 0x6000) == 0) dirty = dirty or if (composer.j(remove)) 16384 else 8192
        if ((changed and 0x30000) == 0) dirty = dirty or if (composer.j(play)) 131072 else 65536
        val flags = if ((changed and 0x180000) == 0) dirty or (if (composer.j(cancel)) 1048576 else 524288) else dirty
        if ((flags and 0x92493) == 599186 && composer.H()) {
            composer.W()
        } else {
            val base = a0.n_2.s
            val clickable = androidx.compose.foundation.a_2.e(androidx.compose.foundation.layout.c_2.e(base, 1.0f), false, null, onClick, 7)
            val horizontalPadding = ScreenComponents.screenPadding
            val spacing = 10f
            val padded = androidx.compose.foundation.layout.a_2.j(clickable, horizontalPadding, spacing)
            val arrangementTop = v.i_2.c
            val alignStart = a0.b_2.E
            val columnPolicy = v.t_2.a(arrangementTop, alignStart, composer, 0)
            val columnHash = composer.P_3
            val columnLocals = composer.o()
            val columnModifier = a0.a_2.d(composer, padded)
            val createNode = z0.i_2.b
            // The check is made once and reused before each nested node. Every node step throws
            // when composer.a is not an O.e_2.
            val hasApplier = composer.a is O.e_2
            if (!hasApplier) {
                O.d_2.N()
                throw NullPointerException()
            }
            composer.g0()
            if (composer.O_3) {
                composer.n(createNode)
            } else {
                composer.p0()
            }
            val setMeasurePolicy = z0.i_2.e
            O.d_2.d0(setMeasurePolicy, composer, columnPolicy)
            val setLocals = z0.i_2.d
            O.d_2.d0(setLocals, composer, columnLocals)
            val setHash = z0.i_2.f
            if (composer.O_3 || composer.R() != columnHash) {
                o.a_2.w(columnHash, composer, columnHash, setHash)
            }
            val setModifier = z0.i_2.c
            O.d_2.d0(setModifier, composer, columnModifier)
            val centerVertically = a0.b_2.C
            val rowPolicy = v.S_2.a(v.i_2.a, centerVertically, composer, 48)
            val rowHash = composer.P_3
            val rowLocals = composer.o()
            val rowModifier = a0.a_2.d(composer, base)
            if (!hasApplier) {
                O.d_2.N()
                throw NullPointerException()
            }
            composer.g0()
            if (composer.O_3) {
                composer.n(createNode)
            } else {
                composer.p0()
            }
            O.d_2.d0(setMeasurePolicy, composer, rowPolicy)
            O.d_2.d0(setLocals, composer, rowLocals)
            if (composer.O_3 || composer.R() != rowHash) {
                o.a_2.w(rowHash, composer, rowHash, setHash)
            }
            O.d_2.d0(setModifier, composer, rowModifier)
            val thumbnailModifier = ScreenComponents.clip(
                androidx.compose.foundation.layout.a_2.d(androidx.compose.foundation.layout.c_2.o(base, 136f), 1.7777778f),
                B.f_2.b(spacing)
            )
            val boxPolicy = v.n_2.e(a0.b_2.s, false)
            val boxHash = composer.P_3
            val boxLocals = composer.o()
            val boxModifier = a0.a_2.d(composer, thumbnailModifier)
            if (!hasApplier) {
                O.d_2.N()
                throw NullPointerException()
            }
            composer.g0()
            if (composer.O_3) {
                composer.n(createNode)
            } else {
                composer.p0()
            }
            O.d_2.d0(setMeasurePolicy, composer, boxPolicy)
            O.d_2.d0(setLocals, composer, boxLocals)
            if (composer.O_3 || composer.R() != boxHash) {
                o.a_2.w(boxHash, composer, boxHash, setHash)
            }
            O.d_2.d0(setModifier, composer, boxModifier)
            val boxScope = androidx.compose.foundation.layout.b_2.a
            val imageUrl = b1.s_2.H(episode.stillPath, "w300")
            val fillMaxSize = androidx.compose.foundation.layout.c_2.c
            val name = episode.name
            ImageComponents.RemoteImage(imageUrl, name, fillMaxSize, composer, 384)
            val icon = android.support.v4.media.session.b_2.s()
            val iconTint = h0.u_2.c
            val iconModifier = androidx.compose.foundation.layout.c_2.k(boxScope.a(base, a0.b_2.w), 32f)
            val badgeColor = AppColors.badgeBackground
            val circle = B.f_2.a
            L.X_2.a(
                icon,
                null,
                androidx.compose.foundation.layout.a_2.i(
                    c1.e_2.C(androidx.compose.foundation.a_2.b(iconModifier, badgeColor, circle), 1f, AppColors.badgeBorder, circle),
                    4f
                ),
                iconTint,
                composer,
                3120,
                0
            )
            composer.c0(1016144079)
            if (progress != null) {
                // (flags shr 3) and 0xe moves progress's field to bits 1-3, matching its first
                // position in WatchProgressBar.
                ScreenComponents.WatchProgressBar(progress, boxScope.a(base, a0.b_2.y), composer, (flags shr 3) and 0xe)
            }
            composer.s(false)
            composer.s(true)
            val textColumnModifier = androidx.compose.foundation.layout.a_2.m(o.a_2.B(1.0f), 12f, 0.0f, 0.0f, 0.0f, 14)
            val textColumnPolicy = v.t_2.a(arrangementTop, alignStart, composer, 0)
            val textColumnHash = composer.P_3
            val textColumnLocals = composer.o()
            val textColumnMaterialized = a0.a_2.d(composer, textColumnModifier)
            if (!hasApplier) {
                O.d_2.N()
                throw NullPointerException()
            }
            composer.g0()
            if (composer.O_3) {
                composer.n(createNode)
            } else {
                composer.p0()
            }
            O.d_2.d0(setMeasurePolicy, composer, textColumnPolicy)
            O.d_2.d0(setLocals, composer, textColumnLocals)
            if (composer.O_3 || composer.R() != textColumnHash) {
                o.a_2.w(textColumnHash, composer, textColumnHash, setHash)
            }
            O.d_2.d0(setModifier, composer, textColumnMaterialized)
            e2_2.b(
                "${episode.number}. $name", null, TextColors.primary, s5.d_2.s0(14), null, N0.y_2.y, null, 0L, null, null, 0L,
                2, false, 2, 0, null, null, composer, 200064, 3120, 120786
            )
            val runtime: Number? = episode.runtime
            e2_2.b(
                o4.m_2.c0(o4.l_2.e0(if (runtime != null) "${runtime.toInt()} min" else null, episode.airDate), " · ", null, null, null, 62),
                null, AppColors.mutedText, s5.d_2.s0(12), null, null, null, 0L, null, null, 0L, 0, false,
                0, 0, null, null, composer, 3456, 0, 131058
            )
            composer.s(true)
            // item moves from bits 7-9 to 1-3. remove, play and cancel shift down by 9 from bits
            // 13-21 to 4-12, matching DownloadButton's order. onClick is not passed, so its field
            // is dropped.
            val shifted = flags shr 9
            DownloadComponents.DownloadButton(
                item, remove, play, cancel, composer,
                ((flags shr 6) and 0xe) or (shifted and 0x70) or (shifted and 0x380) or (shifted and 0x1c00)
            )
            composer.s(true)
            composer.c0(1351624865)
            if (!I4.o_2.M0(episode.overview)) {
                val overviewColor = AppColors.secondaryText
                val fontSize = s5.d_2.s0(12)
                val lineHeight = s5.d_2.s0(17)
                val topPadding = androidx.compose.foundation.layout.a_2.m(base, 0.0f, 6f, 0.0f, 0.0f, 13)
                e2_2.b(
                    episode.overview, topPadding, overviewColor, fontSize, null, null, null, 0L, null, null, lineHeight, 2, false, 3,
                    0, null, null, composer, 3504, 3126, 119792
                )
            }
            composer.s(false)
            composer.s(true)
        }
        val block = composer.w()
        if (block != null) block.d = EpisodeRowRestart(episode, progress, item, onClick, remove, play, cancel, changed)
    }

    @JvmStatic
    fun getElement(element: r4.g_2, key: r4.h_2<*>): r4.g_2? {
        return if (element.key != key) null else element
    }

    @JvmStatic
    fun plus(element: r4.g_2, context: r4.i_2): r4.i_2 {
        return if (context !== r4.j_2.s) context.f(element, r4.b_2.u) as r4.i_2 else element
    }

    /**
     * Two node arrays match only when both are non-null, have equal length, and each pair agrees
     * on a and on the size of b. The values in b may differ.
     */
    @JvmStatic
    fun canInterpolate(patterns1: Array<e1.f_2>?, patterns2: Array<e1.f_2>?): Boolean {
        if (patterns1 == null || patterns2 == null) return false
        if (patterns1.size != patterns2.size) return false
        var i = 0
        while (i < patterns1.size) {
            if (patterns1[i].a != patterns2[i].a) return false
            if (patterns1[i].b.size != patterns2[i].b.size) return false
            i++
        }
        return true
    }

    @JvmStatic
    fun minusKey(element: r4.g_2, key: r4.h_2<*>): r4.i_2 {
        return if (element.key == key) r4.j_2.s else element
    }

    @JvmStatic
    fun BackButton(
        navController: T2.E_2,
        composer: O.q_2,
        changed: Int
    ) {
        composer.e0(-2055673937)
        val dirty = if ((changed and 6) == 0) (if (composer.j(navController)) 4 else 2) or changed else changed
        if ((dirty and 3) == 2 && composer.H()) {
            composer.W()
        } else {
            composer.c0(-2017953271)
            val invalid = composer.j(navController)
            var onBack = composer.R()
            // The back action is rebuilt only when the navController check reports a change or
            // nothing is stored yet.
            if (invalid || onBack === O.m_2.a) {
                onBack = NavigateBackAction(navController, 7)
                composer.m0(onBack)
            }
            val onBackAction = onBack as A4.a_2<*>
            composer.s(false)
            ScreenComponents.CircleBackButton(
                onBackAction,
                androidx.compose.foundation.layout.a_2.m(a0.n_2.s, 14f, 8f, 0.0f, 0.0f, 12),
                composer,
                48,
                0
            )
        }
        val block = composer.w()
        if (block != null) {
            block.d = BackButtonRestart(navController, changed, 3)
        }
    }

    @JvmStatic
    fun createBorderStroke(width: Float, color: Long): q.u_2 {
        return q.u_2(width, h0.V_2(color))
    }

    @JvmStatic
    fun ElevatedBox(
        elevation: Float,
        enabled: Boolean,
        content: W.a_2?,
        composer: O.q_2,
        changed: Int,
        defaults: Int
    ) {
        var isEnabled = enabled
        composer.e0(-1383441139)
        var dirty = if ((changed and 6) == 0) (if (composer.e(elevation)) 4 else 2) or changed else changed
        // Bit 2 of defaults means enabled was not supplied. Its field is then forced to 0x30,
        // which passes the skip test, and the body uses false.
        val enabledDefault = defaults and 2
        if (enabledDefault != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x30) == 0) {
            dirty = dirty or if (composer.i(isEnabled)) 32 else 16
        }
        if ((changed and 0x180) == 0) dirty = dirty or if (composer.j(content)) 256 else 128
        if ((dirty and 0x93) == 146 && composer.H()) {
            composer.W()
        } else {
            if (enabledDefault != 0) isEnabled = false
            val elevationPx = (composer.m(P0_2.f) as U0.b_2).M(elevation)
            composer.c0(2078945827)
            // (dirty and 0x70) == 32 holds only when the enabled field is 4. Either that or a
            // changed pixel elevation rebuilds the ElevationSpec.
            val invalid = ((dirty and 0x70) == 32) or composer.e(elevationPx)
            var cached = composer.R()
            if (invalid || cached === O.m_2.a) {
                cached = ElevationSpec(elevationPx, isEnabled)
                composer.m0(cached)
            }
            val spec = cached as ElevationSpec
            composer.s(false)
            O.d_2.a(s.g_2.a.a(spec), W.b_2.e(-1241194035, composer, ContentWrapper(content, 1)), composer, 56)
        }
        val block = composer.w()
        if (block != null) {
            block.d = ElevatedBoxRestart(elevation, isEnabled, content, changed, defaults)
        }
    }

    @JvmStatic
    fun createRect(p: Long, q: Long): g0.d_2 {
        val j = g0.c_2.d(p)
        val j1 = g0.c_2.e(p)
        val j2 = g0.c_2.d(p) + g0.f_2.d(q)
        val j4 = g0.c_2.e(p) + g0.f_2.b(q)
        return g0.d_2(j, j1, j2, j4)
    }

    /**
     * Returns 0 whenever the direction cannot be read below API 23.
     */
    @JvmStatic
    fun getLayoutDirectionCompat(drawable: android.graphics.drawable.Drawable): Int {
        if (Build.VERSION.SDK_INT >= 23) {
            return f1.b_2.a(drawable)
        }
        // Only the first call below API 23 does the lookup. A failed lookup leaves the method
        // null, and every later call returns 0 at once.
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
                // A failed invocation drops the cached method, so every later call returns 0
                // without retrying.
                getLayoutDirectionMethod = null
                return 0
            }
        }
        return 0
    }

    @JvmStatic
    fun startCoroutineUninterceptedOrReturn(block: A4.e_2<Any?, Any?, Any?>, receiver: Any?, completion: r4.d_2<*>): Any? {
        val context = completion.o()
        val wrapped: t4.a_2 = if (context === r4.j_2.s) s4.d_2(completion) else s4.e_2(completion, context)
        return block.invoke(receiver, wrapped)
    }

    @JvmStatic
    fun setTint(drawable: Drawable, color: Int) {
        f1.a_2.g(drawable, color)
    }

    /**
     * Returns true only when the direction was actually applied. Below API 23 that requires the
     * reflective call to succeed.
     */
    @JvmStatic
    fun setLayoutDirectionCompat(drawable: Drawable, layoutDirection: Int): Boolean {
        if (Build.VERSION.SDK_INT >= 23) {
            return f1.b_2.b(drawable, layoutDirection)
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
                setLayoutDirectionMethod = null
                return false
            }
        }
        return false
    }

    /**
     * Only characters that survive sanitizeComment count. "Ok!! 👍👍" is reduced to "Ok " before
     * I4.o_2.f1 and the 6-character check.
     */
    @JvmStatic
    fun isCommentValid(comment: String): Boolean {
        return I4.o_2.f1(sanitizeComment(comment)).toString().length >= 6
    }

    @JvmStatic
    fun ListPickerSheet(media: MediaRef?, onDone: A4.a_2<*>, composer: O.q_2, changed: Int) {
        composer.e0(-1840800417)
        val dirty = if ((changed and 6) == 0) (if (composer.j(media)) 4 else 2) or changed else changed
        val flags = if ((changed and 0x30) == 0) dirty or (if (composer.j(onDone)) 32 else 16) else dirty
        if ((flags and 0x13) == 18 && composer.H()) {
            composer.W()
        } else {
            val repository = AppHolder.get().repository()
            val libraryState = O.d_2.z(repository.libraryState, composer).value as LibraryState?
            composer.c0(-1238621296)
            // lists is re-read from the repository only when the libraryState check reports a
            // change or nothing is cached yet.
            val stateChanged = composer.h(libraryState)
            var listsCached = composer.R()
            val empty = O.m_2.a
            if (stateChanged || listsCached === empty) {
                listsCached = repository.lists()
                composer.m0(listsCached)
            }
            val lists = listsCached as List<*>?
            var selectedCached = A0.Z_2.g(composer, false, -1238619476)
            // The selected and text holders start as false and "". They are created only while
            // their slot is empty, so their values persist across recompositions.
            val structural = O.V_2.x
            if (selectedCached === empty) {
                selectedCached = O.d_2.T(false, structural)
                composer.m0(selectedCached)
            }
            val selectedState = selectedCached as O.b0_2<*>
            var textCached = A0.Z_2.g(composer, false, -1238617847)
            if (textCached === empty) {
                textCached = O.d_2.T("", structural)
                composer.m0(textCached)
            }
            val textState = textCached as O.b0_2<*>
            composer.s(false)
            // onDone's field moves to bits 1-3 because onDone is L0_2.a's first argument.
            L0_2.a(
                onDone, null, null, 0.0f, null, AppColors.sheetBackground, 0L, 0.0f, 0L, null, null, null,
                W.b_2.e(202871714, composer, ListSheetContent(lists, selectedState, repository, media, textState)),
                composer, ((flags shr 3) and 0xe) or 0x30000, 384, 4062
            )
        }
        val block = composer.w()
        if (block != null) {
            block.d = ListSheetRestart(media, onDone, changed, 0)
        }
    }

    @JvmStatic
    fun DetailsScreen(nav: T2.E_2, mediaType: String?, mediaId: Int, composer: O.q_2, changed: Int) {
        composer.e0(-1324247813)
        var dirty = if ((changed and 6) == 0) (if (composer.j(nav)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) dirty = dirty or if (composer.h(mediaType)) 32 else 16
        val flags = if ((changed and 0x180) == 0) dirty or (if (composer.f(mediaId)) 256 else 128) else dirty
        if ((flags and 0x93) != 146 || !composer.H()) {
            val app: FlyApp = AppHolder.get()
            val repository = app.repository()
            val libraryState = O.d_2.z(repository.libraryState, composer)
            val downloads = O.d_2.z(app.downloadManager().items, composer)
            composer.c0(-68696151)
            var detailsCached = composer.R()
            val empty = O.m_2.a
            val structural = O.V_2.x
            if (detailsCached === empty) {
                detailsCached = O.d_2.T(null, structural)
                composer.m0(detailsCached)
            }
            val detailsState = detailsCached as O.b0_2<*>
            var failedCached = A0.Z_2.g(composer, false, -68694207)
            if (failedCached === empty) {
                failedCached = O.d_2.T(false, structural)
                composer.m0(failedCached)
            }
            val failedState = failedCached as O.b0_2<*>
            var blockedCached = A0.Z_2.g(composer, false, -68692479)
            if (blockedCached === empty) {
                blockedCached = O.d_2.T(false, structural)
                composer.m0(blockedCached)
            }
            val blockedState = blockedCached as O.b0_2<*>
            composer.s(false)
            composer.c0(-68690192)
            // The load block is rebuilt when repository or app change, or when the mediaType field
            // (0x70 == 32) or the mediaId field (0x380 == 256) reports a change.
            val loadInvalid = composer.j(repository) or composer.j(app) or ((flags and 0x70) == 32) or ((flags and 0x380) == 256)
            var loadCached = composer.R()
            if (loadInvalid || loadCached === empty) {
                val loadEffect = DetailsLoadEffect(repository, app, mediaType, mediaId, blockedState, detailsState, failedState, null)
                composer.m0(loadEffect)
                loadCached = loadEffect
            }
            val loadBlock = loadCached as A4.e_2<*, *, *>
            composer.s(false)
            O.d_2.g(mediaType, mediaId, loadBlock, composer)
            val details = detailsState.value as MediaDetails?
            composer.c0(-68680639)
            val blocked = blockedState.value as Boolean
            val topStart = a0.b_2.s
            val root = a0.n_2.s
            val applier = composer.a
            // While details are missing or the title is blocked, only a status box with a back
            // button is shown. Blocked takes priority over failed in the message. With neither
            // set, the loading indicator shows.
            if (blocked || details == null) {
                val fillMaxSize = androidx.compose.foundation.layout.c_2.c
                val boxPolicy = v.n_2.e(topStart, false)
                val boxHash = composer.P_3
                val boxLocals = composer.o()
                val boxModifier = a0.a_2.d(composer, fillMaxSize)
                val createNode = z0.i_2.b
                if (applier !is O.e_2) {
                    O.d_2.N()
                    throw NullPointerException()
                }
                composer.g0()
                if (composer.O_3) {
                    composer.n(createNode)
                } else {
                    composer.p0()
                }
                val setMeasurePolicy = z0.i_2.e
                O.d_2.d0(setMeasurePolicy, composer, boxPolicy)
                val setLocals = z0.i_2.d
                O.d_2.d0(setLocals, composer, boxLocals)
                val setHash = z0.i_2.f
                if (composer.O_3 || composer.R() != boxHash) {
                    o.a_2.w(boxHash, composer, boxHash, setHash)
                }
                val setModifier = z0.i_2.c
                O.d_2.d0(setModifier, composer, boxModifier)
                if (!(blockedState.value as Boolean) && !(failedState.value as Boolean)) {
                    composer.c0(-1946698898)
                    ScreenComponents.LoadingIndicator(0, composer)
                    composer.s(false)
                } else {
                    composer.c0(-1946698107)
                    ScreenComponents.ErrorMessage(
                        if (blockedState.value as Boolean) "This title isn't available in Kids mode." else "Couldn't load this title.",
                        null, null, composer, 0, 6
                    )
                    composer.s(false)
                }
                val safeDrawing = v.c_2.g(root)
                val overlayPolicy = v.n_2.e(topStart, false)
                val overlayHash = composer.P_3
                val overlayLocals = composer.o()
                val overlayModifier = a0.a_2.d(composer, safeDrawing)
                if (applier !is O.e_2) {
                    O.d_2.N()
                    throw NullPointerException()
                }
                composer.g0()
                if (composer.O_3) {
                    composer.n(createNode)
                } else {
                    composer.p0()
                }
                O.d_2.d0(setMeasurePolicy, composer, overlayPolicy)
                O.d_2.d0(setLocals, composer, overlayLocals)
                if (composer.O_3 || composer.R() != overlayHash) {
                    o.a_2.w(overlayHash, composer, overlayHash, setHash)
                }
                O.d_2.d0(setModifier, composer, overlayModifier)
                BackButton(nav, composer, 0xe and flags)
                composer.s(true)
                composer.s(true)
                composer.s(false)
                // This path returns early, so it sets its own restart block; the one at the end is
                // never reached from here.
                val earlyBlock = composer.w()
                if (earlyBlock != null) {
                    earlyBlock.d = DetailsScreenRestart(nav, mediaType, mediaId, changed, 0)
                }
                return
            }
            composer.s(false)
            // progress, the last watched episode, saved and completed are each recomputed from the
            // repository whenever the library state check reports a change.
            val stateForProgress = libraryState.value as LibraryState?
            composer.c0(-68669400)
            val progressChanged = composer.h(stateForProgress)
            var progressCached = composer.R()
            val media = details.media
            if (progressChanged || progressCached === empty) {
                progressCached = repository.progressFor(media.key())
                composer.m0(progressCached)
            }
            val progress = progressCached as WatchProgress?
            composer.s(false)
            val stateForEpisode = libraryState.value as LibraryState?
            composer.c0(-68667575)
            val episodeChanged = composer.h(stateForEpisode)
            var episodeCached = composer.R()
            if (episodeChanged || episodeCached === empty) {
                episodeCached = repository.lastWatchedEpisode(media.id)
                composer.m0(episodeCached)
            }
            val lastEpisode = episodeCached as n4.i_2<*, *>?
            composer.s(false)
            val stateForSaved = libraryState.value as LibraryState?
            composer.c0(-68665659)
            val savedChanged = composer.h(stateForSaved)
            var savedCached = composer.R()
            if (savedChanged || savedCached === empty) {
                savedCached = repository.isSaved(media.key())
                composer.m0(savedCached)
            }
            val saved = savedCached as Boolean
            composer.s(false)
            val stateForCompleted = libraryState.value as LibraryState?
            composer.c0(-68663801)
            val completedChanged = composer.h(stateForCompleted)
            var completedCached = composer.R()
            if (completedChanged || completedCached === empty) {
                completedCached = repository.isCompleted(media.key())
                composer.m0(completedCached)
            }
            val completed = completedCached as Boolean
            composer.s(false)
            composer.c0(-68661855)
            var seasonCached = composer.R()
            val seasons = details.seasons
            // The starting season is chosen once, while the slot is empty. The order is the
            // progress season, then the last watched episode's season, then the first listed
            // season, then 1. Later changes to progress do not move it.
            if (seasonCached === empty) {
                val initialSeason: Int
                val progressSeason = progress?.season
                if (progressSeason == null) {
                    if (lastEpisode != null) {
                        initialSeason = (lastEpisode.s as Number).toInt()
                    } else {
                        val firstSeason = o4.m_2.X(seasons) as Season?
                        initialSeason = firstSeason?.number ?: 1
                    }
                } else {
                    initialSeason = progressSeason
                }
                seasonCached = O.d_2.T(initialSeason, structural)
                composer.m0(seasonCached)
            }
            val seasonState = seasonCached as O.b0_2<*>
            var episodesCached = A0.Z_2.g(composer, false, -68658090)
            val emptyList = o4.u_2.s
            if (episodesCached === empty) {
                episodesCached = O.d_2.T(emptyList, structural)
                composer.m0(episodesCached)
            }
            val episodesState = episodesCached as O.b0_2<*>
            var menuCached = A0.Z_2.g(composer, false, -68655615)
            if (menuCached === empty) {
                menuCached = O.d_2.T(false, structural)
                composer.m0(menuCached)
            }
            val menuExpandedState = menuCached as O.b0_2<*>
            var seasonPickerCached = A0.Z_2.g(composer, false, -68653855)
            if (seasonPickerCached === empty) {
                seasonPickerCached = O.d_2.T(false, structural)
                composer.m0(seasonPickerCached)
            }
            val seasonPickerVisibleState = seasonPickerCached as O.b0_2<*>
            var mediaInfoCached = A0.Z_2.g(composer, false, -68652183)
            if (mediaInfoCached === empty) {
                mediaInfoCached = O.d_2.T(null, structural)
                composer.m0(mediaInfoCached)
            }
            val mediaInfoState = mediaInfoCached as O.b0_2<*>
            var infoDialogCached = A0.Z_2.g(composer, false, -68650143)
            if (infoDialogCached === empty) {
                infoDialogCached = O.d_2.T(false, structural)
                composer.m0(infoDialogCached)
            }
            val infoDialogVisibleState = infoDialogCached as O.b0_2<*>
            var listSheetCached = A0.Z_2.g(composer, false, -68648479)
            if (listSheetCached === empty) {
                listSheetCached = O.d_2.T(false, structural)
                composer.m0(listSheetCached)
            }
            val listSheetVisibleState = listSheetCached as O.b0_2<*>
            var actionDialogCached = A0.Z_2.g(composer, false, -68646799)
            if (actionDialogCached === empty) {
                actionDialogCached = O.d_2.T(null, structural)
                composer.m0(actionDialogCached)
            }
            val actionDialogState = actionDialogCached as O.b0_2<*>
            composer.s(false)
            val selectedSeason = (seasonState.value as Number).toInt()
            composer.c0(-68644239)
            val mediaChanged = composer.j(media)
            var seasonEffectCached = composer.R()
            if (mediaChanged || seasonEffectCached === empty) {
                seasonEffectCached = SeasonEpisodesLoadEffect(media, seasonState, episodesState, null)
                composer.m0(seasonEffectCached)
            }
            val seasonBlock = seasonEffectCached as A4.e_2<*, *, *>
            composer.s(false)
            O.d_2.f(seasonBlock, composer, selectedSeason)
            val infoKey = media.key()
            composer.c0(-68639779)
            val infoInvalid = composer.j(app) or composer.j(media)
            var infoEffectCached = composer.R()
            if (infoInvalid || infoEffectCached === empty) {
                infoEffectCached = MediaInfoLoadEffect(mediaInfoState, media, app, null)
                composer.m0(infoEffectCached)
            }
            val infoBlock = infoEffectCached as A4.e_2<*, *, *>
            composer.s(false)
            O.d_2.f(infoBlock, composer, infoKey)
            composer.c0(-68637117)
            var trailersCached = composer.R()
            if (trailersCached === empty) {
                trailersCached = O.d_2.T(emptyList, structural)
                composer.m0(trailersCached)
            }
            val trailersState = trailersCached as O.b0_2<*>
            var trailerVisibleCached = A0.Z_2.g(composer, false, -68634207)
            if (trailerVisibleCached === empty) {
                trailerVisibleCached = O.d_2.T(false, structural)
                composer.m0(trailerVisibleCached)
            }
            val trailerVisibleState = trailerVisibleCached as O.b0_2<*>
            composer.s(false)
            composer.c0(-68632110)
            val trailersInvalid = composer.j(app) or composer.j(details)
            var trailersEffectCached = composer.R()
            if (trailersInvalid || trailersEffectCached === empty) {
                trailersEffectCached = TrailersLoadEffect(app, details, trailersState, null)
                composer.m0(trailersEffectCached)
            }
            val trailersBlock = trailersEffectCached as A4.e_2<*, *, *>
            composer.s(false)
            O.d_2.f(trailersBlock, composer, details.videosKey)
            composer.c0(-68628853)
            var releaseCached = composer.R()
            if (releaseCached === empty) {
                releaseCached = O.d_2.T(null, structural)
                composer.m0(releaseCached)
            }
            val releaseInfoState = releaseCached as O.b0_2<*>
            composer.s(false)
            val releaseKey = media.key()
            composer.c0(-68626562)
            val releaseInvalid = composer.j(media) or composer.j(app)
            var releaseEffectCached = composer.R()
            if (releaseInvalid || releaseEffectCached === empty) {
                releaseEffectCached = ReleaseInfoLoadEffect(releaseInfoState, media, app, null)
                composer.m0(releaseEffectCached)
            }
            val releaseBlock = releaseEffectCached as A4.e_2<*, *, *>
            composer.s(false)
            O.d_2.f(releaseBlock, composer, releaseKey)
            val releaseInfo = releaseInfoState.value as Set<*>?
            val unreleased = details.isUnreleased(releaseInfo ?: o4.w_2.s)
            val id = media.id
            val type = media.type
            // Play action priority: unreleased (null route), then TV with progress, then any other
            // type with progress, then TV with a last watched episode from position 0, then TV at
            // the first season's episode 1, and otherwise a movie from 0.
            val playAction: n4.i_2<*, *>
            if (unreleased) {
                playAction = n4.i_2("Not Yet Released", null)
            } else if (progress != null && type == "tv") {
                val season = progress.season
                val seasonText = season.toString()
                val episode = progress.episode
                val label = "Resume S" + seasonText + " E" + episode
                val position = progress.position.toInt()
                // A missing season or episode goes into the route as -1. Example: episode 5 at
                // position 734 makes the route end with "&e=5&t=734".
                val seasonNumber = season ?: -1
                val episodeNumber = episode ?: -1
                val route = o.a_2.u("play/tv/", id, "?s=", seasonNumber, "&e=").append(episodeNumber).append("&t=").append(position).toString()
                playAction = n4.i_2(label, route)
            } else if (progress != null) {
                val position = progress.position.toInt()
                val route = PlayerRoutes.build(media.type, media.id, null, null, position, 12)
                playAction = n4.i_2("Resume", route)
            } else if (type == "tv" && lastEpisode != null) {
                val season = lastEpisode.s
                val seasonText = season.toString()
                val episode = lastEpisode.t
                val label = "Play S" + seasonText + " E" + episode
                val route = PlayerRoutes.build("tv", media.id, season as Int?, episode as Int?, 0, 16)
                playAction = n4.i_2(label, route)
            } else if (type == "tv") {
                val firstSeason = o4.m_2.X(seasons) as Season?
                val label = A0.Z_2.j(firstSeason?.number ?: 1, "Play S", " E1")
                val firstSeasonForRoute = o4.m_2.X(seasons) as Season?
                val seasonNumber: Int = firstSeasonForRoute?.number ?: 1
                val episodeNumber: Int = 1
                val route = PlayerRoutes.build("tv", media.id, seasonNumber, episodeNumber, 0, 16)
                playAction = n4.i_2(label, route)
            } else {
                val route = PlayerRoutes.build("movie", media.id, null, null, 0, 28)
                playAction = n4.i_2("Play", route)
            }
            val playLabel = playAction.s as String?
            val playRoute = playAction.t as String?
            val downloadedMovie = (downloads.value as List<*>).firstOrNull {
                // Only a movie download with this id counts; TV downloads never match.
                val candidate = it as DownloadItem
                candidate.mediaType == "movie" && candidate.mediaId == id
            } as DownloadItem?
            val context = composer.m(AndroidCompositionLocals_androidKt.b) as Context
            val scopeCached = composer.R()
            val coroutineScope = (if (scopeCached === empty) P1.m0_2.t(O.d_2.E(composer), composer) else scopeCached) as O.y_2
            val scopeValue = coroutineScope.s
            val preferences = O.d_2.z(app.preferences().values, composer)
            // Follows the same order as the play action but ignores release state. Non-TV titles
            // get a pair of nulls.
            val episodeTarget: n4.i_2<*, *>
            if (type != "tv") {
                episodeTarget = n4.i_2(null, null)
            } else if (progress != null) {
                episodeTarget = n4.i_2(progress.season, progress.episode)
            } else if (lastEpisode != null) {
                episodeTarget = n4.i_2(lastEpisode.s, lastEpisode.t)
            } else {
                val firstSeason = o4.m_2.X(seasons) as Season?
                val seasonNumber: Int = firstSeason?.number ?: 1
                val episodeNumber: Int = 1
                episodeTarget = n4.i_2(seasonNumber, episodeNumber)
            }
            val targetSeason = episodeTarget.s as Int?
            val targetEpisode = episodeTarget.t as Int?
            composer.c0(-68581640)
            // Only the first trailer is shown, and only while trailerVisibleState is true. An
            // empty list shows nothing.
            val trailer = if (trailerVisibleState.value as Boolean) o4.m_2.X(trailersState.value as List<*>) as n4.i_2<*, *>? else null
            if (trailer != null) {
                val trailerKey = trailer.t as String?
                composer.c0(-1946599915)
                var dismissCached = composer.R()
                if (dismissCached === empty) {
                    dismissCached = DismissAction(trailerVisibleState, 15)
                    composer.m0(dismissCached)
                }
                val onDismiss = dismissCached as A4.a_2<*>
                composer.s(false)
                TrailerDialog.show(trailerKey, onDismiss, composer, 48)
            }
            composer.s(false)
            val fillMaxSize = androidx.compose.foundation.layout.c_2.c
            val boxPolicy = v.n_2.e(topStart, false)
            val boxHash = composer.P_3
            val boxLocals = composer.o()
            val boxModifier = a0.a_2.d(composer, fillMaxSize)
            val createNode = z0.i_2.b
            if (applier !is O.e_2) {
                O.d_2.N()
                throw NullPointerException()
            }
            composer.g0()
            if (composer.O_3) {
                composer.n(createNode)
            } else {
                composer.p0()
            }
            O.d_2.d0(z0.i_2.e, composer, boxPolicy)
            O.d_2.d0(z0.i_2.d, composer, boxLocals)
            val setHash = z0.i_2.f
            if (composer.O_3 || composer.R() != boxHash) {
                o.a_2.w(boxHash, composer, boxHash, setHash)
            }
            O.d_2.d0(z0.i_2.c, composer, boxModifier)
            val listPadding = androidx.compose.foundation.layout.a_2.c(0.0f, 0.0f, 0.0f, 32f, 7)
            val centerHorizontally = a0.b_2.F
            composer.c0(-1946582767)
            // Every plain value passed to DetailsContent is checked here. The state holders are
            // created once per slot and keep their identity, so they need no check. A new plain
            // argument must be added to this list, or the content keeps its old value.
            val contentInvalid = composer.j(media) or composer.j(details) or composer.h(playLabel) or composer.i(unreleased) or
                composer.h(playRoute) or composer.j(nav) or composer.i(saved) or composer.j(repository) or composer.j(scopeValue) or
                composer.j(context) or composer.h(targetSeason) or composer.h(targetEpisode) or composer.h(preferences) or
                composer.j(downloadedMovie) or composer.i(completed) or composer.h(downloads) or composer.h(progress)
            var contentCached = composer.R()
            if (contentInvalid || contentCached === empty) {
                val content = DetailsContent(
                    media, details, playLabel, unreleased, playRoute, nav, saved, repository, scopeValue, context, targetSeason,
                    targetEpisode, preferences, downloadedMovie, completed, listSheetVisibleState, trailersState, trailerVisibleState,
                    actionDialogState, mediaInfoState, infoDialogVisibleState, seasonPickerVisibleState, menuExpandedState, seasonState,
                    episodesState, progress, downloads
                )
                composer.m0(content)
                contentCached = content
            }
            val listContent = contentCached as A4.c_2<*, *>
            composer.s(false)
            b1.s_2.e(fillMaxSize, null, listPadding, false, null, centerHorizontally, null, false, listContent, composer, 196998, 218)
            composer.c0(-1946251180)
            val navChanged = composer.j(nav)
            var backCached = composer.R()
            if (navChanged || backCached === empty) {
                backCached = NavigateBackAction(nav, 6)
                composer.m0(backCached)
            }
            val onBack = backCached as A4.a_2<*>
            composer.s(false)
            ScreenComponents.CircleBackButton(
                onBack,
                androidx.compose.foundation.layout.a_2.m(v.c_2.g(root), 14f, 8f, 0.0f, 0.0f, 12),
                composer,
                0,
                0
            )
            composer.s(true)
            val actionDialog = actionDialogState.value as ActionDialogState?
            composer.c0(-68226487)
            if (actionDialog != null) {
                composer.c0(-1946246994)
                var dismissCached = composer.R()
                if (dismissCached === empty) {
                    dismissCached = DismissAction(actionDialogState, 16)
                    composer.m0(dismissCached)
                }
                val onDismiss = dismissCached as A4.a_2<*>
                composer.s(false)
                DownloadComponents.ActionDialog(actionDialog, onDismiss, composer, 48)
            }
            composer.s(false)
            if (listSheetVisibleState.value as Boolean) {
                composer.c0(-68224208)
                var dismissCached = composer.R()
                if (dismissCached === empty) {
                    dismissCached = DismissAction(listSheetVisibleState, 17)
                    composer.m0(dismissCached)
                }
                val onSheetDone = dismissCached as A4.a_2<*>
                composer.s(false)
                ListPickerSheet(media, onSheetDone, composer, 48)
            }
        } else {
            composer.W()
        }
        val block = composer.w()
        if (block != null) {
            block.d = DetailsScreenRestart(nav, mediaType, mediaId, changed, 1)
        }
    }

    /**
     * The head "<prefix>. " counts against the 240 limit. Prefix "Great" makes a 7-character head
     * and leaves 233 for the comment.
     */
    @JvmStatic
    fun buildCommentText(prefix: String, comment: String): String {
        val head = prefix + ". "
        return A0.Z_2.k(head, I4.o_2.f1(I4.o_2.e1(I4.o_2.f1(sanitizeComment(comment)).toString(), 240 - head.length)).toString())
    }

    /**
     * Only the space character is kept as whitespace. Tabs and newlines are dropped, not turned
     * into spaces.
     */
    @JvmStatic
    fun sanitizeComment(text: String): String {
        val builder = StringBuilder()
        val length = text.length
        for (index in 0 until length) {
            val ch = text[index]
            // Keeps ASCII letters and the characters " .,'?".
            if (('a' <= ch && ch < '{') || ('A' <= ch && ch < '[') || I4.o_2.C0(" .,'?", ch)) {
                builder.append(ch)
            }
        }
        // Runs of spaces are collapsed after filtering because removing characters can leave
        // spaces next to each other. Example: "Great  show!!  10/10" filters to "Great  show  "
        // and collapses to "Great show ".
        val filtered = builder.toString()
        val pattern = Pattern.compile(" {2,}")
        val collapsed = pattern.matcher(filtered).replaceAll(" ")
        return I4.o_2.e1(collapsed, 240)
    }

    /**
     * Returns the drawable's own bitmap, not a copy, when its config already matches and either
     * inexact size is allowed or the computed multiplier is exactly 1.0. Otherwise it draws into a
     * new bitmap. A null config, or one that b1.s_2.J accepts, means ARGB_8888.
     */
    @JvmStatic
    fun toBitmap(drawable: Drawable, config: Bitmap.Config?, size: s3.h_2, scale: s3.g_2, allowInexactSize: Boolean): Bitmap {
        if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            if (bitmap.config == (if (config != null && !b1.s_2.J(config)) config else Bitmap.Config.ARGB_8888)) {
                if (allowInexactSize) {
                    return bitmap
                }
                val width = bitmap.width
                val height = bitmap.height
                val original = s3.h_2.c
                if (c.v_2.l(
                        width,
                        height,
                        if (size == original) bitmap.width else v3.e_2.e(size.a, scale),
                        if (size == original) bitmap.height else v3.e_2.e(size.b, scale),
                        scale
                    ) == 1.0
                ) {
                    return bitmap
                }
            }
        }
        val mutated = drawable.mutate()
        v3.e_2.a
        val isBitmapDrawable = mutated is BitmapDrawable
        val widthSource = if (isBitmapDrawable) mutated as BitmapDrawable else null
        val widthBitmap: Bitmap? = widthSource?.bitmap
        var width = if (widthBitmap != null) widthBitmap.width else mutated.intrinsicWidth
        // A drawable that reports a non-positive intrinsic size gets 512 px on that side.
        if (width <= 0) {
            width = 512
        }
        val heightSource = if (isBitmapDrawable) mutated as BitmapDrawable else null
        val heightBitmap: Bitmap? = heightSource?.bitmap
        val intrinsicHeight = if (heightBitmap != null) heightBitmap.height else mutated.intrinsicHeight
        val height = if (intrinsicHeight > 0) intrinsicHeight else 512
        val original = s3.h_2.c
        val multiplier = c.v_2.l(
            width,
            height,
            if (size == original) width else v3.e_2.e(size.a, scale),
            if (size == original) height else v3.e_2.e(size.b, scale),
            scale
        )
        val scaledWidth = C4.a_2.x(width * multiplier)
        val scaledHeight = C4.a_2.x(multiplier * height)
        val output = Bitmap.createBitmap(
            scaledWidth,
            scaledHeight,
            if (config == null || b1.s_2.J(config)) Bitmap.Config.ARGB_8888 else config
        )
        // The caller's bounds are saved and restored, so drawing at the output size leaves the
        // drawable's placement unchanged.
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

    @JvmStatic
    fun copyOf(original: FloatArray, newLength: Int): FloatArray {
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
     * A block that is already a t4.a_2 creates its own continuation through h. Otherwise the
     * wrapper depends on whether the context is r4.j_2.s.
     */
    @JvmStatic
    fun createCoroutineUnintercepted(block: A4.e_2<*, *, *>, receiver: Any?, completion: r4.d_2<*>): r4.d_2<*> {
        return if (block is t4.a_2) {
            block.h(receiver, completion)
        } else {
            val context = completion.o()
            if (context === r4.j_2.s) s4.b_2(block, receiver, completion) else s4.c_2(completion, context, block, receiver)
        }
    }

    /**
     * Splits SVG-style path data into one node per command letter, each with the numbers that
     * follow it. 'e' and 'E' are never treated as commands, so exponents such as 1e-3 stay inside
     * their number. The first character always starts a segment. An empty string yields no nodes.
     */
    @JvmStatic
    fun createNodesFromPathData(pathData: String): Array<e1.f_2> {
        val nodes = ArrayList<e1.f_2>()
        var end = 1
        var start = 0
        while (end < pathData.length) {
            while (end < pathData.length) {
                val ch = pathData[end]
                // (c - 90) * (c - 65) <= 0 holds exactly for 'A' to 'Z', and the second product
                // holds exactly for 'a' to 'z'.
                if (((ch.code - 90) * (ch.code - 65) <= 0 || (ch.code - 122) * (ch.code - 97) <= 0) && ch != 'e' && ch != 'E') {
                    break
                }
                end++
            }
            val segment = pathData.substring(start, end).trim { it <= ' ' }
            // Segments that are blank after trimming, such as leading spaces, add no node.
            if (segment.isNotEmpty()) {
                val values: FloatArray
                if (segment[0] != 'z' && segment[0] != 'Z') {
                    values = try {
                        // Every number takes at least one character, so segment.length slots are
                        // always enough. copyOf then trims the array to the count actually found.
                        val results = FloatArray(segment.length)
                        val count = segment.length
                        var startPosition = 1
                        var index = 0
                        while (startPosition < count) {
                            var position = startPosition
                            var prevWasExponent = false
                            var foundDot = false
                            var endOfNumber = false
                            var endsOnSeparator = false
                            while (position < segment.length) {
                                val ch = segment[position]
                                if (ch != ' ') {
                                    if (ch != 'E' && ch != 'e') {
                                        when (ch) {
                                            ',' -> {
                                                prevWasExponent = false
                                                endOfNumber = true
                                            }
                                            '-' -> {
                                                // A minus sign starts a new number unless it opens
                                                // this one or follows an exponent. "10-5" is two
                                                // numbers; "1e-5" is one.
                                                if (position != startPosition && !prevWasExponent) {
                                                    endOfNumber = true
                                                    endsOnSeparator = true
                                                }
                                                prevWasExponent = false
                                            }
                                            '.' -> {
                                                // A second dot also starts a new number, so ".5.5"
                                                // reads as 0.5 and 0.5.
                                                if (!foundDot) {
                                                    foundDot = true
                                                } else {
                                                    endOfNumber = true
                                                    endsOnSeparator = true
                                                }
                                                prevWasExponent = false
                                            }
                                            else -> prevWasExponent = false
                                        }
                                    } else {
                                        prevWasExponent = true
                                    }
                                } else {
                                    prevWasExponent = false
                                    endOfNumber = true
                                }
                                if (endOfNumber) {
                                    break
                                }
                                position++
                            }
                            if (startPosition < position) {
                                results[index] = segment.substring(startPosition, position).toFloat()
                                index++
                            }
                            // After a minus sign or a second dot, that character begins the next
                            // number and is kept. A space or comma is skipped.
                            startPosition = if (endsOnSeparator) position else position + 1
                        }
                        copyOf(results, index)
                    } catch (e: NumberFormatException) {
                        // One malformed number fails the whole parse, and the offending segment is
                        // quoted in the message.
                        throw RuntimeException(A0.Z_2.l("error in parsing \"", segment, "\""), e)
                    }
                } else {
                    values = FloatArray(0)
                }
                nodes.add(e1.f_2(segment[0], values))
            }
            start = end
            end++
        }
        // The outer loop ends before handling a command that is the last character, such as a
        // trailing 'Z'. Such a command is added here with no values. Example: "M0 0Z" gives an M
        // node with [0, 0] and then this Z.
        if (end - start == 1 && start < pathData.length) {
            nodes.add(e1.f_2(pathData[start], FloatArray(0)))
        }
        return nodes.toTypedArray()
    }

    @JvmStatic
    fun deepCopyNodes(source: Array<e1.f_2>): Array<e1.f_2> {
        return Array(source.size) { index -> e1.f_2(source[index]) }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun parseProtocol(protocol: String): k5.u_2 {
        return when (protocol) {
            "http/1.0" -> k5.u_2.HTTP_1_0
            "http/1.1" -> k5.u_2.HTTP_1_1
            "h2_prior_knowledge" -> k5.u_2.H2_PRIOR_KNOWLEDGE
            "h2" -> k5.u_2.HTTP_2
            "spdy/3.1" -> k5.u_2.SPDY_3
            "quic" -> k5.u_2.QUIC
            else -> throw IOException("Unexpected protocol: " + protocol)
        }
    }
}
