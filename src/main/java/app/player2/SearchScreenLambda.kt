package app.player2

import android.content.Context
import androidx.compose.foundation.layout.FillElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.core.AppHolder
import app.data.Notice
import app.main.AppColors
import app.main.AppOverlay
import app.main.SessionEffect
import app.main.SessionNavigationEffect
import app.home.SessionState
import app.navigation.AppNavHost
import app.update.UpdateInfo
import app.widgets.Widgets
import net.alvenex.tv.FlyApp

/**
 * One callable whose variant picks the body: 0 to 5 each draw one piece, and any other value falls
 * into the else branch. All of them read the shared text state.
 */
class SearchScreenLambda(@JvmField val text: O.b0_2, @JvmField val variant: Int) : A4.e_2 {

    override fun invoke(o1: Any?, o2: Any?): Any? {
        val empty = O.m_2.a
        val state = this.text
        val unit = n4.y_2.a
        when (this.variant) {
            0 -> {
                val composer = o1 as O.q_2
                // Only the low two bits of the second argument are tested. For example, 6 and 3 is
                // 2, so with H() true the body is skipped through W() and nothing below runs.
                if (((o2 as Number).toInt() and 3) == 2 && composer.H()) {
                    composer.W()
                } else {
                    composer.c0(1747689127)
                    var remembered = composer.R()
                    // R() returning the empty marker means nothing is stored yet. The click lambda
                    // is built once and handed to m0, then reused on later passes.
                    if (remembered === empty) {
                        remembered = StateLambda(state, 6)
                        composer.m0(remembered)
                    }
                    val onClick = remembered as A4.a_2
                    composer.s(false)
                    L.h0_2.f(onClick, null, false, null, null, null, null, null, null, ClearButtonContent.content, composer, 805306374, 510)
                }
                return unit
            }
            1 -> {
                val composer = o1 as O.q_2
                if (((o2 as Number).toInt() and 3) == 2 && composer.H()) {
                    composer.W()
                } else {
                    val navController = r0.c_2.O(emptyArray<T2.T_2>(), composer)
                    val loggedIn = O.d_2.z(SessionState.loggedInFlow, composer)
                    val loading = O.d_2.z(SessionState.loadingFlow, composer)
                    val app: FlyApp = AppHolder.get()
                    composer.c0(-1241969543)
                    val appChanged = composer.j(app)
                    var startEffect = composer.R()
                    // Rebuilt only when j(app) reports a change or nothing is stored yet.
                    // Otherwise the stored block is reused.
                    if (appChanged || startEffect === empty) {
                        startEffect = DownloadQueueChecker(app, null)
                        composer.m0(startEffect)
                    }
                    val startBlock = startEffect as A4.e_2
                    composer.s(false)
                    O.d_2.f(startBlock, composer, unit)
                    val loggedInKey = readBoolean(loggedIn)
                    composer.c0(-1241956717)
                    // This uses `or` rather than `||` so every h/j check runs on every pass. With
                    // `||`, the later checks would be skipped once an earlier one returned true.
                    val sessionChanged = composer.h(loggedIn) or composer.j(app)
                    var clearError = composer.R()
                    if (sessionChanged || clearError === empty) {
                        clearError = ClearErrorCoroutine(app, loggedIn, null)
                        composer.m0(clearError)
                    }
                    val clearErrorBlock = clearError as A4.e_2
                    composer.s(false)
                    O.d_2.f(clearErrorBlock, composer, loggedInKey)
                    val loggedInValue = loggedIn.value as Boolean
                    val textState = this.text
                    val textValue = textState.value as String?
                    composer.c0(-1241946938)
                    // The whole chain uses `or`, so every check runs even after one reports a
                    // change.
                    val textChanged = composer.h(textState) or composer.h(loggedIn) or composer.h(textState) or composer.j(navController)
                    var clearEmpty = composer.R()
                    if (textChanged || clearEmpty === empty) {
                        clearEmpty = ClearEmptyCoroutine(this.text, textState, loggedIn, navController, null)
                        composer.m0(clearEmpty)
                    }
                    val clearEmptyBlock = clearEmpty as A4.e_2
                    composer.s(false)
                    O.d_2.g(loggedInValue, textValue, clearEmptyBlock, composer)
                    val context = composer.m(AndroidCompositionLocals_androidKt.b) as Context
                    composer.c0(-1241937721)
                    var rememberedReady = composer.R()
                    val policy = O.V_2.x
                    if (rememberedReady === empty) {
                        // Created once with false and never rebuilt, because no change flag guards
                        // it. The poll and refresh blocks both get this same state.
                        rememberedReady = O.d_2.T(false, policy)
                        composer.m0(rememberedReady)
                    }
                    val readyState = rememberedReady as O.b0_2
                    composer.s(false)
                    val loggedInForPoll = loggedIn.value as Boolean
                    composer.c0(-1241935244)
                    val pollChanged = composer.h(loggedIn) or composer.j(app) or composer.j(context)
                    var poll = composer.R()
                    if (pollChanged || poll === empty) {
                        poll = ConnectivityPollCoroutine(app, context, loggedIn, readyState, null)
                        composer.m0(poll)
                    }
                    val pollBlock = poll as A4.e_2
                    composer.s(false)
                    O.d_2.f(pollBlock, composer, loggedInForPoll)
                    val readyValue = readyState.value as Boolean
                    composer.c0(-1241921507)
                    val navChanged = composer.j(navController)
                    var refresh = composer.R()
                    if (navChanged || refresh === empty) {
                        refresh = DownloadRefresher(readyState, navController, null)
                        composer.m0(refresh)
                    }
                    val refreshBlock = refresh as A4.e_2
                    composer.s(false)
                    O.d_2.f(refreshBlock, composer, readyValue)
                    // The splash shows only while logged in and not yet ready. For example,
                    // loggedIn true and ready false gives true; logged out gives false whatever
                    // ready holds.
                    val showSplash = (loggedIn.value as Boolean) && !(readyState.value as Boolean)
                    // With no current entry the route is null, so isPlayer stays false.
                    val entry = O.d_2.y(navController.E, null, null, composer, 48, 2).value as T2.l_2?
                    val route: String? = entry?.t?.z
                    // player and offline screens hide the bars
                    val isPlayer = route == "play/{type}/{id}?s={s}&e={e}&t={t}" || route == "offline/{id}"
                    val notice = O.d_2.z(app.notices().notice, composer)
                    val update = O.d_2.z(app.notices().update, composer)
                    composer.c0(-1241904444)
                    var rememberedKey = composer.R()
                    if (rememberedKey === empty) {
                        rememberedKey = O.d_2.T("", policy)
                        composer.m0(rememberedKey)
                    }
                    val lastNoticeKey = rememberedKey as O.b0_2
                    composer.s(false)
                    val lifecycleOwner = composer.m(D1.b_2.a) as LifecycleOwner
                    // Lifecycle.State is ordered, so this is true for STARTED and RESUMED and
                    // false for CREATED and earlier.
                    val started = (O.d_2.z(lifecycleOwner.lifecycle.currentStateFlow, composer).value as Lifecycle.State)
                        .compareTo(Lifecycle.State.STARTED) >= 0
                    val noticeValue = notice.value as Notice?
                    val noticeKey = noticeValue?.key
                    composer.c0(-1241895340)
                    val noticeChanged = composer.h(notice)
                    var readFlag = composer.R()
                    if (noticeChanged || readFlag === empty) {
                        readFlag = ReadFlagCoroutine(notice, lastNoticeKey, null)
                        composer.m0(readFlag)
                    }
                    val readFlagBlock = readFlag as A4.e_2
                    composer.s(false)
                    O.d_2.f(readFlagBlock, composer, noticeKey)
                    val updateValue = update.value as UpdateInfo?
                    val loggedInForReset = loggedIn.value as Boolean
                    val startedKey: Boolean = started
                    composer.c0(-1241891574)
                    // All six checks run every pass, so any one of them changing rebuilds the
                    // reset block.
                    val resetChanged = composer.i(started) or composer.h(loggedIn) or composer.h(notice) or composer.j(app) or composer.h(update) or composer.j(navController)
                    var reset = composer.R()
                    if (resetChanged || reset === empty) {
                        // lastNoticeKey is the same remembered state that the read-flag block
                        // gets, so both work on one stored key.
                        reset = ResetSearchCoroutine(started, app, navController, loggedIn, notice, update, lastNoticeKey, null)
                        composer.m0(reset)
                    }
                    val resetBlock = reset as A4.e_2
                    composer.s(false)
                    O.d_2.h(updateValue, loggedInForReset, startedKey, resetBlock, composer)
                    val fill: FillElement = androidx.compose.foundation.layout.c_2.c
                    val spacing = Spacing.small
                    val modifier = androidx.compose.ui.draw.a_2.a(fill, DrawLambda(15))
                    // emits the Box layout node
                    val measurePolicy = v.n_2.e(a0.b_2.s, false)
                    val keyHash = composer.P_3
                    val localMap = composer.o()
                    val materialized = a0.a_2.d(composer, modifier)
                    val constructor = z0.i_2.b
                    // A composer whose a is not an O.e_2 ends here with an exception before any
                    // node work starts.
                    if (composer.a !is O.e_2) {
                        O.d_2.N()
                        throw NullPointerException()
                    }
                    composer.g0()
                    // O_3 chooses between building the node with the constructor and calling p0().
                    // The setters below run in both cases.
                    if (composer.O_3) {
                        composer.n(constructor)
                    } else {
                        composer.p0()
                    }
                    O.d_2.d0(z0.i_2.e, composer, measurePolicy)
                    O.d_2.d0(z0.i_2.d, composer, localMap)
                    val setKeyHash = z0.i_2.f
                    // The key hash is written when O_3 is true or the stored value differs from
                    // keyHash. Otherwise the write is skipped.
                    if (composer.O_3 || composer.R() != keyHash) {
                        o.a_2.w(keyHash, composer, keyHash, setKeyHash)
                    }
                    O.d_2.d0(z0.i_2.c, composer, materialized)
                    // Each c0 is closed by s(false) before the next c0 opens. Every branch keeps
                    // its own key, so adding or removing a branch must keep that pairing.
                    composer.c0(-1715501387)
                    // This branch and the splash below test opposite values of showSplash, so
                    // exactly one of them draws.
                    if (!showSplash) {
                        val background = h0.u_2.f
                        val insets = v.B_2()
                        L.q1_2.a(null, null, W.b_2.e(1420928196, composer, BarContent(1, navController, route, isPlayer)), null, null, 0, background,
                            0L, insets, W.b_2.e(-1863894642, composer, ScaffoldContent(navController, isPlayer, loading, route)), composer, 806879616)
                    }
                    composer.s(false)
                    composer.c0(-1715464709)
                    if (showSplash) {
                        Widgets.Splash(0, composer)
                    }
                    composer.s(false)
                    composer.c0(-1715463539)
                    // The overlay can draw on top of the scaffold: it needs loading true and
                    // loggedIn false, and in that state showSplash is false.
                    if ((loading.value as Boolean) && !(loggedIn.value as Boolean)) {
                        Widgets.Overlay(0, composer)
                    }
                    composer.s(false)
                    // The true flag closes the node opened by g0(). It has to come after every
                    // child group is closed.
                    composer.s(true)
                }
                return unit
            }
            2 -> {
                val composer = o1 as O.q_2
                if (((o2 as Number).toInt() and 3) == 2 && composer.H()) {
                    composer.W()
                } else {
                    val options = FeedbackOptions.items
                    // When F(text) is true a counter shows, for example "abc" gives "3/240".
                    // Otherwise the hint text shows.
                    L.e2_2.b(if (c3.i_2.F(state.value as String)) (state.value as String).length.toString() + "/240"
                            else "Describe the problem in a few words", null, AppColors.hintColor, s5.d_2.s0(11), null, null,
                            null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3456, 0, 131058)
                }
                return unit
            }
            3 -> {
                val composer = o1 as O.q_2
                if (((o2 as Number).toInt() and 3) == 2 && composer.H()) {
                    composer.W()
                } else {
                    composer.c0(532752041)
                    var remembered = composer.R()
                    if (remembered === empty) {
                        remembered = StateCallback(state, 10)
                        composer.m0(remembered)
                    }
                    val onClick = remembered as A4.a_2
                    composer.s(false)
                    L.h0_2.f(onClick, null, false, null, null, null, null, null, null, CloseButtonContent.content, composer, 805306374, 510)
                }
                return unit
            }
            4 -> {
                val composer = o1 as O.q_2
                if (((o2 as Number).toInt() and 3) == 2 && composer.H()) {
                    composer.W()
                } else {
                    // The placeholder follows the same isDialogueSearch check that picks the icon
                    // in variant 5, so the text and the icon stay in step.
                    L.e2_2.b(if (Widgets.isDialogueSearch(state)) "Type a line of dialogue" else "Search movies and series", null, 0L, 0L,
                            null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return unit
            }
            5 -> {
                val composer = o1 as O.q_2
                if (((o2 as Number).toInt() and 3) == 2 && composer.H()) {
                    composer.W()
                } else {
                    var icon: n0.f_2?
                    if (Widgets.isDialogueSearch(state)) {
                        // The icon is built on first use and stored in this static field. Later
                        // passes reuse it as long as the field is non-null.
                        icon = android.support.v4.media.session.b_2.d
                        if (icon == null) {
                            val builder = n0.e_2("Rounded.FormatQuote", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false,
                                    96)
                            val defaultFillType = n0.G_2.a
                            val fill = h0.V_2(h0.u_2.b)
                            val path = A0.Z_2.d(7.17f, 17.0f)
                            path.l(0.51f, 0.0f, 0.98f, -0.29f, 1.2f, -0.74f)
                            path.q(1.42f, -2.84f)
                            path.l(0.14f, -0.28f, 0.21f, -0.58f, 0.21f, -0.89f)
                            path.p(10.0f, 8.0f)
                            path.l(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                            path.p(5.0f, 7.0f)
                            path.l(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                            path.w(4.0f)
                            path.l(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                            path.o(2.0f)
                            path.q(-1.03f, 2.06f)
                            path.l(-0.45f, 0.89f, 0.2f, 1.94f, 1.2f, 1.94f)
                            path.j()
                            path.r(17.17f, 17.0f)
                            path.l(0.51f, 0.0f, 0.98f, -0.29f, 1.2f, -0.74f)
                            path.q(1.42f, -2.84f)
                            path.l(0.14f, -0.28f, 0.21f, -0.58f, 0.21f, -0.89f)
                            path.p(20.0f, 8.0f)
                            path.l(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                            path.o(-4.0f)
                            path.l(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                            path.w(4.0f)
                            path.l(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                            path.o(2.0f)
                            path.q(-1.03f, 2.06f)
                            path.l(-0.45f, 0.89f, 0.2f, 1.94f, 1.2f, 1.94f)
                            path.j()
                            n0.e_2.a(builder, path.s, fill)
                            icon = builder.b()
                            android.support.v4.media.session.b_2.d = icon
                        }
                    } else {
                        // The search icon uses the same build-once rule, with s5.l_2.y as its
                        // cache field.
                        icon = s5.l_2.y
                        if (icon == null) {
                            val builder = n0.e_2("Rounded.Search", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                            val defaultFillType = n0.G_2.a
                            val fill = h0.V_2(h0.u_2.b)
                            val path = d2.c_2(2)
                            path.r(15.5f, 14.0f)
                            path.o(-0.79f)
                            path.q(-0.28f, -0.27f)
                            path.l(1.2f, -1.4f, 1.82f, -3.31f, 1.48f, -5.34f)
                            path.l(-0.47f, -2.78f, -2.79f, -5.0f, -5.59f, -5.34f)
                            path.l(-4.23f, -0.52f, -7.79f, 3.04f, -7.27f, 7.27f)
                            path.l(0.34f, 2.8f, 2.56f, 5.12f, 5.34f, 5.59f)
                            path.l(2.03f, 0.34f, 3.94f, -0.28f, 5.34f, -1.48f)
                            path.q(0.27f, 0.28f)
                            path.w(0.79f)
                            path.q(4.25f, 4.25f)
                            path.l(0.41f, 0.41f, 1.08f, 0.41f, 1.49f, 0.0f)
                            path.l(0.41f, -0.41f, 0.41f, -1.08f, 0.0f, -1.49f)
                            path.p(15.5f, 14.0f)
                            path.j()
                            path.r(9.5f, 14.0f)
                            path.k(7.01f, 14.0f, 5.0f, 11.99f, 5.0f, 9.5f)
                            path.s(7.01f, 5.0f, 9.5f, 5.0f)
                            path.s(14.0f, 7.01f, 14.0f, 9.5f)
                            path.s(11.99f, 14.0f, 9.5f, 14.0f)
                            path.j()
                            n0.e_2.a(builder, path.s, fill)
                            icon = builder.b()
                            s5.l_2.y = icon
                        }
                    }
                    L.X_2.a(icon, null, null, 0L, composer, 48, 12)
                }
                return unit
            }
            else -> {
                val composer = o1 as O.q_2
                if (((o2 as Number).toInt() and 3) == 2 && composer.H()) {
                    composer.W()
                } else {
                    val navController = r0.c_2.O(emptyArray<T2.T_2>(), composer)
                    val loggedIn = O.d_2.z(SessionState.loggedInFlow, composer)
                    val loading = O.d_2.z(SessionState.loadingFlow, composer)
                    val app: FlyApp = AppHolder.get()
                    // Read before the session block is built, so the block and its key see the
                    // same login value.
                    val loggedInKey = loggedIn.value as Boolean
                    composer.c0(408005331)
                    val sessionChanged = composer.h(loggedIn) or composer.j(app)
                    var session = composer.R()
                    if (sessionChanged || session === empty) {
                        session = SessionEffect(app, loggedIn, null)
                        composer.m0(session)
                    }
                    val sessionBlock = session as A4.e_2
                    composer.s(false)
                    O.d_2.f(sessionBlock, composer, loggedInKey)
                    O.d_2.z(SessionState.syncFlow, composer)
                    val loggedInValue = loggedIn.value as Boolean
                    val textState = this.text
                    val textValue = textState.value as String?
                    composer.c0(408016838)
                    val textChanged = composer.h(textState) or composer.h(loggedIn) or composer.h(textState) or composer.j(navController)
                    var navigate = composer.R()
                    if (textChanged || navigate === empty) {
                        val effect = SessionNavigationEffect(this.text, textState, loggedIn, navController, null)
                        composer.m0(effect)
                        navigate = effect
                    }
                    val navigateBlock = navigate as A4.e_2
                    composer.s(false)
                    O.d_2.g(loggedInValue, textValue, navigateBlock, composer)
                    val modifier = androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.c,
                            AppColors.background, h0.N_2.a)
                    // emits the Box layout node
                    val measurePolicy = v.n_2.e(a0.b_2.s, false)
                    val keyHash = composer.P_3
                    val localMap = composer.o()
                    val materialized = a0.a_2.d(composer, modifier)
                    val constructor = z0.i_2.b
                    if (composer.a !is O.e_2) {
                        O.d_2.N()
                        throw NullPointerException()
                    }
                    composer.g0()
                    if (composer.O_3) {
                        composer.n(constructor)
                    } else {
                        composer.p0()
                    }
                    O.d_2.d0(z0.i_2.e, composer, measurePolicy)
                    O.d_2.d0(z0.i_2.d, composer, localMap)
                    val setKeyHash = z0.i_2.f
                    if (composer.O_3 || composer.R() != keyHash) {
                        o.a_2.w(keyHash, composer, keyHash, setKeyHash)
                    }
                    O.d_2.d0(z0.i_2.c, composer, materialized)
                    composer.c0(850815868)
                    // Logged out shows the nav host and logged in shows the splash. The two
                    // conditions are opposites, so only one of them draws.
                    if (!(loggedIn.value as Boolean)) {
                        AppNavHost.Content(navController, composer, 0)
                    }
                    composer.s(false)
                    composer.c0(850817069)
                    // This overlay needs loading false and the one below needs loading true. Both
                    // need loggedIn false, so at most one of them draws.
                    if (!(loggedIn.value as Boolean) && !(loading.value as Boolean)) {
                        AppOverlay.Content(0, composer)
                    }
                    composer.s(false)
                    composer.c0(850818780)
                    if (loggedIn.value as Boolean) {
                        Widgets.Splash(0, composer)
                    }
                    composer.s(false)
                    composer.c0(850819981)
                    if ((loading.value as Boolean) && !(loggedIn.value as Boolean)) {
                        Widgets.Overlay(0, composer)
                    }
                    composer.s(false)
                    // The true flag closes the node opened by g0(). It must follow the last
                    // s(false).
                    composer.s(true)
                }
                return unit
            }
        }
    }

    companion object {
        @JvmStatic
        fun readBoolean(state: O.b0_2): Boolean {
            return state.value as Boolean
        }
    }
}
