/*
 * Fills a lazy menu (o1) with player settings in a fixed order: speed, boost, sleep timer, source,
 * an optional message and a bottom spacer. Each section adds a header item, then either a counted
 * run of rows or single items wrapped by W.a_2. A counted run is built from an option list, a key
 * list from C.f_2 and a row content. The host is passed to every row content that takes one, and
 * the source rows share titleState, offsetState and sourceState. The source section depends on
 * whether titleState matches a SourceCatalog entry.
 */
package app.player2

import app.menu.SpeedItems
import app.player.PlayerViewModel

class LazyColumnBuilder(
    host: PlayerViewModel,
    speedState: O.b0_2<Any?>,
    boostState: O.b0_2<Any?>,
    timerState: O.b0_2<Any?>,
    timerModeState: O.b0_2<Any?>,
    language: String?,
    titleState: O.b0_2<Any?>,
    offsetState: O.b0_2<Any?>,
    sourceState: O.b0_2<Any?>,
    scope: Q4.d_2
) : A4.c_2<Any?, Any?> {

    @JvmField val host: PlayerViewModel = host
    @JvmField val speedState: O.b0_2<Any?> = speedState
    /**
     * boostState, timerState and timerModeState are stored as O.Y0_2 and cast back to O.b0_2 where
     * the rows need them.
     */
    @JvmField val boostState: O.Y0_2<*> = boostState
    @JvmField val timerState: O.Y0_2<*> = timerState
    @JvmField val timerModeState: O.Y0_2<*> = timerModeState
    @JvmField val language: String? = language
    @JvmField val titleState: O.b0_2<Any?> = titleState
    @JvmField val offsetState: O.b0_2<Any?> = offsetState
    @JvmField val sourceState: O.b0_2<Any?> = sourceState
    @JvmField val scope: L4.B_2 = scope

    override fun invoke(o1: Any?): Any? {
        val lazyMenu = o1 as w.h_2
        o.a_2.n(lazyMenu, null, SettingsSections.speedHeader, 3)

        // Five speeds give a run of five rows, and each row gets the list, the host and
        // speedState.
        val speedOptions = o4.n_2.G(*arrayOf<Float>(0.75f, 1.0f, 1.25f, 1.5f, 2.0f))
        val speedCount = speedOptions.size
        val speedKeys = C.f_2(20, speedOptions)
        val speedState = this.speedState
        val host = this.host
        val speedItems = SpeedItems(speedOptions, host, speedState)
        lazyMenu.Y(speedCount, null, speedKeys, W.a_2(-632812321, speedItems, true))

        o.a_2.n(lazyMenu, null, SettingsSections.boostHeader, 3)
        // Three boost options, each built from a number and its label; OptionRowItems variant 1
        // renders them, while the timer rows use variant 0.
        val preloadOptions = o4.n_2.G(
            *arrayOf(
                n4.i_2(0, "Off"),
                n4.i_2(50, "+50%"),
                n4.i_2(100, "+100%")
            )
        )
        val preloadCount = preloadOptions.size
        val preloadKeys = C.f_2(21, preloadOptions)
        val boost = boostState as O.b0_2<Any?>
        val preloadItems = OptionRowItems(preloadOptions, host, boost, 1)
        lazyMenu.Y(preloadCount, null, preloadKeys, W.a_2(-632812321, preloadItems, true))

        o.a_2.n(lazyMenu, null, SettingsSections.timerHeader, 3)
        val timer = timerState as O.b0_2<Any?>
        val timerMode = timerModeState as O.b0_2<Any?>
        // A second, custom header follows the plain timer header and reads both timer and
        // timerMode.
        val timerHeader = SleepTimerHeader(host, timer, timerMode, 0)
        o.a_2.n(lazyMenu, null, W.a_2(26143843, timerHeader, true), 3)

        // Five timer values give five rows, which share timerState with the custom header.
        val timerOptions = o4.n_2.G(*arrayOf<Int>(15, 30, 45, 60, 90))
        val timerCount = timerOptions.size
        val timerKeys = C.f_2(18, timerOptions)
        val timerItems = OptionRowItems(timerOptions, host, timer, 0)
        lazyMenu.Y(timerCount, null, timerKeys, W.a_2(-632812321, timerItems, true))
        val timerFooter = SleepTimerFooter(language, host, timerMode, 0)
        o.a_2.n(lazyMenu, null, W.a_2(-51846428, timerFooter, true), 3)

        o.a_2.n(lazyMenu, null, SettingsSections.sourceHeader, 3)
        val sources = SourceCatalog.entries
        // selected is the first entry whose s equals titleState.value, or null when no entry does.
        val selected = sources.firstOrNull {
            (it as n4.o_2<*, *, *>).s == titleState.value
        } as n4.o_2<*, *, *>?
        val offsetState = this.offsetState
        val sourceState = this.sourceState
        // Without a match every source is listed. With a match, four rows describe the selected
        // source instead: detail, offset, actions and reset.
        if (selected == null) {
            val sourceCount = sources.size
            val sourceKeys = C.f_2(19, sources)
            val sourceItems = SourceItems(sources, titleState, offsetState, sourceState, 0)
            lazyMenu.Y(sourceCount, null, sourceKeys, W.a_2(-632812321, sourceItems, true))
        } else {
            val detailRow = SourceDetailRow(selected, titleState, 0)
            o.a_2.n(lazyMenu, null, W.a_2(-1605410994, detailRow, true), 3)
            // The two-argument constructor takes offsetState and the selected entry.
            val offsetRow = SourceDetailRow(offsetState, selected)
            o.a_2.n(lazyMenu, null, W.a_2(895404293, offsetRow, true), 3)
            val contextScope = scope as Q4.d_2
            val actionsRow = SourceActionsRow(contextScope, host, selected, sourceState, offsetState, titleState, 0)
            o.a_2.n(lazyMenu, null, W.a_2(1088335494, actionsRow, true), 3)
            val resetRow = SourceResetRow(titleState, offsetState, sourceState, 1)
            o.a_2.n(lazyMenu, null, W.a_2(1281266695, resetRow, true), 3)
        }

        // A non-null sourceState value adds a row showing it as a message; null adds nothing.
        val message = sourceState.value as String?
        if (message != null) {
            val messageRow = MessageRow(message, 0)
            o.a_2.n(lazyMenu, null, W.a_2(1443029386, messageRow, true), 3)
        }
        // The spacer is always the last item.
        o.a_2.n(lazyMenu, null, SettingsSections.bottomSpacer, 3)
        return n4.y_2.a
    }
}
