/*
 * Fills a lazy list with the rows of one settings section, chosen by the section's ordinal. Each
 * call reads the current values of the MutableState fields and queries the view model. It then
 * adds items in a fixed order for that branch. Several states are handed to more than one content
 * object, such as the three report states and the two timer states, so those objects all work on
 * the same values. What the list shows depends on those values at the moment invoke runs.
 */
package app.player3

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.media.TrackKeyLambda
import app.party.SubtitleTrack
import app.player2.ChoiceItemContent
import app.player2.ContentLambda
import app.player2.DownloadSettingsContent
import app.player2.HomeListItems
import app.player2.IndexedKeyLambda
import app.player2.ItemGetterLambda
import app.player2.ListItemContent
import app.player2.MessageBanner
import app.player2.MessageItemContent
import app.player2.ReportReasonItems
import app.player2.ReportStepContent
import app.player2.ServerItemComposable
import app.player2.ServerListItemContent
import app.player2.ServerSectionHeader
import app.player2.SubtitleGroupHeader
import app.player2.SubtitleHeaderContent
import app.player2.SubtitleTrackItems
import app.player2.SyncControlsLambda
import app.player2.TimerFooterContent
import app.player2.TimerHeaderContent
import app.player2.TrackItemLambda
import app.player2.TrackItemsContent
import app.player2.TryServerItemComposable
import kotlinx.coroutines.CoroutineScope
import net.alvenex.tv.net.Stream

/**
 * Implements (LazyListScope) -> Unit, so an instance can be passed where a lazy list content block
 * is expected. Every dependency a branch needs arrives through the constructor, and invoke stores
 * nothing between calls.
 */
