/*
 * Builds several Compose UI bodies behind one three-argument function, picking the body by
 * caseIndex: 0 is a paused-downloads card, 1 an action sheet for one download, 2 an add-to-list
 * sheet, 3 a mute button with a volume slider, 4 a section card, and any other value a grid of
 * chunked rows. Five untyped fields hold each case's inputs and are cast inside each branch, so a
 * caller must put the objects each branch expects in the matching positions. The secondary
 * constructors fix these positions for cases 3, 4 and 2. Every branch first runs a skip check on
 * the changed argument. It then takes callbacks from composer.R(), building new action objects
 * only when their inputs change, and finally calls the UI functions.
 */
package app.player2

import android.app.Activity
import android.content.Context
import app.download.DownloadManager
import app.download.checkPlayback
import app.external.ExternalAction
import app.json.stringOrNull
import app.library.ListEntry
import app.library.ListStore
import app.library.StateUpdateAction
import app.media.MediaTitle
import app.media.PlayerSession
import app.ui.CardWidth
import app.ui.GridContent
import app.ui.GridPadding
import app.ui.SectionCard
import app.ui.SectionContent
import app.ui.TextPrimary
import net.alvenex.tv.FlyApp
import net.alvenex.tv.download.DownloadItem

/**
 * Compose content lambdas for the paused-downloads card, the download item sheet, the
 * add-to-list sheet, the volume row and the title grids, selected by [caseIndex].
 */
