/*
 * Bundles four unrelated callbacks behind one (Any?) -> Unit type. Each public constructor fixes a
 * variant number and places its arguments in the generic slots of the private constructor, and
 * invoke casts them back according to that variant. Variants 0 and 1 expect a LazyListScope and
 * add items for an option list or the subtitle sheet. Variant 2 expects a String selection and
 * variant 3 a Long position. A wrong argument type, or a slot holding the wrong type, fails with
 * ClassCastException when it is used.
 */
package app.player2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.media.applySelection
import app.party.PartyClient
import app.party.SubtitleTrack
import app.player3.Languages
import app.player3.StreamPlayer
import app.playback.launchSeekReset
import kotlinx.coroutines.CoroutineScope

/** Shared single-argument callback for the player sheet; [variant] picks which callback body runs. */
@Suppress("UNCHECKED_CAST")
class PlayerSheetContent private constructor(
    private val variant: Int,
    private val subject: Any?,
    private val selection: Any?,
    private val extra: Any?,
    private val valueState: MutableState<*>,
    private val context: Any?,
    private val currentState: State<*>,
    private val listState: State<*>,
    private val flagState: State<*>,
) : (Any?) -> Unit {

    /**
     * Variant 3 stores onTime in subject, the position state in selection, the pending state in
     * extra and the scope in context.
     */
    constructor(
        onTime: (Long) -> Unit,
        positionState: MutableLongState,
        pendingState: MutableLongState,
        valueState: MutableState<*>,
        scope: CoroutineScope,
        currentState: MutableState<*>,
        listState: MutableState<*>,
        flagState: MutableState<*>,
    ) : this(3, onTime, positionState, pendingState, valueState, scope, currentState, listState, flagState)

    /**
     * Variant 2 stores the scope in subject and the client in extra, and invoke hands both to
     * applySelection.
     */
    constructor(
        valueState: MutableState<*>,
        currentState: MutableState<*>,
        listState: MutableState<*>,
        context: MutableState<*>,
        flagState: MutableState<*>,
        selection: MutableState<*>,
        scope: CoroutineScope,
        client: PartyClient,
    ) : this(2, scope, selection, client, valueState, context, currentState, listState, flagState)

    /**
     * Variant 1 stores the player in subject, preferredLanguage in selection and onDismiss in
     * extra. valueState holds the set of expanded languages.
     */
    constructor(
        preferredLanguage: String,
        player: StreamPlayer,
        onDismiss: () -> Unit,
        currentState: MutableState<*>,
        listState: MutableState<*>,
        valueState: MutableState<*>,
        context: MutableState<*>,
        flagState: MutableState<*>,
    ) : this(1, player, preferredLanguage, onDismiss, valueState, context, currentState, listState, flagState)

    /**
     * Variant 0 stores the items in subject. selection and extra go unchanged to OptionRowContent.
     */
    constructor(
        items: List<*>,
        selection: String?,
        valueState: MutableState<*>,
        currentState: MutableState<*>,
        listState: MutableState<*>,
        context: MutableState<*>,
        flagState: MutableState<*>,
        extra: String?,
    ) : this(0, items, selection, extra, valueState, context, currentState, listState, flagState)

    override fun invoke(arg: Any?) {
        when (variant) {
            0 -> {
                val scope = arg as LazyListScope
                val list = subject as List<Any?>
                // One OptionRowContent is built per call and shared by every row, and each row
                // calls it with its own index.
                val row = OptionRowContent(
                    list,
                    selection as String?,
                    valueState,
                    currentState as MutableState<*>,
                    listState as MutableState<*>,
                    context as MutableState<*>,
                    flagState as MutableState<*>,
                    extra as String?,
                )
                // Keys come from optionKey and must be unique, because a lazy list rejects
                // duplicate keys. Every row reports a null content type.
                scope.items(
                    list.size,
                    key = { index -> optionKey(list[index]) },
                    contentType = { null },
                ) { index -> row(this, index) }
            }
            1 -> {
                val scope = arg as LazyListScope
                val selected = currentState as MutableState<SubtitleTrack?>
                val player = subject as StreamPlayer
                val onDismiss = extra as () -> Unit
                val header = SubtitleHeaderContent(player, onDismiss, selected, 0)
                scope.item { header(this) }
                val tracks = listState.value as List<SubtitleTrack>
                // The LinkedHashMap keeps languages in first-seen order, and each group keeps its
                // tracks in their original order. For example, tracks en, fr, en give en with the
                // 1st and 3rd tracks and fr with the 2nd.
                val groups = LinkedHashMap<String, MutableList<SubtitleTrack>>()
                for (track in tracks) {
                    groups.getOrPut(track.language) { ArrayList() }.add(track)
                }
                // Languages are emitted in the order orderByLocales returns for preferredLanguage.
                // getValue throws if that order contains a language with no group.
                for (language in Languages.orderByLocales(groups.keys, selection as String)) {
                    val group = groups.getValue(language)
                    val containsSelected = group.any { it.id == selected.value?.id }
                    val expanded = valueState as MutableState<Set<String>>
                    val languageHeader = LanguageHeaderContent(
                        group, language, containsSelected, player, selected, onDismiss, expanded,
                    )
                    // Language headers are keyed "l:" plus the language, while track rows use bare
                    // track ids. Every key in the sheet must differ.
                    scope.item(key = "l:$language") { languageHeader(this) }
                    // Track rows are added only for expanded languages, so a collapsed language
                    // shows its header alone.
                    if (expanded.value.contains(language)) {
                        val row = SubtitleTrackRowContent(group, player, onDismiss, selected, 0)
                        scope.items(group.size, key = { index -> group[index].id }) { index -> row(this, index) }
                    }
                }
                // The offset, player section, text-size title and four size rows appear only while
                // a track is selected.
                if (selected.value != null) {
                    val offsetHeader = SubtitleOffsetContent(context as MutableState<*>, 0)
                    scope.item { offsetHeader(this) }
                    val playerSection = PlayerSectionContent(player, 4)
                    scope.item { playerSection(this) }
                    scope.item(content = SheetSections.textSizeTitle)
                    // Each pair is a text scale with its label, running from 0.8 Small to 1.5
                    // Extra Large.
                    val sizes = listOf(
                        0.8f to "Small",
                        1.0f to "Medium",
                        1.25f to "Large",
                        1.5f to "Extra Large",
                    )
                    val sizeRow = TextSizeOptionContent(sizes, player, flagState as MutableState<*>, 2)
                    scope.items(sizes.size, contentType = { null }) { index -> sizeRow(this, index) }
                }
            }
            2 -> {
                // The chosen value is written to valueState before applySelection runs with the
                // scope, the other states and the client.
                val value = arg as String
                (valueState as MutableState<String>).value = value
                applySelection(
                    subject as CoroutineScope,
                    currentState as MutableState<*>,
                    listState as MutableState<*>,
                    context as MutableState<*>,
                    flagState as MutableState<*>,
                    selection as MutableState<*>,
                    extra as PartyClient,
                    value,
                )
            }
            else -> {
                // The steps run in this order: the time callback gets the position, the stored
                // position is updated, pending is set to -1 and valueState is cleared. Only then
                // does the reset job start, using that same pending state.
                val position = arg as Long
                (subject as (Long) -> Unit).invoke(position)
                (selection as MutableLongState).longValue = position
                val pending = extra as MutableLongState
                pending.longValue = -1L
                (valueState as MutableState<Any?>).value = null
                launchSeekReset(
                    context as CoroutineScope,
                    currentState as MutableState<*>,
                    listState as MutableState<*>,
                    flagState,
                    pending,
                )
            }
        }
    }
}