class SettingsSectionContent(
    val section: SettingsSection,
    val viewModel: StreamPlayer,
    val currentLocale: String,
    val serverBuffers: List<ServerBufferUiModel>,
    val serverParams: List<ServerUiModel>,
    val activeSlot: MutableState<List<*>>,
    val navigator: () -> Unit,
    val scope: CoroutineScope,
    val cycleSortMode: T2.E_2,
    val relevantEpisodeNumbers: String,
    val registerFocusableRow: Int,
    val onOpenSubtitleSearch: Int?,
    val chatMessagesState: MutableState<List<*>>,
    val messageDraftState: MutableState<*>,
    val serverSelectionState: MutableState<*>,
    val downloadListState: MutableState<List<Stream>>,
    val tryServerState: MutableState<*>,
    val tryServerResultState: MutableState<*>,
    val selectedSubtitleState: MutableState<SubtitleTrack?>,
    val subtitleItemsState: MutableState<List<SubtitleTrack>>,
    val subtitleGroupExpandedState: MutableState<Set<String>>,
    val subtitleMaxState: MutableState<*>,
    val fontScaleState: MutableState<*>,
    val volumeBoostState: MutableState<*>,
    val timerMinutesState: MutableState<*>,
    val timerDialogState: MutableState<*>,
    val reportReasonState: MutableState<String?>,
    val reportDetailsState: MutableState<*>,
    val reportResultState: MutableState<String?>
) : (LazyListScope) -> Unit {

    /**
     * Ordinals 0 through 10 each have a branch. Any other ordinal reaches the else branch and
     * throws NoWhenBranchMatchedException.
     */
    override fun invoke(lazyListScope: LazyListScope) {
        // Sections are dispatched by their ordinal.
        when (section.ordinal) {
            // The whole section is built only when the view model has a local session. With no
            // session, this branch adds nothing and the list stays empty.
            0 -> {
                val session = viewModel.localSession
                if (session != null) {
                    // Host-only rows come first: the party header, sync controls, session content
                    // and the list items built with the navigator and scope. A non-host goes
                    // straight to the chat rows.
                    if (session.isHost()) {
                        lazyListScope.item(content = ComposableCache.partyHeader)
                        val syncControls = SyncControlsLambda(viewModel, 11)
                        lazyListScope.item(content = W.a_2(1980077855, syncControls, true))
                        val sessionContent = ContentLambda(session, 8, viewModel)
                        lazyListScope.item(content = W.a_2(600292542, sessionContent, true))
                        val hostItems = HomeListItems(navigator, scope, session, 10)
                        lazyListScope.item(content = W.a_2(-779492771, hostItems, true))
                    }
                    lazyListScope.item(content = ComposableCache.chatHeader)
                    // The empty-chat placeholder is added only for an empty list. The items call
                    // below still runs, but with a size of zero.
                    if (chatMessagesState.value.isEmpty()) {
                        lazyListScope.item(content = ComposableCache.emptyChat)
                    }
                    // Only the newest eight messages are shown. With 20 messages, takeLast(8)
                    // keeps indices 12 through 19. With 5 messages, all 5 are kept.
                    val messages = chatMessagesState.value.takeLast(8)
                    val messageKey = ItemKeyLambda(3)
                    lazyListScope.items(
                        messages.size,
                        IndexedKeyLambda(28, messageKey, messages),
                        ItemGetterLambda(20, messages),
                        W.a_2(-632812321, MessageItemContent(4, messages), true)
                    )
                    val reactionPicker = ReactionPickerContent(session, 0)
                    lazyListScope.item(content = W.a_2(-801613414, reactionPicker, true))
                    // The quick replies are a fixed list of five strings. They are given a null
                    // key, so the lazy list identifies them by position. Each row gets the session
                    // through TrackItemLambda.
                    val quickReplies = listOf("lol", "wait up", "brb", "this is so good", "no way")
                    lazyListScope.items(
                        quickReplies.size,
                        null,
                        ItemGetterLambda(10, quickReplies),
                        W.a_2(-632812321, TrackItemLambda(quickReplies, session, 1), true)
                    )
                    // The input row gets the draft state and the coroutine scope. It is placed
                    // last, below the reactions and quick replies.
                    val messageInput = HomeListItems(scope, session, messageDraftState, 8)
                    lazyListScope.item(content = W.a_2(-2136987143, messageInput, true))
                }
            }

            // One row per entry of activeSlot.value. The same slots list backs the key lambda, the
            // item getter and the content, so all three index into the same snapshot.
            1 -> {
                val slots = activeSlot.value
                val slotKey = ItemKeyLambda(2)
                val slotContent = SlotItemContent(
                    slots,
                    navigator,
                    viewModel,
                    scope,
                    cycleSortMode,
                    relevantEpisodeNumbers,
                    registerFocusableRow,
                    onOpenSubtitleSearch
                )
                lazyListScope.items(
                    slots.size,
                    IndexedKeyLambda(26, slotKey, slots),
                    ItemGetterLambda(18, slots),
                    W.a_2(-632812321, slotContent, true)
                )
            }

            // serverItems() is called on every invoke. The returned list is shared by the row
            // count, the item getter and the content, so all three see the same snapshot.
            2 -> {
                val serverItems = viewModel.serverItems()
                val serverContent = ServerItemComposable(
                    serverItems,
                    serverSelectionState,
                    viewModel,
                    navigator,
                    downloadListState,
                    1
                )
                lazyListScope.items(
                    serverItems.size,
                    null,
                    ItemGetterLambda(11, serverItems),
                    W.a_2(-632812321, serverContent, true)
                )
                // Collects the non-null languages of the current downloads into a set.
                // Languages.letters is then filtered to the entries that are absent, keeping their
                // original order. If letters held three codes and the downloads covered only the
                // second, the first and third would remain.
                val availableLanguages = downloadListState.value.mapNotNull { it.language }.toSet()
                val missingLanguages = Languages.letters.filter { !availableLanguages.contains(it) }
                // Each missing language gets a try-server row. The row receives the try state and
                // the result state. With no missing languages, the items call adds zero rows.
                val tryServerContent = TryServerItemComposable(
                    missingLanguages,
                    viewModel,
                    tryServerState,
                    tryServerResultState,
                    1
                )
                lazyListScope.items(
                    missingLanguages.size,
                    null,
                    ItemGetterLambda(12, missingLanguages),
                    W.a_2(-632812321, tryServerContent, true)
                )
            }

            // The subtitle header is always first. After it, one group per language follows in the
            // order given by Languages.sortedForLocale for the current locale.
            3 -> {
                val header = SubtitleHeaderContent(viewModel, navigator, selectedSubtitleState, 1)
                lazyListScope.item(content = W.a_2(1271082286, header, true))
                val tracksByLanguage = subtitleItemsState.value.groupBy { it.language }
                for (language in Languages.sortedForLocale(tracksByLanguage.keys, currentLocale)) {
                    // getValue throws if sortedForLocale yields a language that is not a key of
                    // the grouping map. Each language it returns must come from
                    // tracksByLanguage.keys.
                    val tracks = tracksByLanguage.getValue(language)
                    // A group counts as selected when any of its tracks shares an id with the
                    // selected track. The selected id is null when nothing is selected.
                    val hasSelected = tracks.any { it.id == selectedSubtitleState.value?.id }
                    val groupHeader = SubtitleGroupHeader(
                        language,
                        tracks,
                        viewModel,
                        hasSelected,
                        selectedSubtitleState,
                        navigator
                    )
                    // The "l:" and "x:" prefixes give the group header and its toggle distinct
                    // keys for the same language. Compose lazy lists throw on duplicate keys.
                    lazyListScope.item(key = "l:$language", content = W.a_2(386629632, groupHeader, true))
                    // The expand toggle appears only for languages with more than one track. A
                    // language with a single track never gets one.
                    if (tracks.size > 1) {
                        val expandToggle = HomeListItems(language, tracks, subtitleGroupExpandedState, 9)
                        lazyListScope.item(key = "x:$language", content = W.a_2(-786277797, expandToggle, true))
                    }
                    // A group's tracks are listed only when its language is in the expanded set. A
                    // single-track language has no toggle here, so it shows its track only if the
                    // set already contains it.
                    if (subtitleGroupExpandedState.value.contains(language)) {
                        val trackItems = SubtitleTrackItems(tracks, viewModel, navigator, selectedSubtitleState, 1)
                        lazyListScope.items(
                            tracks.size,
                            key = TrackKeyLambda(4, tracks),
                            itemContent = W.a_2(1313499547, trackItems, true)
                        )
                    }
                }
            }

            // Six rows in a fixed order: the row built with the subtitle max state, then
            // SyncControlsLambda with indices 5 through 9.
            4 -> {
                val trackItemsContent = TrackItemsContent(subtitleMaxState, 1)
                lazyListScope.item(content = W.a_2(-1533316305, trackItemsContent, true))
                lazyListScope.item(content = W.a_2(-1997358120, SyncControlsLambda(viewModel, 5), true))
                lazyListScope.item(content = W.a_2(-1403869449, SyncControlsLambda(viewModel, 6), true))
                lazyListScope.item(content = W.a_2(-810380778, SyncControlsLambda(viewModel, 7), true))
                lazyListScope.item(content = W.a_2(-216892107, SyncControlsLambda(viewModel, 8), true))
                lazyListScope.item(content = W.a_2(376596564, SyncControlsLambda(viewModel, 9), true))
            }

            // Each option pairs a font scale factor with its label, from 0.8 to 1.5. The choice
            // rows receive the list and fontScaleState.
            5 -> {
                val fontSizes = listOf(
                    Pair(0.8f, "Small"),
                    Pair(1.0f, "Medium"),
                    Pair(1.25f, "Large"),
                    Pair(1.5f, "Extra Large")
                )
                val choiceContent = ChoiceItemContent(fontSizes, viewModel, fontScaleState, 3)
                lazyListScope.items(
                    fontSizes.size,
                    null,
                    ItemGetterLambda(13, fontSizes),
                    W.a_2(-632812321, choiceContent, true)
                )
            }

            // One row per server buffer. The list comes from the constructor, not from the view
            // model, so it changes only when a new instance is built.
            6 -> {
                val serverKey = ItemKeyLambda(4)
                val serverContent = ServerListItemContent(serverBuffers, viewModel, navigator, 2)
                lazyListScope.items(
                    serverBuffers.size,
                    IndexedKeyLambda(25, serverKey, serverBuffers),
                    ItemGetterLambda(14, serverBuffers),
                    W.a_2(-632812321, serverContent, true)
                )
            }

            // The notice row comes first and only when the view model reports a notice. The
            // section header and then one row per server parameter always follow.
            7 -> {
                if (viewModel.hasServerNotice()) {
                    lazyListScope.item(content = W.a_2(-1535986633, SyncControlsLambda(viewModel, 10), true))
                }
                val sectionHeader = ServerSectionHeader(viewModel, navigator, 1)
                lazyListScope.item(content = W.a_2(-1356577486, sectionHeader, true))
                val serverKey = ItemKeyLambda(5)
                val serverContent = ServerListItemContent(serverParams, viewModel, navigator, 3)
                lazyListScope.items(
                    serverParams.size,
                    IndexedKeyLambda(27, serverKey, serverParams),
                    ItemGetterLambda(15, serverParams),
                    W.a_2(-632812321, serverContent, true)
                )
            }

            // Boost options pair a percentage with its label: 0, 50 and 100. The rows receive
            // volumeBoostState.
            8 -> {
                val boostOptions = listOf(
                    Pair(0, "Off"),
                    Pair(50, "+50%"),
                    Pair(100, "+100%")
                )
                val choiceContent = ChoiceItemContent(boostOptions, viewModel, volumeBoostState, 4)
                lazyListScope.items(
                    boostOptions.size,
                    null,
                    ItemGetterLambda(16, boostOptions),
                    W.a_2(-632812321, choiceContent, true)
                )
            }

            // The rows run header, then minute choices, then footer. timerMinutesState goes to
            // both the header and the choices. timerDialogState goes to both the header and the
            // footer.
            9 -> {
                val timerHeader = TimerHeaderContent(viewModel, timerMinutesState, timerDialogState, 1)
                lazyListScope.item(content = W.a_2(1624559924, timerHeader, true))
                // Five fixed durations, 15 through 90. The choice rows receive them with
                // timerMinutesState.
                val minuteOptions = listOf(15, 30, 45, 60, 90)
                val choiceContent = ChoiceItemContent(minuteOptions, viewModel, timerMinutesState, 5)
                lazyListScope.items(
                    minuteOptions.size,
                    null,
                    ItemGetterLambda(17, minuteOptions),
                    W.a_2(-632812321, choiceContent, true)
                )
                val timerFooter = TimerFooterContent(relevantEpisodeNumbers, viewModel, timerDialogState, 1)
                lazyListScope.item(content = W.a_2(1160518109, timerFooter, true))
            }

            // Each reason is a triple of an id, a label and a prompt for the details field. The id
            // is what reportReasonState is matched against.
            10 -> {
                val reasons = listOf(
                    Triple(
                        "buffering", "Buffering or loading",
                        "What went wrong? For example: stops every few seconds"
                    ),
                    Triple(
                        "subtitles", "Subtitles are wrong",
                        "What went wrong? For example: subtitles are late"
                    ),
                    Triple(
                        "audio-video", "Audio or video problem",
                        "What went wrong? For example: audio is in Spanish"
                    ),
                    Triple(
                        "other", "Wrong title or episode",
                        "What went wrong? For example: a different show plays"
                    )
                )
                // An id that is null or matches no triple leaves selectedReason null, so the
                // reason list is shown. If the state holds "subtitles", the second triple is
                // picked and the step rows replace the list.
                val selectedReason = reasons.firstOrNull { it.first == reportReasonState.value }
                if (selectedReason == null) {
                    // The reason rows receive all three report states along with the reason list.
                    val reasonItems = ReportReasonItems(
                        reasons,
                        reportReasonState,
                        reportDetailsState,
                        reportResultState,
                        1
                    )
                    lazyListScope.items(
                        reasons.size,
                        null,
                        ItemGetterLambda(19, reasons),
                        W.a_2(-632812321, reasonItems, true)
                    )
                } else {
                    // The two step rows take the chosen triple, one with the reason state and one
                    // with the details state. The submit row then gets the scope, the view model
                    // and all three states.
                    val reasonStep = ReportStepContent(selectedReason, reportReasonState, 2)
                    lazyListScope.item(content = W.a_2(1665894480, reasonStep, true))
                    val detailsStep = ReportStepContent(selectedReason, reportDetailsState, 3)
                    lazyListScope.item(content = W.a_2(1562439111, detailsStep, true))
                    val submitContent = ListItemContent(
                        scope,
                        viewModel,
                        selectedReason,
                        reportResultState,
                        reportDetailsState,
                        reportReasonState,
                        1
                    )
                    lazyListScope.item(content = W.a_2(-1805773432, submitContent, true))
                    // The cancel row gets the same three states as the submit row. Both rows are
                    // added only while a reason is selected.
                    val cancelContent = DownloadSettingsContent(
                        reportReasonState,
                        reportDetailsState,
                        reportResultState,
                        2
                    )
                    lazyListScope.item(content = W.a_2(-879018679, cancelContent, true))
                }
                // The result banner is added after either branch whenever a result is present. It
                // can appear below the reason list as well as below the steps.
                val result = reportResultState.value
                if (result != null) {
                    lazyListScope.item(content = W.a_2(-63401588, MessageBanner(result, 3), true))
                }
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