class DownloadSheetLambda(
    @JvmField val dependency: Any?,
    @JvmField val params: Any?,
    @JvmField val activityRef: Any?,
    @JvmField val playerRef: Any?,
    @JvmField val stateValue: Any?,
    @JvmField val caseIndex: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Fixes caseIndex 3 for volumeRow. stateValue drives the mute check and the label, activityRef
     * supplies the slider value through k(), dependency and params go into each VolumeAction, and
     * playerRef is passed to them as the saved volume value.
     */
    constructor(
        stateValue: O.b0_2,
        activityRef: O.g0_2,
        dependency: Q4.d_2,
        params: PlayerSession,
        playerRef: O.b0_2,
    ) : this(dependency, params, activityRef, playerRef, stateValue, 3)

    /**
     * Fixes caseIndex 4. That branch casts each value back and hands them to SectionContent in the
     * order dependency, params, activityRef, stateValue, playerRef.
     */
    constructor(
        dependency: f0.n_2,
        params: T2.E_2,
        activityRef: O.b0_2,
        stateValue: O.b0_2,
        playerRef: O.b0_2,
    ) : this(dependency, params, activityRef, playerRef, stateValue, 4)

    /**
     * Fixes caseIndex 2. dependency is the list of pairs that becomes the list rows, and
     * stateValue is the Boolean state that picks the new-list field or the "+ New list" row.
     * params is the ListStore, activityRef is the MediaTitle whose id is matched against entries,
     * and playerRef is the text state for the new list name.
     */
    constructor(
        dependency: List<*>,
        stateValue: O.b0_2,
        params: ListStore,
        activityRef: MediaTitle,
        playerRef: O.b0_2,
    ) : this(dependency, params, activityRef, playerRef, stateValue, 2)

    /**
     * Emits one row holding a mute toggle icon and a volume slider. The icon and label follow the
     * muted state in stateValue, and the slider shows volume.k(). The finish callback is built
     * from the same scope, player and saved-volume inputs as the toggle. Returns Unit on both the
     * skip path and the full path.
     */
    @Suppress("UNCHECKED_CAST")
    private fun volumeRow(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as O.q_2
        val changed = (p3 as Number).toInt()
        // Skip path: with changed = 16, 16 and 0x11 gives 16, so if composer.H() is also true only
        // composer.W() runs and nothing is emitted. With changed = 17 the masked value is 17, so
        // the row is built whatever H() returns.
        if ((changed and 0x11) == 16 && composer.H()) {
            composer.W()
        } else {
            val modifierCompanion = a0.n_2.s
            val rowModifier = androidx.compose.foundation.layout.a_2.k(
                androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1.0f),
                0.0f, 6f, 1,
            )
            val centerVertically = a0.b_2.C
            val rowPolicy = v.S_2.a(v.i_2.a, centerVertically, composer, 48)
            val keyHash = composer.P_3
            val locals = composer.o()
            val materialized = a0.a_2.d(composer, rowModifier)
            val nodeConstructor = z0.i_2.b
            // The node steps below need composer.a to be an O.e_2. Any other value calls O.d_2.N()
            // and then throws NullPointerException, so the row is never emitted in that case.
            if (composer.a !is O.e_2) {
                O.d_2.N()
                throw NullPointerException()
            }
            // Pairs with the composer.s(true) at the end of this branch. When composer.O_3 is
            // true, z0.i_2.b is passed to composer.n; otherwise composer.p0() runs.
            composer.g0()
            if (composer.O_3) {
                composer.n(nodeConstructor)
            } else {
                composer.p0()
            }
            // Policy, locals and the materialized modifier are each handed to O.d_2.d0 with their
            // own z0.i_2 field. The key hash step between them runs only when composer.O_3 is true
            // or composer.R() no longer equals keyHash.
            O.d_2.d0(z0.i_2.e, composer, rowPolicy)
            O.d_2.d0(z0.i_2.d, composer, locals)
            val setKeyHash = z0.i_2.f
            if (composer.O_3 || composer.R() != keyHash) {
                o.a_2.w(keyHash, composer, keyHash, setKeyHash)
            }
            O.d_2.d0(z0.i_2.c, composer, materialized)
            // The muted state is read twice: isMuted picks the icon, while the label reads
            // getValue() directly as a Boolean.
            val muted = stateValue as O.b0_2
            var icon: n0.f_2?
            if (isMuted(muted)) {
                // Cached "volume off" vector, built on first use.
                icon = K3.a_2.d
                // K3.a_2.d is a shared field, so the path below is built only while that field is
                // null. The finished vector is then stored back into it and reused by later calls.
                if (icon == null) {
                    val vector = n0.e_2("AutoMirrored.Rounded.VolumeOff", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96)
                    val fill = h0.V_2(h0.u_2.b)
                    val path = A0.Z_2.d(3.63f, 3.63f)
                    path.l(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f)
                    path.p(7.29f, 8.7f)
                    path.p(7.0f, 9.0f)
                    path.p(4.0f, 9.0f)
                    path.l(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                    path.w(4.0f)
                    path.l(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                    path.o(3.0f)
                    path.q(3.29f, 3.29f)
                    path.l(0.63f, 0.63f, 1.71f, 0.18f, 1.71f, -0.71f)
                    path.w(-4.17f)
                    path.q(4.18f, 4.18f)
                    path.l(-0.49f, 0.37f, -1.02f, 0.68f, -1.6f, 0.91f)
                    path.l(-0.36f, 0.15f, -0.58f, 0.53f, -0.58f, 0.92f)
                    path.l(0.0f, 0.72f, 0.73f, 1.18f, 1.39f, 0.91f)
                    path.l(0.8f, -0.33f, 1.55f, -0.77f, 2.22f, -1.31f)
                    path.q(1.34f, 1.34f)
                    path.l(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f)
                    path.l(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f)
                    path.p(5.05f, 3.63f)
                    path.l(-0.39f, -0.39f, -1.02f, -0.39f, -1.42f, 0.0f)
                    path.j()
                    path.r(19.0f, 12.0f)
                    path.l(0.0f, 0.82f, -0.15f, 1.61f, -0.41f, 2.34f)
                    path.q(1.53f, 1.53f)
                    path.l(0.56f, -1.17f, 0.88f, -2.48f, 0.88f, -3.87f)
                    path.l(0.0f, -3.83f, -2.4f, -7.11f, -5.78f, -8.4f)
                    path.l(-0.59f, -0.23f, -1.22f, 0.23f, -1.22f, 0.86f)
                    path.w(0.19f)
                    path.l(0.0f, 0.38f, 0.25f, 0.71f, 0.61f, 0.85f)
                    path.k(17.18f, 6.54f, 19.0f, 9.06f, 19.0f, 12.0f)
                    path.j()
                    path.r(10.29f, 5.71f)
                    path.q(-0.17f, 0.17f)
                    path.p(12.0f, 7.76f)
                    path.p(12.0f, 6.41f)
                    path.l(0.0f, -0.89f, -1.08f, -1.33f, -1.71f, -0.7f)
                    path.j()
                    path.r(16.5f, 12.0f)
                    path.l(0.0f, -1.77f, -1.02f, -3.29f, -2.5f, -4.03f)
                    path.w(1.79f)
                    path.q(2.48f, 2.48f)
                    path.l(0.01f, -0.08f, 0.02f, -0.16f, 0.02f, -0.24f)
                    path.j()
                    // The path data is attached to the vector with the solid fill, and vector.b()
                    // produces the icon that is both used now and stored in the field.
                    n0.e_2.a(vector, path.s, fill)
                    icon = vector.b()
                    K3.a_2.d = icon
                }
            } else {
                // Cached "volume up" vector, built on first use.
                icon = a.a_2.s_3
                // Same build-when-null step as the muted icon, but using the a.a_2.s_3 field.
                if (icon == null) {
                    val vector = n0.e_2("AutoMirrored.Rounded.VolumeUp", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96)
                    val fill = h0.V_2(h0.u_2.b)
                    val path = d2.c_2(2)
                    path.r(3.0f, 10.0f)
                    path.w(4.0f)
                    path.l(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                    path.o(3.0f)
                    path.q(3.29f, 3.29f)
                    path.l(0.63f, 0.63f, 1.71f, 0.18f, 1.71f, -0.71f)
                    path.p(12.0f, 6.41f)
                    path.l(0.0f, -0.89f, -1.08f, -1.34f, -1.71f, -0.71f)
                    path.p(7.0f, 9.0f)
                    path.p(4.0f, 9.0f)
                    path.l(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                    path.j()
                    path.r(16.5f, 12.0f)
                    path.l(0.0f, -1.77f, -1.02f, -3.29f, -2.5f, -4.03f)
                    path.w(8.05f)
                    path.l(1.48f, -0.73f, 2.5f, -2.25f, 2.5f, -4.02f)
                    path.j()
                    path.r(14.0f, 4.45f)
                    path.w(0.2f)
                    path.l(0.0f, 0.38f, 0.25f, 0.71f, 0.6f, 0.85f)
                    path.k(17.18f, 6.53f, 19.0f, 9.06f, 19.0f, 12.0f)
                    path.t(-1.82f, 5.47f, -4.4f, 6.5f)
                    path.l(-0.36f, 0.14f, -0.6f, 0.47f, -0.6f, 0.85f)
                    path.w(0.2f)
                    path.l(0.0f, 0.63f, 0.63f, 1.07f, 1.21f, 0.85f)
                    path.k(18.6f, 19.11f, 21.0f, 15.84f, 21.0f, 12.0f)
                    path.t(-2.4f, -7.11f, -5.79f, -8.4f)
                    path.l(-0.58f, -0.23f, -1.21f, 0.22f, -1.21f, 0.85f)
                    path.j()
                    n0.e_2.a(vector, path.s, fill)
                    icon = vector.b()
                    a.a_2.s_3 = icon
                }
            }
            // When getValue() is true the label is "Unmute", otherwise "Mute". A non-Boolean value
            // would fail this cast.
            val label = if (muted.getValue() as Boolean) "Unmute" else "Mute"
            val white = h0.u_2.c
            val clipped = c.L_2.i(modifierCompanion, B.f_2.a)
            // Callback step used throughout this class: the value from composer.R() is kept unless
            // composer.j reports a change for scope or player, or the value equals the marker
            // O.m_2.a. In either of those cases a new VolumeAction is built and passed to
            // composer.m0. The c0 call pairs with the composer.s(false) after the step.
            composer.c0(-951953312)
            val scope = dependency as L4.B_2
            val scopeChanged = composer.j(scope)
            val player = params as PlayerSession
            val invalid = scopeChanged or composer.j(player)
            var toggle = composer.R()
            val empty = O.m_2.a
            val volume = activityRef as O.g0_2
            val savedVolume = playerRef as O.b0_2
            if (invalid || toggle == empty) {
                // This toggle passes muted first and volume second; the finish callback below
                // passes the same two objects in the reverse order.
                toggle = VolumeAction(muted, volume, scope as Q4.d_2, player, savedVolume)
                composer.m0(toggle)
            }
            val onToggle = toggle as () -> Unit
            composer.s(false)
            // onToggle is attached to the clipped modifier through foundation a_2.e, and the
            // result goes through layout a_2.i and c_2.k before the icon is drawn in white.
            L.X_2.a(
                icon, label,
                androidx.compose.foundation.layout.c_2.k(
                    androidx.compose.foundation.layout.a_2.i(
                        androidx.compose.foundation.a_2.e(clipped, false, null, onToggle, 7), 8f,
                    ),
                    24f,
                ),
                white, composer, 3072, 0,
            )
            val volumeLevel = volume.k()
            val sliderModifier = o.a_2.B(1.0f)
            val inactiveTrack = h0.N_2.c(1157627903)
            val transparent = h0.u_2.g
            val defaults = L.G1_2.d(composer.m(L.F_2.a) as L.D_2)
            // Each slider color uses the value chosen here unless that value equals 16L, in which
            // case the matching defaults field, a through j in order, is used. White, transparent
            // and inactiveTrack are each checked this way.
            val thumbColor = if (white != 16L) white else defaults.a
            val activeTrackColor = if (white != 16L) white else defaults.b
            val activeTickColor = if (transparent != 16L) transparent else defaults.c
            val inactiveTrackColor = if (inactiveTrack == 16L) defaults.d else inactiveTrack
            val inactiveTickColor = if (transparent != 16L) transparent else defaults.e
            val disabledThumbColor = if (transparent != 16L) transparent else defaults.f
            val disabledActiveTrackColor = if (transparent != 16L) transparent else defaults.g
            val disabledActiveTickColor = if (transparent != 16L) transparent else defaults.h
            val disabledInactiveTrackColor = if (transparent != 16L) transparent else defaults.i
            val disabledInactiveTickColor = if (transparent == 16L) defaults.j else transparent
            val sliderColors = L.A1_2(
                thumbColor, activeTrackColor, activeTickColor, inactiveTrackColor, inactiveTickColor,
                disabledThumbColor, disabledActiveTrackColor, disabledActiveTickColor,
                disabledInactiveTrackColor, disabledInactiveTickColor,
            )
            // onChange is built only when composer.R() returns the empty marker, since no input
            // forces a rebuild. It therefore keeps the volume and muted objects from the first
            // build.
            composer.c0(-951947380)
            var change = composer.R()
            if (change == empty) {
                change = StateUpdateAction(volume, 5, muted)
                composer.m0(change)
            }
            val onChange = change as (Float) -> Unit
            composer.s(false)
            composer.c0(-951944528)
            // Unlike onChange, the finish callback is rebuilt when scope or player changes, the
            // same inputs the toggle watches.
            val finishInvalid = composer.j(scope) or composer.j(player)
            var finish = composer.R()
            if (finishInvalid || finish == empty) {
                finish = VolumeAction(volume, muted, scope as Q4.d_2, player, savedVolume)
                composer.m0(finish)
            }
            val onChangeFinished = finish as () -> Unit
            composer.s(false)
            // volumeLevel, read from volume.k(), is the value shown. onChange and onChangeFinished
            // are the slider's two callbacks.
            L.Q1_2.b(volumeLevel, onChange, sliderModifier, false, null, 0, onChangeFinished, sliderColors, null, composer, 48)
            // Closes the row node that composer.g0() started.
            composer.s(true)
        }
        return Unit
    }

    /**
     * Dispatches on caseIndex. p2 is cast to the composer and p3 to an Int in every branch, while
     * p1 is read only by the grid branch, where it supplies the width. columns starts at 1 and
     * only the grid branch changes it. Case 3 returns volumeRow's result; every other case returns
     * Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val empty = O.m_2.a
        var columns = 1
        when (caseIndex) {
            0 -> {
                val composer = p2 as O.q_2
                val changed = (p3 as Number).toInt()
                if ((0x11 and changed) == 16 && composer.H()) {
                    composer.W()
                } else {
                    // A null String in stateValue gives the fixed fallback body. Any non-null
                    // String replaces the fallback entirely.
                    val icon = K3.a_2.C()
                    val confirmMessage = (stateValue as O.b0_2).getValue() as String?
                    val body = confirmMessage
                        ?: "Confirm it's you to keep downloading. Each confirmation covers about 20 minutes of starts."
                    // confirm is rebuilt when scope, app, activity or manager changes.
                    // ConfirmIdentityAction also receives stateValue, the same state whose String
                    // is shown as the body.
                    composer.c0(-1815681247)
                    val scope = dependency as L4.B_2
                    val invalid = composer.j(scope) or composer.j(params as FlyApp) or
                        composer.j(activityRef as Activity) or composer.j(playerRef as DownloadManager)
                    var confirm = composer.R()
                    if (invalid || confirm == empty) {
                        val activity = activityRef as Activity
                        val app = params as FlyApp
                        val manager = playerRef as DownloadManager
                        confirm = ConfirmIdentityAction(scope as Q4.d_2, app, activity, manager, stateValue as O.b0_2, 0)
                        composer.m0(confirm)
                    }
                    val onConfirm = confirm as () -> Unit
                    composer.s(false)
                    // The card title and button text are fixed; only the body varies with
                    // stateValue.
                    InfoCard(icon, "Downloads are paused", body, "Confirm", onConfirm, composer, 3120)
                }
            }
            1 -> {
                val composer = p2 as O.q_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.H()) {
                    composer.W()
                } else {
                    val modifierCompanion = a0.n_2.s
                    // Column with 28f passed to a_2.m. Its node is created with the same steps as
                    // the row in volumeRow, and the composer.s(true) at the end of this branch
                    // closes it.
                    val columnModifier = androidx.compose.foundation.layout.a_2.m(modifierCompanion, 0.0f, 0.0f, 0.0f, 28f, 7)
                    val columnPolicy = v.t_2.a(v.i_2.c, a0.b_2.E, composer, 0)
                    val keyHash = composer.P_3
                    val locals = composer.o()
                    val materialized = a0.a_2.d(composer, columnModifier)
                    val nodeConstructor = z0.i_2.b
                    if (composer.a !is O.e_2) {
                        O.d_2.N()
                        throw NullPointerException()
                    }
                    composer.g0()
                    if (composer.O_3) {
                        composer.n(nodeConstructor)
                    } else {
                        composer.p0()
                    }
                    O.d_2.d0(z0.i_2.e, composer, columnPolicy)
                    O.d_2.d0(z0.i_2.d, composer, locals)
                    val setKeyHash = z0.i_2.f
                    if (composer.O_3 || composer.R() != keyHash) {
                        o.a_2.w(keyHash, composer, keyHash, setKeyHash)
                    }
                    O.d_2.d0(z0.i_2.c, composer, materialized)
                    val item = dependency as DownloadItem
                    // Example: season 2 and episode 5 give " · S2 E5", so a title "Show" becomes
                    // "Show · S2 E5". A null season gives an empty suffix, and the episode is then
                    // not shown even if it is set.
                    val episodeSuffix = item.season?.let { " \u00b7 S$it E${item.episode}" } ?: ""
                    val heading = item.title + episodeSuffix
                    // The heading uses 17 and the subtitle 12 through s5.d_2.s0. The subtitle is
                    // drawn in MutedText.
                    L.e2_2.b(
                        heading, androidx.compose.foundation.layout.a_2.k(modifierCompanion, SheetPadding, 0.0f, 2),
                        TextPrimary, s5.d_2.s0(17), null, N0.y_2.z, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 200112, 0, 131024,
                    )
                    L.e2_2.b(
                        item.subtitle, androidx.compose.foundation.layout.a_2.j(modifierCompanion, SheetPadding, 4f),
                        MutedText, s5.d_2.s0(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 3504, 0, 131056,
                    )
                    composer.c0(-1815486223)
                    // The Play row appears only for complete items. The c0 before this check pairs
                    // with the composer.s(false) after it, whether or not the row is shown.
                    val complete = item.isComplete()
                    val navController = params as T2.E_2
                    val sheetState = stateValue as O.b0_2
                    if (complete) {
                        composer.c0(-1815484859)
                        // NavigateAction mode 0 serves Play and mode 1 serves Go to title. Both
                        // take the same navController, item and sheetState, and are rebuilt when
                        // navController or item changes.
                        val invalid = composer.j(navController) or composer.j(item)
                        var play = composer.R()
                        if (invalid || play == empty) {
                            play = NavigateAction(navController, item, sheetState, 0)
                            composer.m0(play)
                        }
                        val onPlay = play as () -> Unit
                        composer.s(false)
                        actionRow("Play in AlveNex", null, null, onPlay, composer, 6, 6)
                    }
                    composer.s(false)
                    composer.c0(-1815482226)
                    if (item.isComplete()) {
                        val context = activityRef as Context
                        // Probes for the package named in getPackageInfo. The call throws when the
                        // package is absent, which runCatching turns into false, while a found
                        // package yields true. The probe is not stored, so it runs each time this
                        // branch is built.
                        val vlcInstalled = runCatching {
                            context.packageManager.getPackageInfo("org.videolan.vlc", 0)
                            true
                        }.getOrDefault(false)
                        val openLabel = if (vlcInstalled) "Open in VLC" else "Open in another app"
                        // checkPlayback receives the subtitle, container and both codecs. Only an
                        // unsupported result adds the warning line to the open action.
                        val playbackWarning = if (!checkPlayback(item.subtitle, item.container, item.videoCodec, item.audioCodec).supported) {
                            "This file's audio or video needs a player like VLC on this phone."
                        } else {
                            null
                        }
                        composer.c0(-1815473913)
                        val invalid = composer.j(context) or composer.j(item)
                        var open = composer.R()
                        if (invalid || open == empty) {
                            // ItemSheetAction is built with mode 1 here and with mode 3 in the
                            // add-to-list rows of case 2.
                            open = ItemSheetAction(context, item, sheetState, 1)
                            composer.m0(open)
                        }
                        val onOpen = open as () -> Unit
                        composer.s(false)
                        actionRow(openLabel, null, playbackWarning, onOpen, composer, 0, 2)
                        // The extra row is offered only when the probe above returned false. Its
                        // ExternalAction uses code 7 and sheetState, and is rebuilt only when
                        // context changes.
                        if (!vlcInstalled) {
                            composer.c0(-1815466589)
                            val contextChanged = composer.j(context)
                            var getVlc = composer.R()
                            if (contextChanged || getVlc == empty) {
                                getVlc = ExternalAction(context, 7, sheetState)
                                composer.m0(getVlc)
                            }
                            val onGetVlc = getVlc as () -> Unit
                            composer.s(false)
                            actionRow(
                                "Get VLC", null, "Free player that handles DTS, TrueHD and Dolby audio.", onGetVlc, composer,
                                390, 2,
                            )
                        }
                    }
                    composer.s(false)
                    composer.c0(-1815463114)
                    // Go to title is shown for every item, complete or not.
                    val goInvalid = composer.j(navController) or composer.j(item)
                    var goToTitle = composer.R()
                    if (goInvalid || goToTitle == empty) {
                        goToTitle = NavigateAction(navController, item, sheetState, 1)
                        composer.m0(goToTitle)
                    }
                    val onGoToTitle = goToTitle as () -> Unit
                    composer.s(false)
                    actionRow("Go to title", null, null, onGoToTitle, composer, 6, 6)
                    composer.c0(-1815460458)
                    // Pause shows only while item.isActive() is true, and Resume only when status
                    // is exactly "paused" or "failed". Both appear together only if isActive()
                    // returns true for one of those two statuses.
                    val active = item.isActive()
                    val manager = playerRef as DownloadManager
                    if (active) {
                        composer.c0(-1815459404)
                        val invalid = composer.j(manager) or composer.j(item)
                        var pause = composer.R()
                        if (invalid || pause == empty) {
                            // DownloadControlAction modes: 0 for Pause, 1 for Resume, 2 for
                            // Delete. Each is rebuilt when manager or item changes.
                            pause = DownloadControlAction(manager, item, sheetState, 0)
                            composer.m0(pause)
                        }
                        val onPause = pause as () -> Unit
                        composer.s(false)
                        actionRow("Pause", null, null, onPause, composer, 6, 6)
                    }
                    composer.s(false)
                    composer.c0(-1815457744)
                    val status = item.status
                    if (status == "paused" || status == "failed") {
                        composer.c0(-1815454923)
                        val invalid = composer.j(manager) or composer.j(item)
                        var resume = composer.R()
                        if (invalid || resume == empty) {
                            resume = DownloadControlAction(manager, item, sheetState, 1)
                            composer.m0(resume)
                        }
                        val onResume = resume as () -> Unit
                        composer.s(false)
                        actionRow("Resume", null, null, onResume, composer, 6, 6)
                    }
                    composer.s(false)
                    composer.c0(-1815452363)
                    // Delete is shown for every item, whatever its status.
                    val deleteInvalid = composer.j(manager) or composer.j(item)
                    var delete = composer.R()
                    if (deleteInvalid || delete == empty) {
                        delete = DownloadControlAction(manager, item, sheetState, 2)
                        composer.m0(delete)
                    }
                    val onDelete = delete as () -> Unit
                    composer.s(false)
                    actionRow("Delete download", null, null, onDelete, composer, 6, 6)
                    // Closes the column node started earlier in this branch.
                    composer.s(true)
                }
            }
            2 -> {
                val composer = p2 as O.q_2
                val changed = (p3 as Number).toInt()
                if ((0x11 and changed) == 16 && composer.H()) {
                    composer.W()
                } else {
                    val modifierCompanion = a0.n_2.s
                    // Same node steps as case 1, but validApplier is computed once and reused by
                    // the new-list row and every list row below. The setter fields are also kept
                    // in locals for reuse.
                    val columnModifier = androidx.compose.foundation.layout.a_2.m(modifierCompanion, 0.0f, 0.0f, 0.0f, 24f, 7)
                    val columnPolicy = v.t_2.a(v.i_2.c, a0.b_2.E, composer, 0)
                    val keyHash = composer.P_3
                    val locals = composer.o()
                    val materialized = a0.a_2.d(composer, columnModifier)
                    val nodeConstructor = z0.i_2.b
                    val validApplier = composer.a is O.e_2
                    if (!validApplier) {
                        O.d_2.N()
                        throw NullPointerException()
                    }
                    composer.g0()
                    if (composer.O_3) {
                        composer.n(nodeConstructor)
                    } else {
                        composer.p0()
                    }
                    val setPolicy = z0.i_2.e
                    O.d_2.d0(setPolicy, composer, columnPolicy)
                    val setLocals = z0.i_2.d
                    O.d_2.d0(setLocals, composer, locals)
                    val setKeyHash = z0.i_2.f
                    if (composer.O_3 || composer.R() != keyHash) {
                        o.a_2.w(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = z0.i_2.c
                    O.d_2.d0(setModifier, composer, materialized)
                    L.e2_2.b(
                        "Add to a list", androidx.compose.foundation.layout.a_2.k(modifierCompanion, SheetPadding, 0.0f, 2),
                        TextPrimary, s5.d_2.s0(18), null, N0.y_2.z, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 200118, 0, 131024,
                    )
                    val creatingList = stateValue as O.b0_2
                    // creatingList picks the top of the sheet: true shows the name field and
                    // create button, false shows the "+ New list" row. The cast fails if the state
                    // holds anything but a Boolean.
                    val showNewList = creatingList.getValue() as Boolean
                    val centerVertically = a0.b_2.C
                    val listStore = params as ListStore
                    val title = activityRef as MediaTitle
                    if (showNewList) {
                        composer.c0(951856934)
                        // Nested row inside the column, built with the same node steps. Its
                        // composer.s(true) comes just before the else.
                        val rowModifier = androidx.compose.foundation.layout.a_2.j(modifierCompanion, SheetPadding, 8f)
                        val rowPolicy = v.S_2.a(v.i_2.a, centerVertically, composer, 48)
                        val rowKeyHash = composer.P_3
                        val rowLocals = composer.o()
                        val rowMaterialized = a0.a_2.d(composer, rowModifier)
                        if (!validApplier) {
                            O.d_2.N()
                            throw NullPointerException()
                        }
                        composer.g0()
                        if (composer.O_3) {
                            composer.n(nodeConstructor)
                        } else {
                            composer.p0()
                        }
                        O.d_2.d0(setPolicy, composer, rowPolicy)
                        O.d_2.d0(setLocals, composer, rowLocals)
                        if (composer.O_3 || composer.R() != rowKeyHash) {
                            o.a_2.w(rowKeyHash, composer, rowKeyHash, setKeyHash)
                        }
                        O.d_2.d0(setModifier, composer, rowMaterialized)
                        val newListName = playerRef as O.b0_2
                        val nameText = newListName.getValue() as String
                        val fieldModifier = o.a_2.B(1.0f)
                        // onNameChange is built once, with TextChangeAction mode 2 on newListName,
                        // because only the empty marker triggers building it.
                        composer.c0(172975645)
                        var nameChange = composer.R()
                        if (nameChange == empty) {
                            nameChange = TextChangeAction(newListName, 2)
                            composer.m0(nameChange)
                        }
                        val onNameChange = nameChange as (String) -> Unit
                        composer.s(false)
                        L.Y0_2.a(
                            nameText, onNameChange, fieldModifier, false, false, null, null,
                            DownloadSheetSingletons.listNamePlaceholder, null, null, null, null, null,
                            false, null, null, null, true, 0, 0, null, null, null, composer, 12582960, 12582912, 0,
                            8257400,
                        )
                        composer.c0(172980282)
                        // CreateListAction gets the store, the title, the name state and
                        // creatingList. It is rebuilt when listStore or title changes, but not
                        // when the typed name changes, since it holds the state object rather than
                        // its text.
                        val invalid = composer.j(listStore) or composer.j(title)
                        var create = composer.R()
                        if (invalid || create == empty) {
                            create = CreateListAction(listStore, title, newListName, creatingList, 0)
                            composer.m0(create)
                        }
                        val onCreate = create as () -> Unit
                        composer.s(false)
                        L.h0_2.f(
                            onCreate, null, false, null, null, null, null, null, null,
                            DownloadSheetSingletons.createListLabel, composer, 805306368, 510,
                        )
                        composer.s(true)
                    } else {
                        composer.c0(952314928)
                        composer.c0(1831836473)
                        var showField = composer.R()
                        if (showField == empty) {
                            // ShowFieldAction mode 18 on creatingList is also built only once,
                            // when composer.R() returns the empty marker.
                            showField = ShowFieldAction(creatingList, 18)
                            composer.m0(showField)
                        }
                        val onNewList = showField as () -> Unit
                        composer.s(false)
                        actionRow("+ New list", null, null, onNewList, composer, 3078, 6)
                    }
                    // Closes whichever group was opened at the start of the if or the else above,
                    // so both arms must stay balanced.
                    composer.s(false)
                    composer.c0(1831838739)
                    // Each pair holds a list object and its entries. Lists with no "id" string get
                    // no row: for example, three pairs where the second lacks an id produce two
                    // rows. The c0 before the loop is closed after it.
                    for (entry in dependency as List<Pair<*, *>>) {
                        val list = entry.first as Z4.x_2
                        val entries = entry.second as List<*>
                        val listId = stringOrNull(list, "id")
                        if (listId != null) {
                            // containsTitle is true when any entry's titleId equals title.id. An
                            // empty entries list gives false and no check icon.
                            val containsTitle = entries.any { (it as ListEntry).titleId == title.id }
                            val rowBase = androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1.0f)
                            composer.c0(172994664)
                            // Rebuilt when listStore, the id string (compared through composer.h)
                            // or title changes. Each row's toggle is thus built with its own list
                            // id.
                            val invalid = composer.j(listStore) or composer.h(listId) or composer.j(title)
                            var toggle = composer.R()
                            if (invalid || toggle == empty) {
                                toggle = ItemSheetAction(listStore, listId, title, 3)
                                composer.m0(toggle)
                            }
                            val onToggle = toggle as () -> Unit
                            composer.s(false)
                            // onToggle is attached to the full-width base through foundation a_2.e
                            // before layout a_2.j applies SheetPadding and 12f.
                            val rowModifier = androidx.compose.foundation.layout.a_2.j(
                                androidx.compose.foundation.a_2.e(rowBase, false, null, onToggle, 7), SheetPadding, 12f,
                            )
                            val rowPolicy = v.S_2.a(v.i_2.a, centerVertically, composer, 48)
                            val rowKeyHash = composer.P_3
                            val rowLocals = composer.o()
                            val rowMaterialized = a0.a_2.d(composer, rowModifier)
                            val rowConstructor = z0.i_2.b
                            if (!validApplier) {
                                O.d_2.N()
                                throw NullPointerException()
                            }
                            composer.g0()
                            if (composer.O_3) {
                                composer.n(rowConstructor)
                            } else {
                                composer.p0()
                            }
                            O.d_2.d0(z0.i_2.e, composer, rowPolicy)
                            O.d_2.d0(z0.i_2.d, composer, rowLocals)
                            val rowSetKeyHash = z0.i_2.f
                            if (composer.O_3 || composer.R() != rowKeyHash) {
                                o.a_2.w(rowKeyHash, composer, rowKeyHash, rowSetKeyHash)
                            }
                            O.d_2.d0(z0.i_2.c, composer, rowMaterialized)
                            // A row shows the list's "name" string, or "List" when it is missing,
                            // then the entry count; for example, four entries show "4".
                            val listName = stringOrNull(list, "name") ?: "List"
                            L.e2_2.b(
                                listName, o.a_2.B(1.0f), TextPrimary, s5.d_2.s0(15), null, null, null, 0L, null, null, 0L, 0,
                                false, 0, 0, null, null, composer, 3456, 0, 131056,
                            )
                            L.e2_2.b(
                                entries.size.toString(),
                                androidx.compose.foundation.layout.a_2.m(modifierCompanion, 0.0f, 0.0f, 10f, 0.0f, 11),
                                MutedText, s5.d_2.s0(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                                composer, 3504, 0, 131056,
                            )
                            composer.c0(-357838528)
                            // The check icon in AccentColor is drawn only when containsTitle is
                            // true. The c0 group around it is closed either way.
                            if (containsTitle) {
                                L.X_2.a(s5.l_2.Y(), null, null, AccentColor, composer, 3120, 4)
                            }
                            composer.s(false)
                            composer.s(true)
                        }
                    }
                    // Closes the group opened before the loop; the composer.s(true) after it
                    // closes the column.
                    composer.s(false)
                    composer.s(true)
                }
            }
            // Case 3 delegates to volumeRow with the same three arguments.
            3 -> return volumeRow(p1, p2, p3)
            // Wraps SectionContent, built from all five fields, with W.b_2.e and 1069558724, and
            // hands the result to SectionCard.
            4 -> {
                val composer = p2 as O.q_2
                val changed = (p3 as Number).toInt()
                if ((0x11 and changed) == 16 && composer.H()) {
                    composer.W()
                } else {
                    val playerState = playerRef as O.b0_2
                    val activityState = activityRef as O.b0_2
                    val focusRequester = dependency as f0.n_2
                    val navController = params as T2.E_2
                    val valueState = stateValue as O.b0_2
                    SectionCard(
                        W.b_2.e(
                            1069558724, composer,
                            SectionContent(focusRequester, navController, activityState, valueState, playerState),
                        ),
                        composer, 6,
                    )
                }
            }
            else -> {
                // Any caseIndex other than 0 to 4 lands here. p1 is the scope whose a() supplies
                // the width used for columns.
                val scope = p1 as v.s_2
                val composer = p2 as O.q_2
                val changed = (p3 as Number).toInt()
                // When changed and 6 is 0, 4 is added if composer.h(scope) is true and 2
                // otherwise. Example: changed 0 with h false gives dirty 2; 2 and 0x13 is 2, not
                // 18, so the grid is built.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.h(scope)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.H()) {
                    composer.W()
                } else {
                    val gap = 14f
                    // Number of cards that fit in the available width, at least one.
                    val fitting = ((scope.a() - GridPadding * 2 + gap) / (CardWidth + gap)).toInt()
                    // A result below 1, as when the width is narrower than one card, leaves
                    // columns at 1.
                    if (fitting >= 1) {
                        columns = fitting
                    }
                    val itemsState = dependency as O.Y0_2
                    val items = itemsState.getValue() as List<*>
                    composer.c0(523045024)
                    // rows is recomputed when composer.h(items) or composer.f(columns) reports a
                    // change; otherwise the earlier chunked list is reused. Example: 7 items with
                    // 3 columns give rows of 3, 3 and 1.
                    val invalid = composer.h(items) or composer.f(columns)
                    var rows = composer.R()
                    if (invalid || rows == empty) {
                        rows = (itemsState.getValue() as List<Any?>).chunked(columns)
                        composer.m0(rows)
                    }
                    val chunkedRows = rows as List<*>
                    composer.s(false)
                    val paramsState = params as O.b0_2
                    val playerState = playerRef as O.b0_2
                    // dependency is cast to both O.Y0_2 and O.b0_2, so the same object must
                    // satisfy both types.
                    val listState = itemsState as O.b0_2
                    val onItemAction = activityRef as (Any?) -> Unit
                    val navController = stateValue as T2.E_2
                    // GridContent receives the gap, the callback from activityRef, the three
                    // states, navController from stateValue and the chunked rows. It is wrapped
                    // through W.b_2.e and passed to c3.i_2.h with 34 and false.
                    c3.i_2.h(
                        34, false,
                        W.b_2.e(
                            1175419371, composer,
                            GridContent(gap, onItemAction, paramsState, playerState, listState, navController, chunkedRows),
                        ),
                        composer, 390, 2,
                    )
                }
            }
        }
        // Every branch except case 3 reaches this return.
        return Unit
    }
}
